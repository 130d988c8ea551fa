package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.TextView;

/**
 * Caches the name, address and phone views of one hotel row.
 */
class GroupHotelViewHolder {
   TextView nameView;
   TextView addressView;
   TextView telView;
}
