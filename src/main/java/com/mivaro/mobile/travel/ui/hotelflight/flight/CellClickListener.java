/*
 * Turns a tap on a cell of the flight list into an order. With a one-way list a single tap opens
 * the order screen. A return trip needs two taps, the first stored as the outbound choice and the
 * second taken from the return list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CellClickListener implements View.OnClickListener{

	final FlightListAdapter owner;
	final int rowIndex, columnIndex;
	
	
	
	CellClickListener(FlightListAdapter owner, int rowIndex, int columnIndex){
		this.owner = owner;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}
	
	@Override
	public void onClick(View v){
		if(owner.isReturnTrip){
			switch(owner.getMode()){
			case 1:{
				// Mode 1 records this cell as the first pick, switches to mode 2 and sends message
				// 515 to the adapter's handler.
				owner.setMode(2);
				owner.selectedGroup = rowIndex;
				owner.selectedChild = columnIndex;
				Message msg = owner.handler.obtainMessage();
				msg.what = 515;
				owner.handler.sendMessage(msg);
				break;
			}
			case 2:{
				// Both lists must be non-empty; otherwise only the toast is shown and the mode
				// stays 2.
				if(owner.outboundList!=null && owner.outboundList.size()>0 && owner.returnList!=null && owner.returnList.size()>0){
					Bundle bundle = owner.buildOrderBundle(owner.selectedGroup, owner.selectedChild, rowIndex, columnIndex, owner.isReturnTrip);
					
					owner.startOrderActivity(bundle);
				}else{
					Toast.makeText(owner.context, "数据请求失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:break;
			}
		}else if(owner.outboundList!=null && owner.outboundList.size()>0){
			// single trip: no return selection, passed as -1
			Bundle bundle = owner.buildOrderBundle(rowIndex,columnIndex, -1, -1, owner.isReturnTrip);
			owner.startOrderActivity(bundle);
		}else{
			Toast.makeText(owner.context, "数据请求失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
