/*
 * Shows the coupons of one group-buy order. onCreate reads the order parcel passed under the
 * orderBean extra and takes its ticket list. It then builds the views: a usage note picked by the
 * order's return type, and a list adapter over the tickets. The two status mappers turn numeric
 * ticket and refund states into display labels.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;

import java.util.ArrayList;

public class GroupTicketDetailActivity extends SuningSlidingWrapperActivity {
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_group_ticket_detail);
      this.setTitleText("团购券信息");
      // The launching intent must carry the order under orderBean. It has to be loaded before
      // setupViews, which reads both the order and its tickets.
      this.groupOrder = (GroupOrderBean)this.getIntent().getExtras().getParcelable("orderBean");
      this.tickets = this.groupOrder.getTicketList();
      this.setupViews();
   }

   private void setupViews() {
      this.ticketListView = (ListView)this.findViewById(R.id.group_ticket_listview);
      this.noteView = (TextView)this.findViewById(R.id.group_ticket_note);
      this.ticketStatus = this.groupOrder.getReturnType();
      // Types 1 to 3 each set a different redemption note. Any other value leaves the note as the
      // layout defines it.
      switch(this.ticketStatus) {
         case 1:
            this.noteView.setText("到商家消费时需要提供编号和券密码，一个券密码可验证一次");
            break;
         case 2:
            this.noteView.setText("到商家消费时需要提供券密码，券密码可验证多次");
            break;
         case 3:
            this.noteView.setText("到商家消费时需要提供券密码，一个券密码可验证一次");
      }

      this.ticketAdapter = new GroupTicketListAdapter(this, this.tickets);
      this.ticketListView.setAdapter(this.ticketAdapter);
   }

   /**
    * Maps ticket states 0 to 8 to labels and returns null for any other value.
    */
   final String getStatusText(int ticketStatus) {
      String status = null;
      switch(ticketStatus) {
         case 0:
            status = "未生成";
            break;
         case 1:
            status = "待生效";
            break;
         case 2:
            status = "已生效";
            break;
         case 3:
            status = "已过期";
            break;
         case 4:
            status = "已使用";
            break;
         case 5:
            status = "待退款";
            break;
         case 6:
            status = "已退款";
            break;
         case 7:
            status = "使用退款中";
            break;
         case 8:
            status = "使用退款完成";
      }

      return status;
   }

   /**
    * Maps refund states 0 to 5 to labels and returns null for anything else.
    */
   final String getRefundStatusText(int revocationStatus) {
      String status = null;
      switch(revocationStatus) {
         case 0:
            status = "待生效";
            break;
         case 1:
            status = "未使用";
            break;
         case 2:
            status = "已使用";
            break;
         case 3:
            status = "已失效";
            break;
         case 4:
            status = "已作废";
            break;
         case 5:
            status = "已退款";
      }

      return status;
   }

   GroupOrderBean groupOrder;
   private ListView ticketListView;
   private ArrayList tickets;
   private GroupTicketListAdapter ticketAdapter;
   int ticketStatus;
   private TextView noteView;
}
