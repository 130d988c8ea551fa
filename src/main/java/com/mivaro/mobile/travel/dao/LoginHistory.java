/*
 * Holds one saved login (user name, password and login time) in mutable fields with getters and
 * setters. writeToParcel writes the three strings in the order username, password, date. CREATOR
 * is the factory Android uses to rebuild an instance from a parcel.
 */
package com.mivaro.mobile.travel.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录历史：用户名、密码和登录时间(yyyy-MM-dd HH:mm:ss)。
 */
public class LoginHistory implements Parcelable {
    String username;
    String password;
    String date;

    public static final Parcelable.Creator CREATOR = new LoginHistoryCreator();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(date);
    }
}
