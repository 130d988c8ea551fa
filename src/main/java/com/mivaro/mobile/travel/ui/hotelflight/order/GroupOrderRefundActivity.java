/*
 * Lists the tickets of a parcelled order for refund. onCreate takes orderBean and its ticket list
 * from the intent, then initViews picks the rows by the order's return type. Type 1 shows only
 * tickets with status "2" and type 2 shows all of them; an empty ticket list shows the empty text
 * instead. joinIds builds a comma-terminated id string from the chosen ids and also keeps it in
 * joinedIds.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;

import java.util.ArrayList;

/**
 * <p>类名:GroupOrderRefundActivity
 * <p>功能描述: 二级退款页面，用于显示退款票的列表
 */
public class GroupOrderRefundActivity extends SuningSlidingWrapperActivity {
    private ListView refundListView;
    private Button submitButton;
    private RefundTicketAdapter refundAdapter;
    private ArrayList tickets;
    //状态为"2"的票
    private ArrayList selectedTickets;
    private String joinedIds;
    int refundType;
    final ArrayList<String> selectedIds = new ArrayList<String>();
    GroupOrderBean orderBean;
    TextView emptyText;

    /**
     * 将选中退款的票的票号，以逗号分隔拼接
     * @param selectedIds
     * @return 拼接好的票号字符串
     */
    String joinIds(ArrayList selectedIds){
        // Each id is followed by a comma, so "T1" and "T2" give "T1,T2,". Every element is cast to
        // String.
        StringBuffer buffer = new StringBuffer();
        int size = selectedIds.size();
        for(int i=0; i<size;i++){
            buffer.append((String)selectedIds.get(i) + ",");
        }
        joinedIds = buffer.toString();
        return joinedIds;
    }

    /**
     * 初始化页面组件
     */
    private void initViews(){
        refundListView = (ListView) findViewById(R.id.group_refund_listview);
        emptyText = (TextView) findViewById(R.id.group_refund_textview);
        submitButton = (Button) findViewById(R.id.group_refund_button);
        refundType = orderBean.getReturnType();
        // With no tickets, or with a return type other than 1 or 2, refundAdapter stays null and
        // the list is given a null adapter.
        if(tickets.size() == 0){
            refundListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else {
            if(refundType == 1) {
                selectedTickets = new ArrayList();
                for (int i = 0, size = tickets.size(); i < size; i++) {
                    // Calling equals on the constant keeps a null status from throwing.
                    if ("2".equals(((GroupTicketBean) tickets.get(i)).status)) {
                        selectedTickets.add(tickets.get(i));
                    }
                }
                refundAdapter = new RefundTicketAdapter(this, selectedTickets, refundType);
            } else if (refundType == 2) {
                refundAdapter = new RefundTicketAdapter(this, tickets, refundType);
            }
        }
        refundListView.setAdapter(refundAdapter);
        submitButton.setOnClickListener(new RefundTicketsSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_refund_detail);
        setTitleText("退款");
        Bundle bundle = getIntent().getExtras();
        orderBean = (GroupOrderBean)bundle.getParcelable("orderBean");
        // tickets must be set before initViews, which reads its size.
        tickets = orderBean.getTicketList();
        initViews();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean result = false;
    	// Only the first back event goes to onBackPressed. Repeats and other keys go to the
    	// superclass.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
    		onBackPressed();
    		result = true;
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }

}
