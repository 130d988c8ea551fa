/*
 * Callback that receives the view which was clicked.
 */
package com.mivaro.mobile.travel.ui.component;

import android.view.View;

public interface ViewClickCallback {
    void onClicked(View clickedView);
}
