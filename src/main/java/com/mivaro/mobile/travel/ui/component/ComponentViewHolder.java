/*
 * Plain holder for one view's icon, title, action button and progress bar references.
 */
package com.mivaro.mobile.travel.ui.component;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ComponentViewHolder {
    ImageView icon;
    TextView title;
    Button actionButton;
    ProgressBar progressBar;
}
