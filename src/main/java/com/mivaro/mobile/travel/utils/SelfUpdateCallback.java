/*
 * A background task submitted by the ApkUpdater constructor: it sets the client name for version
 * requests, then runs a version check whose result goes to the owner's handler, where
 * UpdateHandler acts on it.
 */
package com.mivaro.mobile.travel.utils;

import com.mivaro.mobile.sdk.task.BackgroundTask;
import com.mivaro.mobile.travel.request.version.ClientVersionRequest;
import com.mivaro.mobile.travel.version.VersionCheckHandler;

class SelfUpdateCallback implements BackgroundTask {

    final ApkUpdater owner;

    SelfUpdateCallback(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClientVersionRequest.setClientName("Btravel_android");
        new VersionCheckHandler(owner.handler, "self").checkVersion();
    }
}
