/*
 * Starts HotelGroupDetailActivity for one goods item. It copies the adapter's group type and the
 * item's source, product id and large image address into the intent.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.view.View;

/**
 * Opens the detail screen for one goods item. position is the data index (2 × row), not the list
 * row.
 */
class GoodsItemClickListener implements View.OnClickListener {
    final GroupGoodsListAdapter owner;
    final int position;

    GoodsItemClickListener(GroupGoodsListAdapter adapter, int position) {
        super();
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.context3, HotelGroupDetailActivity.class);
        intent.putExtra("groupType", owner.groupType);
        // getItemString reads by data index, so position must be the item's own index and not the
        // list row. The extra names differ from the data keys: goodSrc becomes tuangouType and
        // bimg becomes imgBUrl.
        intent.putExtra("tuangouType", owner.getItemString(position, "goodSrc"));
        intent.putExtra("snProId", owner.getItemString(position, "snProId"));
        intent.putExtra("imgBUrl", owner.getItemString(position, "bimg"));
        owner.context3.startActivity(intent);
    }
}
