/*
 * Click handler for one location row that passes its row position and shifted list index to
 * HotelLocationAdapter.finishWithResult, which returns the choice and closes the screen.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for city item click. */
class HotelLocationItemClickListener implements View.OnClickListener {
    final HotelLocationAdapter adapter;
    final int position;
    final int index;

    HotelLocationItemClickListener(HotelLocationAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.finishWithResult(position, index);
    }
}
