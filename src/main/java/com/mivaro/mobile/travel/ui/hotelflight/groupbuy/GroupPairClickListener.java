/*
 * Opens HotelGroupDetailActivity for a tapped goods cell. The intent carries the adapter's
 * groupType plus the goodSrc, snProId and bimg fields of the data item at index2, read from the
 * adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.view.View;

class GroupPairClickListener implements View.OnClickListener {
    final GroupGoodsListAdapter owner;
    final int index2;
    final int index1;

    GroupPairClickListener(GroupGoodsListAdapter adapter, int index1,
                           int index2) {
        super();
        owner = adapter;
        this.index1 = index1;
        this.index2 = index2;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The adapter's context3 serves both as the class context and as the starter of the
        // activity.
        intent.setClass(owner.context3, HotelGroupDetailActivity.class);
        intent.putExtra("groupType", owner.groupType);
        intent.putExtra("tuangouType", owner.getItemString(index2, "goodSrc"));
        intent.putExtra("snProId", owner.getItemString(index2, "snProId"));
        intent.putExtra("imgBUrl", owner.getItemString(index2, "bimg"));
        owner.context3.startActivity(intent);
    }
}
