/*
 * Binds a list of group tickets to rows and chooses which sections of each row to show. The choice
 * depends on the order's state, the detail screen's ticketStatus and, in some cases, the product
 * type. The state and ticketStatus are read from GroupTicketDetailActivity on every getView call,
 * so a change there appears once the list is redrawn. Row views are inflated once, and their child
 * views are cached in a GroupTicketViewHolder stored as the view's tag. Status labels come from
 * the activity's getRefundStatusText or getStatusText.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;

import java.util.ArrayList;

class GroupTicketListAdapter extends BaseAdapter {

	/**
	 * Supplies the inflation context, and also the order state, ticketStatus, product type and
	 * status-text lookups that are read while binding each row.
	 */
	final GroupTicketDetailActivity detailActivity;
	/**
	 * Held by reference, so getCount reflects later changes to the caller's list, though
	 * notifyDataSetChanged is still needed to redraw.
	 */
	private final ArrayList<GroupTicketBean> tickets;
	
	GroupTicketListAdapter(GroupTicketDetailActivity activity,ArrayList<GroupTicketBean> tickets) {
		detailActivity=activity;
		this.tickets=tickets;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 获取显示列内容
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled row keeps whatever visibility and text the previous ticket set, and only the
		// layouts a branch below touches are changed for this ticket.
		View groupTicketView=convertView;
		GroupTicketViewHolder viewHolder;
		
		if(groupTicketView==null){
			LayoutInflater layoutInflater = LayoutInflater.from(detailActivity);
			// Inflated with a null parent, so the row root's layout parameters are not resolved
			// against the list.
			groupTicketView = layoutInflater.inflate(R.layout.list_group_ticket_item, null);
			viewHolder = new GroupTicketViewHolder();
			
			viewHolder.ticketLayout = (LinearLayout)groupTicketView.findViewById(R.id.group_ticket_layout);
			viewHolder.idLayout = (RelativeLayout)groupTicketView.findViewById(R.id.group_ticket_id_layout);
			viewHolder.codeLayout = (RelativeLayout)groupTicketView.findViewById(R.id.group_ticket_code_layout);
			viewHolder.passwordLayout = (RelativeLayout)groupTicketView.findViewById(R.id.group_ticket_password_layout);
			viewHolder.idShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_id_show);
			viewHolder.codeShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_code_show);
			viewHolder.timeShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_time_show);
			viewHolder.usedShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_used_show);
			viewHolder.notUsedShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_notused_show);
			viewHolder.overusedShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_overused_show);
			viewHolder.obsoleteShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_obsolete_show);
			viewHolder.stateShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_state_show);
			viewHolder.passwordShow = (TextView)groupTicketView.findViewById(R.id.group_ticket_password_show);
			
			viewHolder.oneTicketLayout = (RelativeLayout)groupTicketView.findViewById(R.id.group_one_ticket_layout);
			viewHolder.moreTicketLayout = (RelativeLayout)groupTicketView.findViewById(R.id.group_more_ticket_layout);
			
			// Storing the holder as the tag lets the else branch skip every findViewById lookup
			// for a recycled row.
			groupTicketView.setTag(viewHolder);
			
		}else{
			viewHolder = (GroupTicketViewHolder)groupTicketView.getTag();
		}
		
		// Order state "1": the single-ticket summary is hidden. Each ticket whose status is not
		// "0" shows its code, its password, a refund status label and its validity period, and a
		// ticket with status "0" hides the whole row.
		if("1".equals(detailActivity.groupOrder.getState())){
			viewHolder.oneTicketLayout.setVisibility(View.GONE);
			if (!"0".equals(tickets.get(position).status)) {
				viewHolder.ticketLayout.setVisibility(View.VISIBLE);
				String code;
				// An empty code hides the code row, and a non-empty code shows it in place of the
				// ID row.
				if (!"".equals(tickets.get(position).code)) {
					viewHolder.codeLayout.setVisibility(View.VISIBLE);
					viewHolder.idLayout.setVisibility(View.GONE);
					code = tickets.get(position).code;
					viewHolder.codeShow.setText(code);
				} else {
					viewHolder.codeLayout.setVisibility(View.GONE);
				}
				String password;
				if (!"".equals(tickets.get(position).password)) {
					password = tickets.get(position).password;
					viewHolder.passwordLayout.setVisibility(View.VISIBLE);
					viewHolder.passwordShow.setText(password);
				} else {
					viewHolder.passwordLayout.setVisibility(View.GONE);
				}
				String startDate,endDate,status;
				viewHolder.moreTicketLayout.setVisibility(View.VISIBLE);
				status = tickets.get(position).status;
				// status must be a decimal integer string, otherwise Integer.valueOf throws
				// NumberFormatException.
				viewHolder.stateShow.setText(detailActivity.getRefundStatusText(Integer.valueOf(status).intValue()));

				startDate = tickets.get(position).startTime;
				endDate = tickets.get(position).endTime;
				// Both times need at least ten characters. Their first ten characters are joined
				// with "到", and a shorter value throws StringIndexOutOfBoundsException.
				viewHolder.timeShow.setText(startDate.subSequence(0, 10) + "到" + endDate.substring(0, 10));

			}else{
				viewHolder.ticketLayout.setVisibility(View.GONE);
			}
		}else if("0".equals(detailActivity.groupOrder.getState())){
			// Order state "0" with ticketStatus 1: tickets with status "0" or "1" are hidden. The
			// others show their validity period and a status label, and the product type decides
			// between the ID-and-password rows and the code row.
			if(detailActivity.ticketStatus==1){
				if ("0".equals(tickets.get(position).status)||"1".equals(tickets.get(position).status)) {
					viewHolder.ticketLayout.setVisibility(View.GONE);
					
				}else{
					String startDate,endDate;
					viewHolder.ticketLayout.setVisibility(View.VISIBLE);
					
					viewHolder.oneTicketLayout.setVisibility(View.GONE);
					startDate = tickets.get(position).startTime;
					endDate = tickets.get(position).endTime;
					String status;
					viewHolder.moreTicketLayout.setVisibility(View.VISIBLE);
					status = tickets.get(position).status;
					viewHolder.timeShow.setText(startDate.subSequence(0, 10) + "到" + endDate.substring(0, 10));
					viewHolder.stateShow.setText(detailActivity.getStatusText(Integer.valueOf(status).intValue()));

					// Product type "10001" shows the ID number and password, each only when
					// non-null and non-empty. Type "10002" shows only the code. Any other type
					// leaves these three rows as the recycled view had them.
					if ("10001".equals(detailActivity.groupOrder.getProductType())) {
						viewHolder.codeLayout.setVisibility(View.GONE);
						if(tickets.get(position).idNumber!=null&&!"".equals(tickets.get(position).idNumber)){
						viewHolder.idLayout.setVisibility(View.VISIBLE);
						viewHolder.idShow.setText(tickets.get(position).idNumber);
						}else{
						viewHolder.idLayout.setVisibility(View.GONE);
						}
						String password;
						if (tickets.get(position).password!=null&&!"".equals(tickets.get(position).password)) {
							password = tickets.get(position).password;
							viewHolder.passwordLayout.setVisibility(View.VISIBLE);
							viewHolder.passwordShow.setText(password);
						} else {
							viewHolder.passwordLayout.setVisibility(View.GONE);
						}
					}else if("10002".equals(detailActivity.groupOrder.getProductType())){
						viewHolder.idLayout.setVisibility(View.GONE);
						viewHolder.passwordLayout.setVisibility(View.GONE);
						String code;
						if ( tickets.get(position).code!=null&& !"".equals(tickets.get(position).code)) {
							code = tickets.get(position).code;
							viewHolder.codeLayout.setVisibility(View.VISIBLE);
							viewHolder.codeShow.setText(code);
						} else {
							viewHolder.codeLayout.setVisibility(View.GONE);
						}

					}	
				}
				
			}else if(detailActivity.ticketStatus==2){
				// Order state "0" with ticketStatus 2: the code and password rows are filled
				// first. The row then shows the single-ticket summary only when usedFlag is "0",
				// and any other usedFlag hides the whole row.
				viewHolder.moreTicketLayout.setVisibility(View.GONE);
				String startDate,endDate;
				startDate = tickets.get(position).startTime;
				endDate = tickets.get(position).endTime;
				viewHolder.timeShow.setText(startDate.subSequence(0, 10) + "到" + endDate.substring(0, 10));
						
				String password;
				if (tickets.get(position).password!=null&&!"".equals(tickets.get(position).password)) {
					password = tickets.get(position).password;
					viewHolder.passwordLayout.setVisibility(View.VISIBLE);
					viewHolder.passwordShow.setText(password);
				} else {
					viewHolder.passwordLayout.setVisibility(View.GONE);
				}
						
				String code;
				if (tickets.get(position).code!=null && !"".equals(tickets.get(position).code)) {
					code = tickets.get(position).code;
					viewHolder.codeLayout.setVisibility(View.VISIBLE);
					viewHolder.codeShow.setText(code);
				} else {
					viewHolder.codeLayout.setVisibility(View.GONE);
				}
												
				if("0".equals(tickets.get(position).usedFlag)){
					viewHolder.ticketLayout.setVisibility(View.VISIBLE);
					String usedText,notUsedText,overusedText,obsoleteText;
					usedText = tickets.get(position).usedText;
					// notUsedShow takes the notUsedCount field while the other three views take
					// their text fields, and all four are shown as given without formatting.
					notUsedText = tickets.get(position).notUsedCount;
					overusedText = tickets.get(position).overusedText;
					obsoleteText = tickets.get(position).obsoleteText;
					viewHolder.oneTicketLayout.setVisibility(View.VISIBLE);
					viewHolder.moreTicketLayout.setVisibility(View.GONE);
					viewHolder.usedShow.setText(usedText);
					viewHolder.notUsedShow.setText(notUsedText);
					viewHolder.overusedShow.setText(overusedText);
					viewHolder.obsoleteShow.setText(obsoleteText);
				}else{
					viewHolder.ticketLayout.setVisibility(View.GONE);
				}
				
			}
		}
		// For any other order state, or a ticketStatus other than 1 or 2, the row is returned with
		// only the settings it was inflated or recycled with.
		return groupTicketView;
	}
}
