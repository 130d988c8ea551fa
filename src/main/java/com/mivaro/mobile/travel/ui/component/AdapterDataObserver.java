/*
 * Keeps a ReboundAdapterView in step with its adapter. On a change it updates the old and new item
 * counts. On invalidation it clears the count and the selection. Both paths then check focus and
 * request layout. When the adapter has stable ids, invalidation saves the view's instance state,
 * and that state is restored on the next change that goes from zero items to some.
 */
package com.mivaro.mobile.travel.ui.component;

import android.database.DataSetObserver;
import android.os.Parcelable;

class AdapterDataObserver extends DataSetObserver {
    final ReboundAdapterView adapterView;
    private Parcelable savedState = null;

    AdapterDataObserver(ReboundAdapterView adapterView) {
        super();
        this.adapterView = adapterView;
    }

    @Override
    public void onChanged() {
        adapterView.dataChanged = true;
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = adapterView.getDataAdapter().getCount();

        // Saved state is restored once, only on an empty to non-empty change, and is then cleared.
        // Any other change runs rememberSyncState instead.
        if (adapterView.getDataAdapter().hasStableIds() && savedState != null &&
                adapterView.oldItemCount == 0 && adapterView.itemCount > 0) {
            adapterView.onRestoreInstanceState(savedState);
            savedState = null;
        } else {
            adapterView.rememberSyncState();
        }

        adapterView.checkFocus();

        adapterView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        adapterView.dataChanged = true;

        if (adapterView.getDataAdapter().hasStableIds()) {
            savedState = adapterView.onSaveInstanceState();
        }

        // Invalidation marks the selection as none: -1 for positions and Long.MIN_VALUE for row
        // ids. It also clears needSync before checkSelectionChanged compares the old and new
        // selection.
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = 0;
        adapterView.selectedPosition = -1;
        adapterView.selectedRowId = Long.MIN_VALUE;
        adapterView.nextSelectedPosition = -1;
        adapterView.nextSelectedRowId = Long.MIN_VALUE;
        adapterView.needSync = false;
        adapterView.checkSelectionChanged();
        adapterView.checkFocus();

        adapterView.requestLayout();
    }

}
