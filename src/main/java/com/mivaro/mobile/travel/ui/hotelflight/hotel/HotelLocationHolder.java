package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.TextView;

/** ViewHolder for location list items. */
class HotelLocationHolder {
    /**
     * The single text view of a row, kept with the holder as that row's tag.
     */
    public TextView cityNameText;
}
