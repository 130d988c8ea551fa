/*
 * Callback pair that reports something finished opening or closing.
 */
package com.mivaro.mobile.travel.ui.component;

public interface ExpandCollapseListener {

    void onOpened();

    void onClosed();
}
