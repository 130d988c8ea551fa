package com.mivaro.mobile.travel.ui.component;

import android.view.ContextMenu;
import android.view.View;

/**
 * Context menu info describing an item of an adapter view.
 */
public class AdapterContextInfo implements ContextMenu.ContextMenuInfo {

    /**
     * Values are stored as given; position and id are not checked against the adapter.
     */
    public AdapterContextInfo(View targetView, int position, long id) {
        view = targetView;
        this.position = position;
        this.id = id;
    }

    /**
     * The child view for which the context menu is being displayed.
     */
    public View view;

    /**
     * The position in the adapter for which the context menu is being
     * displayed.
     */
    public int position;

    /**
     * The row id of the item for which the context menu is being displayed.
     */
    public long id;
}
