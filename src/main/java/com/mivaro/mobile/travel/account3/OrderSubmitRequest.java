/*
 * Builds the encrypted form payload that submits a flight order. The caller first passes a map of
 * order values to setParams, then buildParams reads that map, joins the fields into one
 * ampersand-separated name=value string, encrypts it with PbeCrypto and returns it hex-encoded as
 * the single "data" parameter. getBaseUrl and getPath supply the endpoint: the TravelConfig base
 * URL plus a fixed page name. Which sections appear in the string depends on values in the map:
 * the traveller count, the insurance flag, the address position and the trip type "OW" or "RT".
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderSubmitRequest extends BaseRequest implements RequestKeys {
	/**
	 * Source of every field buildParams writes. Most keys are read with get(...).toString(), so
	 * each key that the chosen branches read must be present with a non-null value, or buildParams
	 * throws a NullPointerException before encryption starts. Only stop1, stop2 and stop3 go
	 * through String.valueOf, so a missing stop value becomes the text "null" instead.
	 */
	private HashMap params;


	/**
	 * Keeps the caller's map by reference, so any change the caller makes to it before buildParams
	 * runs shows up in the payload. It must be called before buildParams, which reads the map on
	 * its first field.
	 */
	public void setParams(HashMap params) {
		this.params = params;
	}
	public OrderSubmitRequest(RequestContext context) {
		super(context);
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().baseUrl;
	}

	@Override
	public String getPath() {
		return "submitOrder.htm";
	}
	

	
	@Override
	public List buildParams() {
		// Returned list. It holds one "data" pair on success and stays empty if encryption throws.
		List params2 = new ArrayList();
		// 参数为HashMap类型的name-value对
		
		StringBuffer sb = new StringBuffer();
		// Each pair is written as name=value followed by "&", and values are appended as their
		// toString text. The header fields identify the user and account and come before any
		// traveller or flight data.
		sb.append("userId").append("=").append(params.get("userId").toString()).append("&");	
		sb.append("memberCardNum").append("=").append(params.get("memberCardNum").toString()).append("&");	
		sb.append("internalNum").append("=").append(params.get("internalNum").toString()).append("&");	
		sb.append("accountNo").append("=").append(params.get("accountNo").toString()).append("&");	
		sb.append("customerCount").append("=").append(params.get("customerCount").toString()).append("&");	

		// The count is parsed again from the same map value that was just written. Text that is
		// not a number throws NumberFormatException, and this escapes buildParams because it
		// happens outside the try block. A count of zero or less skips the traveller loop
		// entirely.
		int customerCount = Integer.parseInt(params.get("customerCount").toString());
		for(int i=0;i<customerCount;i++){
			// Traveller keys carry the loop index in both the map and the output. For example, a
			// customerCount of 2 reads and writes travellerId0 and travellerId1.
			sb.append("travellerId"+i).append("=").append(params.get("travellerId"+i).toString()).append("&");
			// The flag only matches when the map holds the String "1", so an Integer 1 does not
			// turn insurance on. When it is on, every traveller gets the same shared
			// insuranceTypeNum, insuranceId and insuranceNum values under per-index names, such as
			// insuranceId0_0 and insuranceId1_0 for two travellers.
			if("1".equals(params.get("isSelectInsurance"))){
				sb.append("insuranceTypeNum"+i).append("=").append(params.get("insuranceTypeNum").toString()).append("&");	
				sb.append("insuranceId"+i+"_0").append("=").append(params.get("insuranceId").toString()).append("&");	
				sb.append("insuranceNum"+i+"_0").append("=").append(params.get("insuranceNum").toString()).append("&");
			}
		}
		
		// position is parsed as an int, and a non-numeric value throws outside the try block.
		// addressType is always sent, but only position 3 adds the eight mailing-address fields
		// below.
		int position = Integer.parseInt(params.get("position").toString());
		sb.append("addressType").append("=").append(params.get("addressType").toString()).append("&");
		if(position==3){//构造行程单邮递地址		
			sb.append("addressName").append("=").append(params.get("addressName").toString()).append("&");
			sb.append("proCode").append("=").append(params.get("proCode").toString()).append("&");
			sb.append("cityId").append("=").append(params.get("cityId").toString()).append("&");
			sb.append("districtId").append("=").append(params.get("districtId").toString()).append("&");
			sb.append("address").append("=").append(params.get("address").toString()).append("&");
			sb.append("zipCode").append("=").append(params.get("zipCode").toString()).append("&");
			sb.append("addressMoblie").append("=").append(params.get("addressMoblie").toString()).append("&");
			sb.append("addressPhone").append("=").append(params.get("addressPhone").toString()).append("&");
		}
		
		sb.append("contactName").append("=").append(params.get("contactName").toString()).append("&");	
		sb.append("contactMobile").append("=").append(params.get("contactMobile").toString()).append("&");			
		// contactEmail is always sent with an empty value, whatever the map holds for it.
		sb.append("contactEmail").append("=").append("").append("&");	
		
		// The trip type picks the flight block. "OW" writes segment 1 fields with suffix 1, and
		// "RT" writes segment 2 and segment 3 fields. Any other value writes neither block and
		// does not send oneOrRoundWay, so the payload ends with the "&" after contactEmail.
		String oneOrRoundWay = params.get("oneOrRoundWay").toString();
		if(oneOrRoundWay.equals("OW")){//单程
		sb.append("oneOrRoundWay").append("=").append(params.get("oneOrRoundWay").toString()).append("&");
		sb.append("airCompanyShortName1").append("=").append(params.get("airCompanyShortName1").toString()).append("&");
		sb.append("airCompanyName1").append("=").append(params.get("airCompanyName1").toString()).append("&");
		sb.append("picName1").append("=").append(params.get("picName1").toString()).append("&");	
		sb.append("oa1").append("=").append(params.get("oa1").toString()).append("&");
		
		// An empty ot1 is sent as the literal text "ot" rather than an empty value. The at1 check
		// below does the same with "at", and segments 2 and 3 follow this pattern too.
		if(params.get("ot1").toString().equals("")){
			sb.append("ot1").append("=").append("ot").append("&");
		}else{
			sb.append("ot1").append("=").append(params.get("ot1").toString()).append("&");
		}
		if(params.get("at1").toString().equals("")){
			sb.append("at1").append("=").append("at").append("&");
		}else{
			sb.append("at1").append("=").append(params.get("at1").toString()).append("&");
		}
		sb.append("aa1").append("=").append(params.get("aa1").toString()).append("&");
		sb.append("fDate1").append("=").append(params.get("fDate1").toString()).append("&");
		sb.append("fTime1").append("=").append(params.get("fTime1").toString()).append("&");
		sb.append("aDate1").append("=").append(params.get("aDate1").toString()).append("&");
		sb.append("aTime1").append("=").append(params.get("aTime1").toString()).append("&");
		sb.append("fNo1").append("=").append(params.get("fNo1").toString()).append("&");	
		sb.append("craft1").append("=").append(params.get("craft1").toString()).append("&");	
		sb.append("company1").append("=").append(params.get("company1").toString()).append("&");
		sb.append("aptA1").append("=").append(params.get("aptA1").toString()).append("&");
		sb.append("aptC1").append("=").append(params.get("aptC1").toString()).append("&");
		sb.append("aotA1").append("=").append(params.get("aotA1").toString()).append("&");	
		sb.append("aotC1").append("=").append(params.get("aotC1").toString()).append("&");	
		// String.valueOf lets a missing stop1 go through as "null" instead of throwing the way the
		// toString calls around it do.
		sb.append("stop1").append("=").append(String.valueOf(params.get("stop1"))).append("&");	
		sb.append("promOffParm1").append("=").append(params.get("promOffParm1").toString()).append("&");	
		sb.append("promRetParm1").append("=").append(params.get("promRetParm1").toString()).append("&");	
		sb.append("minPrice1").append("=").append(params.get("minPrice1").toString()).append("&");	
		sb.append("minPriceC1").append("=").append(params.get("minPriceC1").toString()).append("&");	
		sb.append("oaName1").append("=").append(params.get("oaName1").toString()).append("&");
		sb.append("aaName1").append("=").append(params.get("aaName1").toString()).append("&");
		sb.append("oaFullName1").append("=").append(params.get("oaFullName1").toString()).append("&");
		sb.append("aaFullName1").append("=").append(params.get("aaFullName1").toString()).append("&");
		sb.append("companyName1").append("=").append(params.get("companyName1").toString()).append("&");	
		sb.append("comid1").append("=").append(params.get("comid1").toString()).append("&");	
		sb.append("brandid1").append("=").append(params.get("brandid1").toString()).append("&");	
		sb.append("gdsgroupid1").append("=").append(params.get("gdsgroupid1").toString()).append("&");
		sb.append("flightPosition1").append("=").append(params.get("flightPosition1").toString()).append("&");	
		sb.append("fareOffId1").append("=").append(params.get("fareOffId1").toString()).append("&");	
		// A ticketRetId1 of exactly "0" is sent as an empty value, and any other text is passed
		// through unchanged. For example, "0" gives "ticketRetId1=&" and "57" gives
		// "ticketRetId1=57&".
		if(!"0".equals(params.get("ticketRetId1").toString())){
			sb.append("ticketRetId1").append("=").append(params.get("ticketRetId1").toString()).append("&");	
		}else{
			sb.append("ticketRetId1").append("=").append("").append("&");
		}
		
		sb.append("indexf1").append("=").append(params.get("indexf1").toString()).append("&");
		sb.append("room1").append("=").append(params.get("room1").toString()).append("&");		
		sb.append("sysPrice1").append("=").append(params.get("sysPrice1").toString()).append("&");
		sb.append("sysPriceC1").append("=").append(params.get("sysPriceC1").toString()).append("&");
		sb.append("roomB1").append("=").append(params.get("roomB1").toString()).append("&");	
		sb.append("sysBPrice1").append("=").append(params.get("sysBPrice1").toString()).append("&");	
		sb.append("sysBPriceC1").append("=").append(params.get("sysBPriceC1").toString()).append("&");	
		sb.append("cliPrice1").append("=").append(params.get("cliPrice1").toString()).append("&");	
		sb.append("cliPriceC1").append("=").append(params.get("cliPriceC1").toString()).append("&");	
		sb.append("last1").append("=").append(params.get("last1").toString()).append("&");	
		
		// Both branches produce the same text for rule1: a non-empty value is written as it is,
		// and an empty value is written as empty. The key must still be present, because toString
		// is called on it in the condition.
		if(!"".equals(params.get("rule1").toString())){
			sb.append("rule1").append("=").append(params.get("rule1").toString()).append("&");
		}else{
			sb.append("rule1").append("=").append("").append("&");
		}
		 
		sb.append("offRate1").append("=").append(params.get("offRate1").toString()).append("&");
		sb.append("offPrice1").append("=").append(params.get("offPrice1").toString()).append("&");
		sb.append("retPrice1").append("=").append(params.get("retPrice1").toString()).append("&");
		sb.append("price1").append("=").append(params.get("price1").toString()).append("&");
		sb.append("offPriceC1").append("=").append(params.get("offPriceC1").toString()).append("&");
		sb.append("retPriceC1").append("=").append(params.get("retPriceC1").toString()).append("&");
		sb.append("priceC1").append("=").append(params.get("priceC1").toString()).append("&");
		sb.append("index1").append("=").append(params.get("index1").toString()).append("&");
		sb.append("guid1").append("=").append(params.get("guid1").toString()).append("&");
		sb.append("size1").append("=").append(params.get("size1").toString()).append("&");
		sb.append("baseOffParm1").append("=").append(params.get("baseOffParm1").toString()).append("&");
		sb.append("baseRetParm1").append("=").append(params.get("baseRetParm1").toString()).append("&");
		// In the one-way block, supplyId1 and supplyPolicyId1 are left out entirely when they are
		// empty. The round-trip block always sends supplyId2, supplyId3 and their policy ids.
		if(!"".equals(params.get("supplyId1").toString())){
			sb.append("supplyId1").append("=").append(params.get("supplyId1").toString()).append("&");
		}
		
		if(!"".equals(params.get("supplyPolicyId1").toString())){
			sb.append("supplyPolicyId1").append("=").append(params.get("supplyPolicyId1").toString()).append("&");
		}
		
		// md5Str1 is the last one-way pair and has no trailing "&". If it is empty it is skipped,
		// and the string then ends with the "&" written after baseRetParm1 or after the last
		// supply field that was sent. When present, its value is also written to the log at error
		// level.
		if(!"".equals(params.get("md5Str1").toString())){
			sb.append("md5Str1").append("=").append(params.get("md5Str1").toString());
			Logger.error("md5Str1--------------->",params.get("md5Str1").toString());
		}
		
		
		}else if(oneOrRoundWay.equals("RT")){//往返
		// The round-trip block writes segment 2 with the same field names and rules as segment 1,
		// using suffix 2, and then segment 3. oneOrRoundWay is written only once, at the start of
		// this block.
		sb.append("oneOrRoundWay").append("=").append(params.get("oneOrRoundWay").toString()).append("&");
		sb.append("airCompanyShortName2").append("=").append(params.get("airCompanyShortName2").toString()).append("&");
		sb.append("airCompanyName2").append("=").append(params.get("airCompanyName2").toString()).append("&");
		sb.append("picName2").append("=").append(params.get("picName2").toString()).append("&");	
		sb.append("oa2").append("=").append(params.get("oa2").toString()).append("&");
				
			// Same empty-time substitution as segment 1: an empty ot2 becomes "ot" and an empty
			// at2 becomes "at".
			if(params.get("ot2").toString().equals("")){
				sb.append("ot2").append("=").append("ot").append("&");
			}else{
				sb.append("ot2").append("=").append(params.get("ot2").toString()).append("&");
			}
			
			if(params.get("at2").toString().equals("")){
				sb.append("at2").append("=").append("at").append("&");
			}else{
				sb.append("at2").append("=").append(params.get("at2").toString()).append("&");
			}
		sb.append("aa2").append("=").append(params.get("aa2").toString()).append("&");
		sb.append("fDate2").append("=").append(params.get("fDate2").toString()).append("&");
		sb.append("fTime2").append("=").append(params.get("fTime2").toString()).append("&");
		sb.append("aDate2").append("=").append(params.get("aDate2").toString()).append("&");
		sb.append("aTime2").append("=").append(params.get("aTime2").toString()).append("&");
		sb.append("fNo2").append("=").append(params.get("fNo2").toString()).append("&");	
		sb.append("craft2").append("=").append(params.get("craft2").toString()).append("&");	
		sb.append("company2").append("=").append(params.get("company2").toString()).append("&");
		sb.append("aptA2").append("=").append(params.get("aptA2").toString()).append("&");
		sb.append("aptC2").append("=").append(params.get("aptC2").toString()).append("&");
		sb.append("aotA2").append("=").append(params.get("aotA2").toString()).append("&");	
		sb.append("aotC2").append("=").append(params.get("aotC2").toString()).append("&");	
		sb.append("stop2").append("=").append(String.valueOf(params.get("stop2"))).append("&");	
		sb.append("promOffParm2").append("=").append(params.get("promOffParm2").toString()).append("&");	
		sb.append("promRetParm2").append("=").append(params.get("promRetParm2").toString()).append("&");	
		sb.append("minPrice2").append("=").append(params.get("minPrice2").toString()).append("&");	
		sb.append("minPriceC2").append("=").append(params.get("minPriceC2").toString()).append("&");	
		sb.append("oaName2").append("=").append(params.get("oaName2").toString()).append("&");
		sb.append("aaName2").append("=").append(params.get("aaName2").toString()).append("&");
		sb.append("oaFullName2").append("=").append(params.get("oaFullName2").toString()).append("&");
		sb.append("aaFullName2").append("=").append(params.get("aaFullName2").toString()).append("&");
		sb.append("companyName2").append("=").append(params.get("companyName2").toString()).append("&");	
		sb.append("comid2").append("=").append(params.get("comid2").toString()).append("&");	
		sb.append("brandid2").append("=").append(params.get("brandid2").toString()).append("&");	
		sb.append("gdsgroupid2").append("=").append(params.get("gdsgroupid2").toString()).append("&");
		sb.append("flightPosition2").append("=").append(params.get("flightPosition2").toString()).append("&");	
		sb.append("fareOffId2").append("=").append(params.get("fareOffId2").toString()).append("&");	
		// Same "0"-to-empty rule as ticketRetId1.
		if(!"0".equals(params.get("ticketRetId2").toString())){
			sb.append("ticketRetId2").append("=").append(params.get("ticketRetId2").toString()).append("&");	
		}else{
			sb.append("ticketRetId2").append("=").append("").append("&");
		}
		sb.append("indexf2").append("=").append(params.get("indexf2").toString()).append("&");
		sb.append("room2").append("=").append(params.get("room2").toString()).append("&");		
		sb.append("sysPrice2").append("=").append(params.get("sysPrice2").toString()).append("&");
		sb.append("sysPriceC2").append("=").append(params.get("sysPriceC2").toString()).append("&");
		sb.append("roomB2").append("=").append(params.get("roomB2").toString()).append("&");	
		sb.append("sysBPrice2").append("=").append(params.get("sysBPrice2").toString()).append("&");	
		sb.append("sysBPriceC2").append("=").append(params.get("sysBPriceC2").toString()).append("&");	
		sb.append("cliPrice2").append("=").append(params.get("cliPrice2").toString()).append("&");	
		sb.append("cliPriceC2").append("=").append(params.get("cliPriceC2").toString()).append("&");	
		sb.append("last2").append("=").append(params.get("last2").toString()).append("&");	
		
		if(!"".equals(params.get("rule2").toString())){
			sb.append("rule2").append("=").append(params.get("rule2").toString()).append("&");
		}else{
			sb.append("rule2").append("=").append("").append("&");
		}
		
		sb.append("offRate2").append("=").append(params.get("offRate2").toString()).append("&");
		sb.append("offPrice2").append("=").append(params.get("offPrice2").toString()).append("&");
		sb.append("retPrice2").append("=").append(params.get("retPrice2").toString()).append("&");
		sb.append("price2").append("=").append(params.get("price2").toString()).append("&");
		sb.append("offPriceC2").append("=").append(params.get("offPriceC2").toString()).append("&");
		sb.append("retPriceC2").append("=").append(params.get("retPriceC2").toString()).append("&");
		sb.append("priceC2").append("=").append(params.get("priceC2").toString()).append("&");
		sb.append("index2").append("=").append(params.get("index2").toString()).append("&");
		sb.append("guid2").append("=").append(params.get("guid2").toString()).append("&");
		sb.append("size2").append("=").append(params.get("size2").toString()).append("&");
		sb.append("baseOffParm2").append("=").append(params.get("baseOffParm2").toString()).append("&");
		sb.append("baseRetParm2").append("=").append(params.get("baseRetParm2").toString()).append("&");
		
		// Unlike the one-way branch, these three fields are always sent, even when empty. md5Str2
		// keeps its "&" because the segment 3 fields come after it.
		sb.append("supplyId2").append("=").append(params.get("supplyId2").toString()).append("&");
		sb.append("supplyPolicyId2").append("=").append(params.get("supplyPolicyId2").toString()).append("&");
		sb.append("md5Str2").append("=").append(params.get("md5Str2").toString()).append("&");

        // 第二程参数
        sb.append("airCompanyShortName3").append("=").append(params.get("airCompanyShortName3").toString()).append("&");
        sb.append("airCompanyName3").append("=").append(params.get("airCompanyName3").toString()).append("&");
        sb.append("picName3").append("=").append(params.get("picName3").toString()).append("&");
        sb.append("oa3").append("=").append(params.get("oa3").toString()).append("&");

        if(params.get("ot3").toString().equals("")){
            sb.append("ot3").append("=").append("ot").append("&");
        }else{
            sb.append("ot3").append("=").append(params.get("ot3").toString()).append("&");
        }

        if(params.get("at3").toString().equals("")){
            sb.append("at3").append("=").append("at").append("&");
        }else{
            sb.append("at3").append("=").append(params.get("at3").toString()).append("&");
        }
        sb.append("aa3").append("=").append(params.get("aa3").toString()).append("&");
        sb.append("fDate3").append("=").append(params.get("fDate3").toString()).append("&");
        sb.append("fTime3").append("=").append(params.get("fTime3").toString()).append("&");
        sb.append("aDate3").append("=").append(params.get("aDate3").toString()).append("&");
        sb.append("aTime3").append("=").append(params.get("aTime3").toString()).append("&");
        sb.append("fNo3").append("=").append(params.get("fNo3").toString()).append("&");
        sb.append("craft3").append("=").append(params.get("craft3").toString()).append("&");
        sb.append("company3").append("=").append(params.get("company3").toString()).append("&");
        sb.append("aptA3").append("=").append(params.get("aptA3").toString()).append("&");
        sb.append("aptC3").append("=").append(params.get("aptC3").toString()).append("&");
        sb.append("aotA3").append("=").append(params.get("aotA3").toString()).append("&");
        sb.append("aotC3").append("=").append(params.get("aotC3").toString()).append("&");
        sb.append("stop3").append("=").append(String.valueOf(params.get("stop3"))).append("&");
        sb.append("promOffParm3").append("=").append(params.get("promOffParm3").toString()).append("&");
        sb.append("promRetParm3").append("=").append(params.get("promRetParm3").toString()).append("&");
        sb.append("minPrice3").append("=").append(params.get("minPrice3").toString()).append("&");
        sb.append("minPriceC3").append("=").append(params.get("minPriceC3").toString()).append("&");
        sb.append("oaName3").append("=").append(params.get("oaName3").toString()).append("&");
        sb.append("aaName3").append("=").append(params.get("aaName3").toString()).append("&");
        sb.append("oaFullName3").append("=").append(params.get("oaFullName3").toString()).append("&");
        sb.append("aaFullName3").append("=").append(params.get("aaFullName3").toString()).append("&");
        sb.append("companyName3").append("=").append(params.get("companyName3").toString()).append("&");
        sb.append("comid3").append("=").append(params.get("comid3").toString()).append("&");
        sb.append("brandid3").append("=").append(params.get("brandid3").toString()).append("&");
        sb.append("gdsgroupid3").append("=").append(params.get("gdsgroupid3").toString()).append("&");
        sb.append("flightPosition3").append("=").append(params.get("flightPosition3").toString()).append("&");
        sb.append("fareOffId3").append("=").append(params.get("fareOffId3").toString()).append("&");

        if(!"0".equals(params.get("ticketRetId3").toString())){
            sb.append("ticketRetId3").append("=").append(params.get("ticketRetId3").toString()).append("&");
        }else{
            sb.append("ticketRetId3").append("=").append("").append("&");
        }

        sb.append("indexf3").append("=").append(params.get("indexf3").toString()).append("&");
        sb.append("room3").append("=").append(params.get("room3").toString()).append("&");
        sb.append("sysPrice3").append("=").append(params.get("sysPrice3").toString()).append("&");
        sb.append("sysPriceC3").append("=").append(params.get("sysPriceC3").toString()).append("&");
        sb.append("roomB3").append("=").append(params.get("roomB3").toString()).append("&");
        sb.append("sysBPrice3").append("=").append(params.get("sysBPrice3").toString()).append("&");
        sb.append("sysBPriceC3").append("=").append(params.get("sysBPriceC3").toString()).append("&");
        sb.append("cliPrice3").append("=").append(params.get("cliPrice3").toString()).append("&");
        sb.append("cliPriceC3").append("=").append(params.get("cliPriceC3").toString()).append("&");
        sb.append("last3").append("=").append(params.get("last3").toString()).append("&");

        if(!"".equals(params.get("rule3").toString())){
            sb.append("rule3").append("=").append(params.get("rule3").toString()).append("&");
        }else{
            sb.append("rule3").append("=").append("").append("&");
        }

        sb.append("offRate3").append("=").append(params.get("offRate3").toString()).append("&");
        sb.append("offPrice3").append("=").append(params.get("offPrice3").toString()).append("&");
        sb.append("retPrice3").append("=").append(params.get("retPrice3").toString()).append("&");
        sb.append("price3").append("=").append(params.get("price3").toString()).append("&");
        sb.append("offPriceC3").append("=").append(params.get("offPriceC3").toString()).append("&");
        sb.append("retPriceC3").append("=").append(params.get("retPriceC3").toString()).append("&");
        sb.append("priceC3").append("=").append(params.get("priceC3").toString()).append("&");
        sb.append("index3").append("=").append(params.get("index3").toString()).append("&");
        sb.append("guid3").append("=").append(params.get("guid3").toString()).append("&");
        sb.append("size3").append("=").append(params.get("size3").toString()).append("&");
        sb.append("baseOffParm3").append("=").append(params.get("baseOffParm3").toString()).append("&");
        sb.append("baseRetParm3").append("=").append(params.get("baseRetParm3").toString()).append("&");

        sb.append("supplyId3").append("=").append(params.get("supplyId3").toString()).append("&");
        sb.append("supplyPolicyId3").append("=").append(params.get("supplyPolicyId3").toString()).append("&");
        sb.append("md5Str3").append("=").append(params.get("md5Str3").toString()); //不需要加&了
		}		
		
		// The finished plaintext. Building it is not guarded by the try block, so a missing key or
		// a bad number stops the method before this point.
		String bizString = sb.toString();	
		String encryptDataStr = null;	
		// snKey is not declared in this class, so it comes from BaseRequest or RequestKeys. It is
		// used together with a fixed string as the encryption input.
		final byte[] snkeyStr = snKey;	
		try{		
			// getBytes() with no argument encodes the text in the platform default charset. The
			// encrypted bytes are hex-encoded by PbeCrypto.toHexString and sent as the only form
			// field, "data".
			encryptDataStr = PbeCrypto.toHexString(PbeCrypto.encryptBytes(bizString.getBytes(),"SNMobileJiPiao", snkeyStr));			
			params2.add(new BasicNameValuePair2("data", encryptDataStr));			
		}catch(Exception e){
			Logger.error(this, e.getMessage());
		}
		sb.setLength(0);
		return params2;
	}
}
