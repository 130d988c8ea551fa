/*
 * A click listener that ignores clicks, used by createDefaultDialog for its confirm button.
 */
package com.mivaro.mobile.travel.utils;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Do nothing!
    }
}
