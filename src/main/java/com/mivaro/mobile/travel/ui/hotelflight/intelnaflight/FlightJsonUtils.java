/*
 * Builds JSON text by hand for flight booking requests, with one method for each bean kind: a
 * ticket, a price, a list of flight segments and a list of transfer stops. Two helpers also
 * reformat dates and clock times. Each value is appended as its text between quotes, so the output
 * stays valid JSON only while field values hold no quote or backslash characters. A null field is
 * appended as the text null, in quotes where the key is quoted.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.model.intelnaFlight.FNoCombinationBean;
import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.model.intelnaFlight.ZInfoBean;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * FlightJsonUtils 主要功能说明：
 * 组装机票预定请求用的Json字符串
 * 
 */
public class FlightJsonUtils
{

    /**
     * Every method is static, so an instance is never needed to use them.
     */
    public FlightJsonUtils()
    {

    }
    
    /**
     * 机票信息组装Json
     * @param ticketBean IFlightTicketBean
     * @return String
     */
    public static String ticketToJson(IFlightTicketBean ticketBean)
    {
    	// Emits only the key/value pairs, with no enclosing braces and no trailing comma, so the
    	// caller must wrap the result in braces or splice it into a larger object.
    	StringBuffer jsonBuffer = new StringBuffer();
    	// isReturn is converted with String.valueOf and quoted, so a boolean true is sent as the
    	// string "true", not as a JSON boolean.
    	jsonBuffer.append("\"isReturn\":").append("\"")
    			  .append(String.valueOf(ticketBean.isReturn)).append("\",");
    	jsonBuffer.append("\"airlineCode\":").append("\"").append(ticketBean.airlineCode)
    			  .append("\",");
    	jsonBuffer.append("\"airlineName\":").append("\"").append(ticketBean.airlineName)
    			  .append("\",");
    	jsonBuffer.append("\"fromCityName\":").append("\"").append(ticketBean.fromCityName)
    			  .append("\",");
    	jsonBuffer.append("\"fromCity\":").append("\"").append(ticketBean.fromCity)
    			  .append("\",");
    	jsonBuffer.append("\"toCityName\":").append("\"").append(ticketBean.toCityName)
    			  .append("\",");
    	jsonBuffer.append("\"toCity\":").append("\"").append(ticketBean.toCity)
    			  .append("\",");
    	jsonBuffer.append("\"fromAirPortName\":").append("\"")
    			  .append(ticketBean.fromAirPortName).append("\",");
    	jsonBuffer.append("\"fromAirPort\":").append("\"").append(ticketBean.fromAirPort)
    			  .append("\",");
    	jsonBuffer.append("\"toAirPortName\":").append("\"").append(ticketBean.toAirPortName)
    			  .append("\",");
    	jsonBuffer.append("\"toAirPort\":").append("\"").append(ticketBean.toAirPort)
    			  .append("\",");
    	jsonBuffer.append("\"fromDate\":").append("\"").append(ticketBean.fromDate)
    			  .append("\",");
    	jsonBuffer.append("\"fromTime\":").append("\"").append(ticketBean.fromTime)
    			  .append("\",");
    	jsonBuffer.append("\"toDate\":").append("\"").append(ticketBean.toDate)
    			  .append("\",");
    	jsonBuffer.append("\"toTime\":").append("\"").append(ticketBean.toTime)
    			  .append("\",");
    	jsonBuffer.append("\"totalTime\":").append("\"").append(ticketBean.totalTime)
    			  .append("\",");
    	// The last pair ends without a comma, because the caller appends whatever follows.
    	jsonBuffer.append("\"overNight\":").append("\"").append(ticketBean.overNight)
    			  .append("\"");
    	return jsonBuffer.toString();
    }
    
