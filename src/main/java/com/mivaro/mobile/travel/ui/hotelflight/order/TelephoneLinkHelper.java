/*
 * Pulls phone numbers out of free text and makes a view open a dialog listing them when it is
 * clicked.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelephoneLinkHelper {
	private static List extractPhoneNumbers(String phoneNumbers) {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		// Any run of three or more digits matches the first alternative, up to 17 digits (4+4+9)
		// per match. A 20-digit run therefore yields a 17-digit entry and a 3-digit entry.
		String regEx="\\d{1,4}[-]?\\d{1,4}[-]?\\d{1,9}|\\d{11}|\\d{8}|\\d{7}";
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(phoneNumbers); 		 
		while(m.find()) {		
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("tel", m.group());  
			list.add(map);	
		}
		return list;	
	}
	
	public static void bindPhoneClick(SuningBusinessTravelActivity context, String phoneInfo,View triggerView) {
		// Numbers are extracted once, at bind time. A null phoneInfo makes the matcher throw
		// NullPointerException, and text without digits gives an empty dialog.
		final List phoneNums=extractPhoneNumbers(phoneInfo);	
		triggerView.setOnClickListener(new PhoneDialogClickListener(context,phoneNums));
	}
		
	
}
