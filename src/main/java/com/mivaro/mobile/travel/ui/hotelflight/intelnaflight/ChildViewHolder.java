/*
 * Caches the class and price text views of one flight price row.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.widget.TextView;

class ChildViewHolder {

    TextView classText;
    TextView priceText;
}
