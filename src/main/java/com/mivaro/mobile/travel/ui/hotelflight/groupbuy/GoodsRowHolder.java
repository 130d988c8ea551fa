/*
 * Holds the views of one list row that shows two goods side by side. Fields ending in 1 belong to
 * the first cell and fields ending in 2 to the second, and GroupGoodsListAdapter's getItemView
 * fills them.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.utils.CancelLineTextView;

class GoodsRowHolder {
    LinearLayout layout1;
    ImageView imageView1;
    TextView nameView1;
    TextView presentPriceView1;
    CancelLineTextView originPriceView1;
    LinearLayout layout2;
    ImageView imageView2;
    TextView nameView2;
    TextView presentPriceView2;
    CancelLineTextView originPriceView2;
}
