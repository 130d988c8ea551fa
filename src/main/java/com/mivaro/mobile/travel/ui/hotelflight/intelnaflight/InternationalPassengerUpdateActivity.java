/*
 * Declares the international passenger edit screen as a click listener whose onClick does nothing
 * for any view.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelActivity;

/**
 * 描述：国际机票 - 乘机人修改
 */
public class InternationalPassengerUpdateActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

}