    /**
     * 机票价位信息组装Json
     * @param sysAirBean SysAirPricesBean
     * @return String
     */
    public static String priceToJson(SysAirPricesBean sysAirBean)
    {
    	// Unlike ticketToJson, this returns a complete object, with braces added here.
    	StringBuffer jsonBuffer = new StringBuffer();
    	jsonBuffer.append("{");
    	// goTobackId is the only scalar written without quotes, so its text appears bare in the
    	// JSON.
    	jsonBuffer.append("\"goTobackId\":").append(sysAirBean.goTobackId).append(",");
    	jsonBuffer.append("\"fromCity\":").append("\"").append(sysAirBean.fromCity).append("\",");
    	jsonBuffer.append("\"toCity\":").append("\"").append(sysAirBean.toCity).append("\",");
    	jsonBuffer.append("\"airlineCode\":").append("\"").append(sysAirBean.airlineCode).append("\",");
    	jsonBuffer.append("\"adtInPrice\":").append("\"").append(sysAirBean.adtInPrice).append("\",");
    	jsonBuffer.append("\"adtPrice\":").append("\"").append(sysAirBean.adtPrice).append("\",");
    	jsonBuffer.append("\"adtSysPrice\":").append("\"").append(sysAirBean.adtSysPrice).append("\",");
    	jsonBuffer.append("\"adtTax\":").append("\"").append(sysAirBean.adtTax).append("\",");
    	jsonBuffer.append("\"chdInPrice\":").append("\"").append(sysAirBean.chdInPrice).append("\",");
    	jsonBuffer.append("\"chdPrice\":").append("\"").append(sysAirBean.chdPrice).append("\",");
    	jsonBuffer.append("\"chdTax\":").append("\"").append(sysAirBean.chdTax).append("\",");
    	jsonBuffer.append("\"chdSysPrice\":").append("\"").append(sysAirBean.chdSysPrice).append("\",");
    	jsonBuffer.append("\"overNight\":").append("\"").append(sysAirBean.overNight).append("\",");
    	jsonBuffer.append("\"limitCondition\":").append("\"").append(sysAirBean.limitCondition).append("\",");
    	jsonBuffer.append("\"gdsData\":").append("\"").append(sysAirBean.gdsData).append("\",");
    	jsonBuffer.append("\"isOverCountry\":").append("\"").append(sysAirBean.isOverCountry).append("\",");
    	jsonBuffer.append("\"adtFavorPrice\":").append("\"").append(sysAirBean.adtFavorPrice).append("\",");
    	jsonBuffer.append("\"chdFavorPrice\":").append("\"").append(sysAirBean.chdFavorPrice).append("\",");
    	jsonBuffer.append("\"adtSalePrice\":").append("\"").append(sysAirBean.adtSalePrice).append("\",");
    	jsonBuffer.append("\"chdSalePrice\":").append("\"").append(sysAirBean.chdSalePrice).append("\",");
    	jsonBuffer.append("\"vendorCode\":").append("\"").append(sysAirBean.vendorCode).append("\",");
    	// classCode becomes an array of quoted strings: a comma goes after every element except
    	// the last, so codes Y and B give ["Y","B"]. An empty list gives [], and a null list
    	// throws NullPointerException at size().
    	jsonBuffer.append("\"classCode\":").append("[");
    	for(int i = 0; i < sysAirBean.classCode.size(); i ++){
    		// Each element must be a String, or the cast throws ClassCastException.
    		jsonBuffer.append("\"").append((String) sysAirBean.classCode.get(i)).append("\"");
    		if(i != sysAirBean.classCode.size() - 1){
    			jsonBuffer.append(",");
    		}
    	}
    	jsonBuffer.append("],");
    	jsonBuffer.append("\"classCodeR\":").append("\"").append(sysAirBean.classCodeR).append("\",");
    	jsonBuffer.append("\"isShort\":").append("\"").append(sysAirBean.isShort).append("\",");
    	// This key is written as SeatLeft with a capital S, and it is an array here, while
    	// noCombinationToJson writes seatLeft as one quoted string, so the receiver must expect
    	// both forms.
    	jsonBuffer.append("\"SeatLeft\":").append("[");
    	for(int i = 0; i < sysAirBean.seatLeft.size(); i ++){
    		jsonBuffer.append("\"").append((String) sysAirBean.seatLeft.get(i)).append("\"");
    		if(i != sysAirBean.seatLeft.size() - 1){
    			jsonBuffer.append(",");
    		}
    	}
    	jsonBuffer.append("]");
    	jsonBuffer.append("}");
    	return jsonBuffer.toString();
    }
    
    /**
     * 日期格式化
     * @param date
     * @return
     */
    public static String formatDate(String date){
		// Parses with the yyyy/MM/dd pattern. SimpleDateFormat is lenient by default, so
		// out-of-range fields roll over into the next unit instead of failing.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    	Date changeDate = null;
    	// The calendar starts at the current time and is overwritten only when parsing succeeds.
    	GregorianCalendar calendar = new GregorianCalendar();
    	try {
			changeDate = dateFormat.parse(date);
		} catch (ParseException e) {
			// The exception is only logged, so unparsable input silently returns today's date in
			// TravelUtils format, not an error.
			Logger.error("FlightUtils", "ParseException catched");
		}
    	if (changeDate != null) {
    		calendar.setTime(changeDate);
    	}
    	return TravelUtils.formatDate(calendar.getTime());
    }
    
