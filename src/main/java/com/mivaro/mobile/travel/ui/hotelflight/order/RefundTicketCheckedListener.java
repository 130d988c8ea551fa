/*
 * Keeps the refund activity's selectedIds in step with one row's checkbox: checking adds that
 * row's ticketId and unchecking removes it. The row position is fixed when the listener is
 * created.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.CompoundButton;

import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;

class RefundTicketCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RefundTicketAdapter adapter;
    /**
     * Index into the adapter's tickets list.
     */
    final int position;

    RefundTicketCheckedListener(RefundTicketAdapter refundticketadapter, int i) {
        adapter = refundticketadapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
            adapter.activity.selectedIds.add(((GroupTicketBean) adapter.tickets.get(position)).ticketId);
        else
            adapter.activity.selectedIds.remove(((GroupTicketBean) adapter.tickets.get(position)).ticketId);
    }
}
