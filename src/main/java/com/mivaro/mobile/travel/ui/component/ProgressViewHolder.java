/*
 * Plain holder for one view's progress bar, title text, subtitle text and action button.
 */
package com.mivaro.mobile.travel.ui.component;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressViewHolder {
    ProgressBar progressBar;
    TextView titleText;
    TextView subtitleText;
    Button actionButton;
}
