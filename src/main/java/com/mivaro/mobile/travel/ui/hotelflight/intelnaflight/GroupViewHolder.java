/*
 * Caches the views of one flight group row so that each is found once per created view. The z and
 * end fields serve the transfer stop and second segment, shown only for multi-segment tickets.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder
{

	TextView	timeText;
	TextView	transferText;
	TextView	ticketPriceText;
	TextView	flyTimeText;
	TextView	taxPriceText;
	TextView	startAirportText;
	ImageView	startPlaneLogo;
	TextView	startPlaneText;
	TextView	startClassText;
	TextView	zCityText;
	TextView	zAirportText;
	TextView	endAirportText;
	ImageView	endPlaneLogo;
	TextView	endPlaneText;
	TextView	endClassText;
	LinearLayout	zInfoLayout;

}
