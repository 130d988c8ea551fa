package com.mivaro.mobile.travel.utils;

import com.mivaro.mobile.sdk.task.BackgroundTask;
import com.mivaro.mobile.travel.version.VersionCheckHandler;

class SelfUpdateCallback implements BackgroundTask {

    final ApkUpdater owner;

    SelfUpdateCallback(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new VersionCheckHandler(owner.handler, "self").checkVersion();
    }
}
