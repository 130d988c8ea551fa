package com.mivaro.mobile.travel.ui.area;

/**
 * Posted by AreaAdapter.setItems so the list redraws the new items on the main thread.
 */
class UpdateItemsTask implements Runnable {
    final AreaAdapter adapter;

    UpdateItemsTask(AreaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
