/*
 * Notified by the bottom strip each time it snaps expanded or collapsed.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

/**
 * 底部功能条展开收起监听。
 *
 */
public interface EntriesScrollListener {

    void onExpanded();

    void onCollapsed();
}
