/*
 * The negative-button listener for the update dialog; it does nothing, because AlertDialog closes
 * itself after a button click.
 */
package com.mivaro.mobile.travel.utils;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {

    final ApkUpdater owner;

    NoOpCancelListener(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing!
    }
}
