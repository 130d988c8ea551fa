/*
 * Caches one room row's widgets in its view tag, so HotelDetailRoomAdapter skips repeated lookups
 * when rows are recycled.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.Button;
import android.widget.TextView;

/** ViewHolder for room list items. */
class HotelDetailRoomHolder {
    public Button haveButton;
    public TextView priceText;
    public TextView roomStyleText;
    public TextView squareText;
}
