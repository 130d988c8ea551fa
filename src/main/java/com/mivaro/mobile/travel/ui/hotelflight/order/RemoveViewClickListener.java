/*
 * Click handler that removes a view captured at construction, not the clicked one, from its
 * parent; that view must still sit in a ViewGroup when clicked.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;
import android.view.ViewGroup;

/**
 * 点击后从父布局中移除视图
 */

class RemoveViewClickListener implements View.OnClickListener {

    final GroupOrderListActivity activity;

    final View view;


    RemoveViewClickListener(GroupOrderListActivity grouporderlistactivity, View view1) {
        activity = grouporderlistactivity;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
