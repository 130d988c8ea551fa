/*
 * Caches the child views of one group ticket row so GroupTicketListAdapter can rebind a recycled
 * row without repeating findViewById calls.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupTicketViewHolder {

	LinearLayout ticketLayout;
	RelativeLayout idLayout,codeLayout,passwordLayout,oneTicketLayout,moreTicketLayout;
	TextView idShow,codeShow,timeShow,usedShow,notUsedShow,overusedShow,obsoleteShow,stateShow,passwordShow;
	
}
