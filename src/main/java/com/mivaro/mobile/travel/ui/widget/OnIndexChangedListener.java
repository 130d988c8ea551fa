/*
 * Callback IndexView calls with the touched letter's position while the user drags.
 */
package com.mivaro.mobile.travel.ui.widget;

/**
 * 索引选中项变化时的回调
 */

public interface OnIndexChangedListener {
    void onIndexChanged(int selectedIndex);
}
