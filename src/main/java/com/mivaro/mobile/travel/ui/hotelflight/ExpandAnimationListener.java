/*
 * Keeps the activity's entriesExpanded flag in step with the bottom strip. It rotates the drawer
 * icon only on a real state change, because the strip reports expanded or collapsed on every touch
 * release, even when nothing changed.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

class ExpandAnimationListener implements EntriesScrollListener {

    final HotelFlightActivity activity;

    ExpandAnimationListener(HotelFlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpanded() {
        if (!activity.entriesExpanded) {
            activity.menuDrawer.startAnimation(activity.rotateDownAnimation);
        }

        activity.entriesExpanded = true;
    }

    @Override
    public void onCollapsed() {
        if (activity.entriesExpanded) {
            activity.menuDrawer.startAnimation(activity.rotateUpAnimation);
        }

        activity.entriesExpanded = false;
    }
}