    /**
     * 航班转机组装json
     * @param al
     * @return
     */
    public static String noCombinationToJson(List al){
    	// Returns the objects joined by commas with no enclosing brackets, so the caller must add
    	// [ ]. An empty list yields an empty string, and every element must be an
    	// FNoCombinationBean or the cast fails.
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < al.size(); i++) {
    		sb.append("{");
    		sb.append("\"fromCity\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromCity).append("\",");
    		sb.append("\"fromCityName\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromCityName).append("\",");
    		sb.append("\"toCity\":").append("\"").append(((FNoCombinationBean)al.get(i)).toCity).append("\",");
    		sb.append("\"toCityName\":").append("\"").append(((FNoCombinationBean)al.get(i)).toCityName).append("\",");
    		sb.append("\"airlineCode\":").append("\"").append(((FNoCombinationBean)al.get(i)).airlineCode).append("\",");
    		sb.append("\"airlineName\":").append("\"").append(((FNoCombinationBean)al.get(i)).airlineName).append("\",");
    		sb.append("\"goOrBack\":").append("\"").append(((FNoCombinationBean)al.get(i)).goOrBack).append("\",");
    		sb.append("\"flightNo\":").append("\"").append(((FNoCombinationBean)al.get(i)).flightNo).append("\",");
    		sb.append("\"fromAirport\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromAirport).append("\",");
    		sb.append("\"fromAirportName\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromAirportName).append("\",");
    		sb.append("\"toAirport\":").append("\"").append(((FNoCombinationBean)al.get(i)).toAirport).append("\",");
    		sb.append("\"toAirportName\":").append("\"").append(((FNoCombinationBean)al.get(i)).toAirportName).append("\",");
    		sb.append("\"equipType\":").append("\"").append(((FNoCombinationBean)al.get(i)).equipType).append("\",");
    		sb.append("\"fromDate\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromDate).append("\",");
    		sb.append("\"fromTime\":").append("\"").append(((FNoCombinationBean)al.get(i)).fromTime).append("\",");
    		sb.append("\"toDate\":").append("\"").append(((FNoCombinationBean)al.get(i)).toDate).append("\",");
    		sb.append("\"toTime\":").append("\"").append(((FNoCombinationBean)al.get(i)).toTime).append("\",");
    		sb.append("\"duration\":").append("\"").append(((FNoCombinationBean)al.get(i)).duration).append("\",");
    		sb.append("\"isShareFlight\":").append("\"").append(((FNoCombinationBean)al.get(i)).isShareFlight).append("\",");
    		sb.append("\"isPauseFlight\":").append("\"").append(((FNoCombinationBean)al.get(i)).isPauseFlight).append("\",");
    		sb.append("\"floatOn\":").append("\"").append(((FNoCombinationBean)al.get(i)).floatOn).append("\",");
    		sb.append("\"floatOff\":").append("\"").append(((FNoCombinationBean)al.get(i)).floatOff).append("\",");
    		sb.append("\"pauseAirport\":").append("\"").append(((FNoCombinationBean)al.get(i)).pauseAirport).append("\",");
    		sb.append("\"pauseTime\":").append("\"").append(((FNoCombinationBean)al.get(i)).pauseTime).append("\",");
    		sb.append("\"segmentNo\":").append("\"").append(((FNoCombinationBean)al.get(i)).segmentNo).append("\",");
    		sb.append("\"classCode\":").append("\"").append(((FNoCombinationBean)al.get(i)).classCode).append("\",");
    		sb.append("\"seatLeft\":").append("\"").append(((FNoCombinationBean)al.get(i)).seatLeft).append("\"");
    		// The comma goes only between objects: two segments give {...},{...}.
    		if(i != al.size() - 1){
    			sb.append("},");
    		}else{
    			sb.append("}");
    		}
		}
		return sb.toString();
    }
    
    /**
     * 时间格式转化
     * @param time1
     * @return
     */
    public static String formatTime(String time1){
    	// Only a string of exactly four characters is split, so "0830" becomes "08:30". Any other
    	// length, such as "8:30", is returned unchanged, and null throws NullPointerException at
    	// length().
    	String time2 = time1;
    	if(time1.length() == 4){
    		time2 = time1.substring(0, 2) + ":" + time1.substring(2, 4);
    	}
		return time2;
    }
    
    /**
     * Same shape as noCombinationToJson, with comma-joined objects holding zCity and zTime and no
     * brackets. One stop yields a single object, an empty list yields an empty string, and each
     * element must be a ZInfoBean.
     */
    public static String zInfoToJson(List zInfoBeans){
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < zInfoBeans.size(); i++) {
    		sb.append("{");
    		sb.append("\"zCity\":").append("\"").append(((ZInfoBean)zInfoBeans.get(i)).zCity).append("\",");
    		sb.append("\"zTime\":").append("\"").append(((ZInfoBean)zInfoBeans.get(i)).zTime).append("\"");
    		if(i != zInfoBeans.size() - 1){
    			sb.append("},");
    		}else{
    			sb.append("}");
    		}
		}
		return sb.toString();
    }
    

}
