/*
 * Keeps an adapter view's own copy of the adapter's item count and its selection, so subclasses
 * lay out from itemCount rather than from the live adapter. setAdapter moves the
 * AdapterDataObserver to the new adapter and resets the selection. checkSelectionChanged reports
 * to the OnItemSelectedListener only when the position or row id differs from the last report.
 * rememberSyncState, and a restored SavedState, set needSync, syncPosition and syncRowId for the
 * next layout to find the selected row again.
 */
package com.mivaro.mobile.travel.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Base of an adapter view that keeps its own item count and selection, updated by
 * AdapterDataObserver when the adapter's data changes. Subclasses lay out the children and use
 * needSync/syncPosition/syncRowId to find the selected row again after a change.
 */
public abstract class ReboundAdapterView extends AdapterView<Adapter> {

    /**
     * Set to true by setAdapter with a non-null adapter and by a restore that carries a selection;
     * nothing in this class clears it.
     */
    boolean dataChanged;
    boolean needSync;
    /**
     * Read from adapter.getCount() in setAdapter; getCount returns this cached value, not the
     * adapter's current count.
     */
    int itemCount;
    int oldItemCount;
    /**
     * The selected pair is what checkSelectionChanged reports and onSaveInstanceState saves, while
     * getSelectedItemPosition and getSelectedItemId return the next pair.
     */
    int selectedPosition = INVALID_POSITION;
    long selectedRowId = INVALID_ROW_ID;
    int nextSelectedPosition = INVALID_POSITION;
    long nextSelectedRowId = INVALID_ROW_ID;
    int syncPosition;
    long syncRowId = INVALID_ROW_ID;
    /**
     * The last position and row id reported to the listener, compared against in
     * checkSelectionChanged.
     */
    private int oldSelectedPosition = INVALID_POSITION;
    private long oldSelectedRowId = INVALID_ROW_ID;
    private Adapter dataAdapter;
    private AdapterDataObserver dataObserver;

    public ReboundAdapterView(Context context) {
        super(context);
    }

    public ReboundAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    Adapter getDataAdapter() {
        return dataAdapter;
    }

    @Override
    public Adapter getAdapter() {
        return dataAdapter;
    }

    /**
     * Swaps the adapter: the observer moves to the new one and the selection starts over.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the old adapter from notifying this view once it has been
        // replaced.
        if (dataAdapter != null && dataObserver != null) {
            dataAdapter.unregisterDataSetObserver(dataObserver);
        }
        dataAdapter = adapter;
        oldItemCount = itemCount;
        itemCount = 0;
        selectedPosition = INVALID_POSITION;
        selectedRowId = INVALID_ROW_ID;
        nextSelectedPosition = INVALID_POSITION;
        nextSelectedRowId = INVALID_ROW_ID;
        // Sync data from the old adapter's rows means nothing for the new one.
        needSync = false;
        if (adapter != null) {
            dataObserver = new AdapterDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
            itemCount = adapter.getCount();
            dataChanged = true;
        }
        // Both checks run after dataAdapter is replaced. If position 3 was reported before, the
        // reset position -1 now differs, so the listener gets onNothingSelected.
        checkFocus();
        checkSelectionChanged();
        requestLayout();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public int getSelectedItemPosition() {
        // Returns the pending selection, which can differ from the one last reported.
        return nextSelectedPosition;
    }

    @Override
    public long getSelectedItemId() {
        return nextSelectedRowId;
    }

    /**
     * An empty adapter makes the view unfocusable.
     */
    void checkFocus() {
        // A null adapter counts as empty; this reads the adapter's live count, not itemCount.
        boolean empty = dataAdapter == null || dataAdapter.getCount() == 0;
        setFocusable(!empty);
        setFocusableInTouchMode(!empty);
    }

    /**
     * Tells the OnItemSelectedListener when the selected position or row id differs from the
     * last one reported.
     */
    void checkSelectionChanged() {
        // On the first call both pairs hold the invalid values, so nothing is reported until a
        // selection is made.
        if (selectedPosition == oldSelectedPosition && selectedRowId == oldSelectedRowId) {
            return;
        }
        // The old values are updated before the listener check, so a listener set later is not
        // told about a change already recorded.
        oldSelectedPosition = selectedPosition;
        oldSelectedRowId = selectedRowId;
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener == null) {
            return;
        }
        if (selectedPosition >= 0) {
            listener.onItemSelected(this, getSelectedView(), selectedPosition, selectedRowId);
        } else {
            listener.onNothingSelected(this);
        }
    }

    /**
     * Remembers the selected row (or the first visible one) so the next layout can find it again.
     */
    void rememberSyncState() {
        // With no children there is nothing to sync to, and needSync keeps its previous value.
        if (getChildCount() == 0) {
            return;
        }
        needSync = true;
        if (selectedPosition >= 0) {
            syncPosition = selectedPosition;
            syncRowId = selectedRowId;
        } else {
            // With no selection, the first visible row is remembered; its id is read only when the
            // position lies inside the adapter's range.
            syncPosition = getFirstVisiblePosition();
            syncRowId = (dataAdapter != null && syncPosition >= 0 && syncPosition < dataAdapter.getCount())
                    ? dataAdapter.getItemId(syncPosition) : INVALID_ROW_ID;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedId = selectedRowId;
        state.position = selectedPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // INVALID_ROW_ID is negative, so a view saved with no selection restores only the
        // superclass state.
        if (saved.selectedId >= 0) {
            dataChanged = true;
            needSync = true;
            syncRowId = saved.selectedId;
            syncPosition = saved.position;
            requestLayout();
        }
    }

    static class SavedState extends BaseSavedState {
        long selectedId;
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel writes them: the long id, then the int
         * position.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedId = in.readLong();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(selectedId);
            out.writeInt(position);
        }

        /**
         * Parcelable needs this CREATOR to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
