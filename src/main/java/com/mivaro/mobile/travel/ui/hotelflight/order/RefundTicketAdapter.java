/*
 * Adapter for the ticket list on the group refund screen. In mode 1 each row shows a ticket's code
 * and validity range with a checkbox. Checking it updates this adapter's own checked set and,
 * through RefundTicketCheckedListener, the activity's selectedIds. In mode 2 rows are read-only
 * and also show the unused count. Each row sets the activity's emptyText visibility as it is
 * drawn.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashSet;

class RefundTicketAdapter extends BaseAdapter {

    final GroupOrderRefundActivity activity;
    final ArrayList tickets;
    private final int type;
    /**
     * Checked tickets are keyed by the ticket object itself, so a redrawn row can restore its
     * checkbox.
     */
    private final HashSet<Object> checkedTickets = new HashSet<Object>();

    RefundTicketAdapter(GroupOrderRefundActivity grouporderrefundactivity, ArrayList arraylist, int i) {
        activity = grouporderrefundactivity;
        tickets = arraylist;
        type = i;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on each call, so its state comes only from the ticket and
        // checkedTickets.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_group_refund_item, null);
        RefundTicketViewHolder refundViewHolder = new RefundTicketViewHolder();
        refundViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.group_refund_checkbox);
        refundViewHolder.ticketCode = (TextView) itemView
                .findViewById(R.id.group_ticket_code_show);
        refundViewHolder.validTime = (TextView) itemView
                .findViewById(R.id.group_ticket_time_show);
        refundViewHolder.notUsedCount = (TextView) itemView
                .findViewById(R.id.group_ticket_notused_show);
        if (type == 1) {
            refundViewHolder.checkBox.setVisibility(View.VISIBLE);
            String starttime = ((GroupTicketBean) tickets.get(i)).startTime;
            String endtime = ((GroupTicketBean) tickets.get(i)).endTime;
            // startTime and endTime each need at least 10 characters, or substring throws; their
            // two 10-character prefixes are joined by a fixed separator.
            refundViewHolder.validTime.setText(starttime.substring(0, 10) + "\u5230"
                    + endtime.substring(0, 10));
            String ticketcode = ((GroupTicketBean) tickets.get(i)).code;
            refundViewHolder.ticketCode.setText(ticketcode);
            // emptyText is a single view on the activity, so each drawn row overwrites its
            // visibility.
            activity.emptyText.setVisibility(View.GONE);
            final Object ticket = tickets.get(i);
            final RefundTicketCheckedListener checkedListener = new RefundTicketCheckedListener(
                    this, i);
            // The saved state is applied before the listener is attached, so restoring a check
            // does not add the ticket id to selectedIds again.
            refundViewHolder.checkBox.setChecked(checkedTickets.contains(ticket));
            refundViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedTickets.add(ticket);
                    } else {
                        checkedTickets.remove(ticket);
                    }
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            });
        } else if (type == 2) {
            String starttime;
            // A ticket with a null code counts as no ticket: the row stays blank and the
            // activity's empty text is shown.
            if (((GroupTicketBean) tickets.get(i)).code != null) {
                starttime = ((GroupTicketBean) tickets.get(i)).startTime;
                String endtime = ((GroupTicketBean) tickets.get(i)).endTime;
                refundViewHolder.validTime.setText(starttime.substring(0, 10) + "\u5230"
                        + endtime.substring(0, 10));
                String ticketcode = ((GroupTicketBean) tickets.get(i)).code;
                refundViewHolder.ticketCode.setText(ticketcode);
                String notusedcount = ((GroupTicketBean) tickets.get(i)).notUsedCount;
                refundViewHolder.notUsedCount.setText(notusedcount);
                activity.emptyText.setVisibility(View.GONE);
            } else {
                activity.emptyText.setVisibility(View.VISIBLE);
            }

            // Mode 2 never offers selection; a type other than 1 or 2 returns the row with nothing
            // bound.
            refundViewHolder.checkBox.setVisibility(View.GONE);
        }
        return itemView;
    }
}
