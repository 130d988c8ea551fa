/*
 * Handles a tap in the environment chooser dialog. The tapped position indexes the same array the
 * dialog was built from, and that name becomes the activity's static environment. A toast reports
 * the choice, and the session then starts.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.content.DialogInterface;

class EnvironmentClickListener implements DialogInterface.OnClickListener {
    private final InitialActivty activity;
    private final String[] envs;
    EnvironmentClickListener(final InitialActivty initialActivty, final String[] envs) {
        this.activity = initialActivty;
        this.envs = envs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showToast("当前选择环境为" + envs[which]);
        activity.environment = envs[which];
        activity.startSession();
    }
}
