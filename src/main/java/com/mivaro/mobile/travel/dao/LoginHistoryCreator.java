/*
 * Rebuilds LoginHistory objects from a Parcel for Android's Parcelable machinery, with typed
 * helpers behind the untyped createFromParcel and newArray overrides.
 */
package com.mivaro.mobile.travel.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginHistoryCreator implements Parcelable.Creator {
    public LoginHistory parseHistory(Parcel parcel) {
        LoginHistory loginHistory = new LoginHistory();
        // Fields are read in the fixed order username, password, date, which must match the order
        // they were written into the parcel.
        loginHistory.username = parcel.readString();
        loginHistory.password = parcel.readString();
        loginHistory.date = parcel.readString();
        return loginHistory;
    }

    public LoginHistory[] newHistoryArray(int size) {
        return new LoginHistory[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseHistory(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newHistoryArray(size);
    }
}
