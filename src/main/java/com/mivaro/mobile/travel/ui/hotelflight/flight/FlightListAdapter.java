/*
 * Adapts server flight-search results, held as maps of JsonValue entries, to an expandable list:
 * each group row is one flight and each child row is one cabin fare taken from that flight's
 * "positionList". setMode chooses which leg (1 outbound, 2 return) the next setData call stores,
 * while flightList always switches to the list just passed, so callers must call setMode before
 * setData. buildOrderBundle reads the stored leg lists rather than the displayed one, copying the
 * chosen flight and cabin fields, plus the return pair on a return trip, into extras.
 * startOrderActivity then either opens the order form directly or hands the intent to
 * LogonActivity.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.List;
import java.util.Map;

public class FlightListAdapter extends BaseExpandableListAdapter {
	final Context context;
	final Handler handler;
	private final LayoutInflater inflater;
	/**
	 * The list currently being drawn; every setData call replaces it, whatever the mode.
	 */
	private List flightList;
	int selectedGroup, selectedChild;
	/**
	 * Defaults to 1, so a setData call made before any setMode call stores the outbound leg.
	 */
	private int mode = 1;
	/**
	 * Filled by setData in modes 1 and 2 respectively; buildOrderBundle reads these, so an
	 * outbound choice stays valid after the display switches to the return list.
	 */
	List outboundList, returnList;
	/**
	 * Fixed at construction; it decides which branch buildOrderBundle takes and whether returnList
	 * and returnInfo are read at all.
	 */
	final boolean isReturnTrip;
    /**
     * The info maps passed alongside each leg's list; only their "guid" entry is read here.
     */
    private Map outboundInfo;
    private Map returnInfo;

    public FlightListAdapter(Context paramContext, Handler paramHandler, boolean isReturnTrip) {
        context = paramContext;
        handler = paramHandler;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the
        // context's LayoutInflater.
        inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.isReturnTrip = isReturnTrip;
    }

	// Collects the selected outbound (and, for a return trip, the selected return) flight and cabin into order extras.
	final Bundle buildOrderBundle(final int outboundGroupPosition, final int outboundPosition, final int returnGroupPosition, final int returnPosition, final boolean tag) {
        // Preconditions: outboundList must already be set, and both group positions index flights
        // while the other two index cabins in that flight's positionList; an index outside a list
        // throws.
        Bundle bundle = new Bundle();
        Map outFlightList = (Map) outboundList.get(outboundGroupPosition);
        // The cabin is re-read from outboundList rather than from outFlightList, but both name the
        // same flight map.
        Map outPositionList = (Map) ((JsonValue) ((Map) outboundList.get(outboundGroupPosition)).get("positionList")).getList()
                .get(outboundPosition);

        // One-way trip: flag "1" and unsuffixed keys only; the return positions are not read.
        if (!isReturnTrip) {
            bundle.putString("flag", "1");
            bundle.putString("brandid", TravelUtils.getStringOrDefault(outFlightList, "brandid", ""));
            bundle.putString("flighticon", TravelUtils.getStringOrDefault(outFlightList, "picName", ""));
            bundle.putString("flightName", TravelUtils.getStringOrDefault(outFlightList, "companyName", ""));
            bundle.putString("flightCode", TravelUtils.getStringOrDefault(outFlightList, "fNo", ""));
            bundle.putString("flightRoom", TravelUtils.getStringOrDefault(outPositionList, "room", ""));
            bundle.putString("flightDate", TravelUtils.getStringOrDefault(outFlightList, "fDate", ""));
            bundle.putString("flight_fTime", TravelUtils.getStringOrDefault(outFlightList, "fTime", ""));
            bundle.putString("gdsgroupid", TravelUtils.getStringOrDefault(outFlightList, "gdsgroupid", ""));
            bundle.putString("flight_aTime", TravelUtils.getStringOrDefault(outFlightList, "aTime", ""));
            bundle.putString("flightoaName", TravelUtils.getStringOrDefault(outFlightList, "oaName", ""));
            bundle.putString("flightaaName", TravelUtils.getStringOrDefault(outFlightList, "aaName", ""));
            bundle.putString("flight_oaFullName", TravelUtils.getStringOrDefault(outFlightList, "oaFullName", ""));
            bundle.putString("flight_aaFullName", TravelUtils.getStringOrDefault(outFlightList, "aaFullName", ""));
            // Integer fields fall back to 0 and string fields to "" when getIntOrDefault or
            // getStringOrDefault uses its default.
            bundle.putInt("flight_aptA", TravelUtils.getIntOrDefault(outFlightList, "aptA", 0));
            bundle.putInt("flight_aotA", TravelUtils.getIntOrDefault(outFlightList, "aotA", 0));
            bundle.putString("flightoa", TravelUtils.getStringOrDefault(outFlightList, "oa", ""));
            bundle.putString("flightot", TravelUtils.getStringOrDefault(outFlightList, "ot", ""));
            bundle.putString("flightaa", TravelUtils.getStringOrDefault(outFlightList, "aa", ""));
            bundle.putString("flightat", TravelUtils.getStringOrDefault(outFlightList, "at", ""));
            bundle.putString("flightaDate", TravelUtils.getStringOrDefault(outFlightList, "aDate", ""));
            bundle.putString("flightcraft", TravelUtils.getStringOrDefault(outFlightList, "craft", ""));
            bundle.putString("flightcompany", TravelUtils.getStringOrDefault(outFlightList, "company", ""));
            bundle.putInt("flightaptC", TravelUtils.getIntOrDefault(outFlightList, "aptC", 0));
            bundle.putInt("flightaotC", TravelUtils.getIntOrDefault(outFlightList, "aotC", 0));
            bundle.putInt("flightstop", TravelUtils.getIntOrDefault(outFlightList, "stop", 0));
            // Cabin count as text, e.g. a positionList of 3 cabins gives "3"; positionList must be
            // present, as no default applies here.
            bundle.putString("size1", ((JsonValue) outFlightList.get("positionList")).getList().size() + "");
            bundle.putString("comid", TravelUtils.getStringOrDefault(outFlightList, "comid", ""));
            // A missing ticketRetId is written as 0, the same value used as the getter's default.
            if (outFlightList.get("ticketRetId") != null) {
                bundle.putInt("ticketRetId", TravelUtils.getIntOrDefault(outFlightList, "ticketRetId", 0));
            } else {
                bundle.putInt("ticketRetId", 0);
            }
            bundle.putInt("flightsysPrice", TravelUtils.getIntOrDefault(outPositionList, "sysPrice", 0));
            bundle.putInt("flightsysPriceC", TravelUtils.getIntOrDefault(outPositionList, "sysPriceC", 0));
            bundle.putString("flightsysroomB", TravelUtils.getStringOrDefault(outPositionList, "roomB", ""));
            bundle.putInt("flightsysBPriceC", TravelUtils.getIntOrDefault(outPositionList, "sysBPriceC", 0));
            // No default here: cliPrice and cliPriceC must be present in the cabin map, since the
            // cast result is dereferenced directly; the decimal is stored as its string form.
            bundle.putString("flightcliPrice", ((JsonValue) outPositionList.get("cliPrice")).getDecimal() + "");
            bundle.putString("flightcliPriceC", ((JsonValue) outPositionList.get("cliPriceC")).getDecimal() + "");
            // Unlike the other string fields, a missing "last" defaults to "0" instead of the
            // empty string.
            bundle.putString("flightlast", TravelUtils.getStringOrDefault(outPositionList, "last", "0"));
            bundle.putString("flightrule", TravelUtils.getStringOrDefault(outPositionList, "rule", ""));

            if (outPositionList.get("rule") != null) {
                bundle.putString("flightrule", TravelUtils.getStringOrDefault(outPositionList, "rule", ""));
            } else {
                bundle.putString("flightrule", "");
            }
            // containsKey guards the cast, so a cabin without offRate yields "" and one with it
            // yields the decimal's text.
            bundle.putString("flightoffRate", outPositionList.containsKey("offRate") ? ((JsonValue) outPositionList.get("offRate")).getDecimal() + "" : "");
            bundle.putInt("flightoffPrice", TravelUtils.getIntOrDefault(outPositionList, "offPrice", 0));
            bundle.putInt("flightretPrice", TravelUtils.getIntOrDefault(outPositionList, "retPrice", 0));
            bundle.putInt("flightprice", TravelUtils.getIntOrDefault(outPositionList, "price", 0));
            // Bundle keys are case-sensitive, so "flightPrice" (from sysBPrice) and "flightprice"
            // (from price) are two separate extras.
            bundle.putInt("flightPrice", TravelUtils.getIntOrDefault(outPositionList, "sysBPrice", 0));

            bundle.putInt("flightoffPriceC", TravelUtils.getIntOrDefault(outPositionList, "offPriceC", 0));
            bundle.putInt("flightretPriceC", TravelUtils.getIntOrDefault(outPositionList, "retPriceC", 0));
            bundle.putInt("flightpriceC", TravelUtils.getIntOrDefault(outPositionList, "priceC", 0));
            bundle.putInt("flightindex", TravelUtils.getIntOrDefault(outPositionList, "index", 0));
            // A missing or null supplier id, policy id or md5Str becomes "" so the receiver always
            // finds a string under each key.
            if (outPositionList.get("supplyId") != null) {
                bundle.putString("flightsupplyId", TravelUtils.getStringOrDefault(outPositionList, "supplyId", ""));
            } else {
                bundle.putString("flightsupplyId", "");
            }
            if (outPositionList.get("supplyPolicyId") != null) {
                bundle.putString("flightsupplyPolicyId", TravelUtils.getStringOrDefault(outPositionList, "supplyPolicyId", ""));
            } else {
                bundle.putString("flightsupplyPolicyId", "");
            }
            if (outPositionList.get("md5Str") != null) {
                bundle.putString("md5Str", TravelUtils.getStringOrDefault(outPositionList, "md5Str", ""));
            } else {
                bundle.putString("md5Str", "");
            }
            // Taken from the info map stored with the mode-1 setData call.
            bundle.putString("flightguid", TravelUtils.getStringOrDefault(outboundInfo, "guid", ""));
        } else {
            // Return trip: returnList is only set by a setData call made in mode 2, so that call
            // must have happened before this branch runs.
            Map returnFlightList = (Map) returnList.get(returnGroupPosition);
            Map returnPositionList = (Map) ((JsonValue) ((Map) returnList.get(returnGroupPosition)).get("positionList")).getList()
                    .get(returnPosition);
            // Flag "0"; the outbound leg is written under the same unsuffixed keys as the one-way
            // branch, so the receiver reads the first leg the same way in both cases.
            bundle.putString("flag", "0");
            bundle.putString("brandid", TravelUtils.getStringOrDefault(outFlightList, "brandid", ""));
            bundle.putString("flighticon", TravelUtils.getStringOrDefault(outFlightList, "picName", ""));
            bundle.putString("flightName", TravelUtils.getStringOrDefault(outFlightList, "companyName", ""));
            bundle.putString("flightCode", TravelUtils.getStringOrDefault(outFlightList, "fNo", ""));
            bundle.putString("flightRoom", TravelUtils.getStringOrDefault(outPositionList, "room", ""));
            // In this branch flightPrice is written early, before the date fields; the value and
            // key match the one-way branch.
            bundle.putInt("flightPrice", TravelUtils.getIntOrDefault(outPositionList, "sysBPrice", 0));
            bundle.putString("flightDate", TravelUtils.getStringOrDefault(outFlightList, "fDate", ""));
            bundle.putString("flight_fTime", TravelUtils.getStringOrDefault(outFlightList, "fTime", ""));
            bundle.putString("gdsgroupid", TravelUtils.getStringOrDefault(outFlightList, "gdsgroupid", ""));
            bundle.putString("flight_aTime", TravelUtils.getStringOrDefault(outFlightList, "aTime", ""));
            bundle.putString("flightoaName", TravelUtils.getStringOrDefault(outFlightList, "oaName", ""));
            bundle.putString("flightaaName", TravelUtils.getStringOrDefault(outFlightList, "aaName", ""));
            bundle.putString("flight_oaFullName", TravelUtils.getStringOrDefault(outFlightList, "oaFullName", ""));
            bundle.putString("flight_aaFullName", TravelUtils.getStringOrDefault(outFlightList, "aaFullName", ""));
            bundle.putInt("flight_aptA", TravelUtils.getIntOrDefault(outFlightList, "aptA", 0));
            bundle.putInt("flight_aotA", TravelUtils.getIntOrDefault(outFlightList, "aotA", 0));
            bundle.putString("comid", TravelUtils.getStringOrDefault(outFlightList, "comid", ""));
            if (outFlightList.get("ticketRetId") != null) {
                bundle.putInt("ticketRetId", TravelUtils.getIntOrDefault(outFlightList, "ticketRetId", 0));
            } else {
                bundle.putInt("ticketRetId", 0);
            }
            bundle.putString("flightoa", TravelUtils.getStringOrDefault(outFlightList, "oa", ""));
            bundle.putString("flightot", TravelUtils.getStringOrDefault(outFlightList, "ot", ""));
            bundle.putString("flightaa", TravelUtils.getStringOrDefault(outFlightList, "aa", ""));
            bundle.putString("flightat", TravelUtils.getStringOrDefault(outFlightList, "at", ""));
            bundle.putString("flightaDate", TravelUtils.getStringOrDefault(outFlightList, "aDate", ""));
            bundle.putString("flightcraft", TravelUtils.getStringOrDefault(outFlightList, "craft", ""));
            bundle.putString("flightcompany", TravelUtils.getStringOrDefault(outFlightList, "company", ""));
            bundle.putInt("flightaptC", TravelUtils.getIntOrDefault(outFlightList, "aptC", 0));
            bundle.putInt("flightaotC", TravelUtils.getIntOrDefault(outFlightList, "aotC", 0));
            bundle.putInt("flightstop", TravelUtils.getIntOrDefault(outFlightList, "stop", 0));
            // Outbound cabin count goes to "size1"; the return leg's count goes to "size2" further
            // down.
            bundle.putString("size1", ((JsonValue) outFlightList.get("positionList")).getList().size() + "");
            bundle.putInt("flightsysPrice", TravelUtils.getIntOrDefault(outPositionList, "sysPrice", 0));
            bundle.putInt("flightsysPriceC", TravelUtils.getIntOrDefault(outPositionList, "sysPriceC", 0));
            bundle.putString("flightsysroomB", TravelUtils.getStringOrDefault(outPositionList, "roomB", ""));
            bundle.putInt("flightsysPrice", TravelUtils.getIntOrDefault(outPositionList, "sysPrice", 0));
            bundle.putInt("flightsysBPriceC", TravelUtils.getIntOrDefault(outPositionList, "sysBPriceC", 0));
            bundle.putString("flightcliPrice", ((JsonValue) outPositionList.get("cliPrice")).getDecimal() + "");
            bundle.putString("flightcliPriceC", ((JsonValue) outPositionList.get("cliPriceC")).getDecimal() + "");
            bundle.putInt("flightsysPrice", TravelUtils.getIntOrDefault(outPositionList, "sysPrice", 0));
            bundle.putString("flightlast", TravelUtils.getStringOrDefault(outPositionList, "last", "0"));
            if (outPositionList.get("rule") != null) {
                bundle.putString("flightrule", TravelUtils.getStringOrDefault(outPositionList, "rule", ""));
            } else {
                bundle.putString("flightrule", "");
            }
            bundle.putString("flightoffRate", outPositionList.containsKey("offRate") ? ((JsonValue) outPositionList.get("offRate")).getDecimal() + "" : "");
            bundle.putInt("flightoffPrice", TravelUtils.getIntOrDefault(outPositionList, "offPrice", 0));
            bundle.putInt("flightretPrice", TravelUtils.getIntOrDefault(outPositionList, "retPrice", 0));
            bundle.putInt("flightprice", TravelUtils.getIntOrDefault(outPositionList, "price", 0));
            bundle.putInt("flightoffPriceC", TravelUtils.getIntOrDefault(outPositionList, "offPriceC", 0));
            bundle.putInt("flightretPriceC", TravelUtils.getIntOrDefault(outPositionList, "retPriceC", 0));
            bundle.putInt("flightpriceC", TravelUtils.getIntOrDefault(outPositionList, "priceC", 0));
            bundle.putInt("flightindex", TravelUtils.getIntOrDefault(outPositionList, "index", 0));
            if (outPositionList.get("supplyId") != null) {
                bundle.putString("flightsupplyId", TravelUtils.getStringOrDefault(outPositionList, "supplyId", ""));
            } else {
                bundle.putString("flightsupplyId", "");
            }
            if (outPositionList.get("supplyPolicyId") != null) {
                bundle.putString("flightsupplyPolicyId", TravelUtils.getStringOrDefault(outPositionList, "supplyPolicyId", ""));
            } else {
                bundle.putString("flightsupplyPolicyId", "");
            }
            if (outPositionList.get("md5Str") != null) {
                bundle.putString("md5Str", TravelUtils.getStringOrDefault(outPositionList, "md5Str", ""));
            } else {
                bundle.putString("md5Str", "");
            }
            // Outbound guid still comes from outboundInfo; the return guid is added at the end
            // under "flightguid1".
            bundle.putString("flightguid", TravelUtils.getStringOrDefault(outboundInfo, "guid", ""));
            // From here on the return flight and cabin are written under the same key names with a
            // "1" suffix, e.g. "flightCode" becomes "flightCode1".
            bundle.putString("brandid1", TravelUtils.getStringOrDefault(returnFlightList, "brandid", ""));
            bundle.putString("flighticon1", TravelUtils.getStringOrDefault(returnFlightList, "picName", ""));
            bundle.putString("flightName1", TravelUtils.getStringOrDefault(returnFlightList, "companyName", ""));
            bundle.putString("flightCode1", TravelUtils.getStringOrDefault(returnFlightList, "fNo", ""));
            bundle.putString("flightRoom1", TravelUtils.getStringOrDefault(returnPositionList, "room", ""));
            bundle.putInt("flightPrice1", TravelUtils.getIntOrDefault(returnPositionList, "sysBPrice", 0));
            bundle.putString("flightDate1", TravelUtils.getStringOrDefault(returnFlightList, "fDate", ""));
            bundle.putString("flight_fTime1", TravelUtils.getStringOrDefault(returnFlightList, "fTime", ""));
            bundle.putString("gdsgroupid1", TravelUtils.getStringOrDefault(returnFlightList, "gdsgroupid", ""));
            bundle.putString("flight_aTime1", TravelUtils.getStringOrDefault(returnFlightList, "aTime", ""));
            bundle.putString("flightoaName1", TravelUtils.getStringOrDefault(returnFlightList, "oaName", ""));
            bundle.putString("flightaaName1", TravelUtils.getStringOrDefault(returnFlightList, "aaName", ""));
            bundle.putString("flight_oaFullName1", TravelUtils.getStringOrDefault(returnFlightList, "oaFullName", ""));
            bundle.putString("flight_aaFullName1", TravelUtils.getStringOrDefault(returnFlightList, "aaFullName", ""));
            bundle.putInt("flight_aptA1", TravelUtils.getIntOrDefault(returnFlightList, "aptA", 0));
            bundle.putInt("flight_aotA1", TravelUtils.getIntOrDefault(returnFlightList, "aotA", 0));
            bundle.putString("comid1", TravelUtils.getStringOrDefault(returnFlightList, "comid", ""));
            if (returnFlightList.get("ticketRetId") != null) {
                bundle.putInt("ticketRetId1", TravelUtils.getIntOrDefault(returnFlightList, "ticketRetId", 0));
            } else {
                bundle.putInt("ticketRetId1", 0);
            }
            // This reads offRate from the flight map, not the cabin.
            bundle.putString("flightoffRate1", returnFlightList.containsKey("offRate") ? ((JsonValue) returnFlightList.get("offRate")).getDecimal()
                    + "" : "");
            bundle.putString("flightoa1", TravelUtils.getStringOrDefault(returnFlightList, "oa", ""));
            bundle.putString("flightot1", TravelUtils.getStringOrDefault(returnFlightList, "ot", ""));
            bundle.putString("flightaa1", TravelUtils.getStringOrDefault(returnFlightList, "aa", ""));
            bundle.putString("flightat1", TravelUtils.getStringOrDefault(returnFlightList, "at", ""));
            bundle.putString("flightaDate1", TravelUtils.getStringOrDefault(returnFlightList, "aDate", ""));
            bundle.putString("flightcraft1", TravelUtils.getStringOrDefault(returnFlightList, "craft", ""));
            bundle.putString("flightcompany1", TravelUtils.getStringOrDefault(returnFlightList, "company", ""));
            bundle.putInt("flightaptC1", TravelUtils.getIntOrDefault(returnFlightList, "aptC", 0));
            bundle.putInt("flightaotC1", TravelUtils.getIntOrDefault(returnFlightList, "aotC", 0));
            bundle.putInt("flightstop1", TravelUtils.getIntOrDefault(returnFlightList, "stop", 0));
            bundle.putString("size2", ((JsonValue) returnFlightList.get("positionList")).getList().size() + "");
            bundle.putInt("flightsysPrice1", TravelUtils.getIntOrDefault(returnPositionList, "sysPrice", 0));
            bundle.putInt("flightsysPriceC1", TravelUtils.getIntOrDefault(returnPositionList, "sysPriceC", 0));
            bundle.putString("flightsysroomB1", TravelUtils.getStringOrDefault(returnPositionList, "roomB", ""));
            bundle.putInt("flightsysPrice1", TravelUtils.getIntOrDefault(returnPositionList, "sysPrice", 0));
            bundle.putInt("flightsysBPriceC1", TravelUtils.getIntOrDefault(returnPositionList, "sysBPriceC", 0));
            // As on the outbound leg, cliPrice and cliPriceC must exist in the return cabin, since
            // no default applies.
            bundle.putString("flightcliPrice1", ((JsonValue) returnPositionList.get("cliPrice")).getDecimal() + "");
            bundle.putString("flightcliPriceC1", ((JsonValue) returnPositionList.get("cliPriceC")).getDecimal() + "");
            bundle.putInt("flightsysPrice1", TravelUtils.getIntOrDefault(returnPositionList, "sysPrice", 0));
            bundle.putString("flightlast1", TravelUtils.getStringOrDefault(returnPositionList, "last", "0"));
            if (returnPositionList.get("rule") != null) {
                bundle.putString("flightrule1", TravelUtils.getStringOrDefault(returnPositionList, "rule", ""));
            } else {
                bundle.putString("flightrule1", "");
            }
            // Bundle keeps only the last value put for a key, so flightoffRate1 ends up holding
            // the return cabin's rate, or "" when that cabin lacks offRate even if the flight map
            // had one.
            bundle.putString("flightoffRate1", returnPositionList.containsKey("offRate") ? ((JsonValue) returnPositionList.get("offRate")).getDecimal()
                    + "" : "");
            bundle.putInt("flightoffPrice1", TravelUtils.getIntOrDefault(returnPositionList, "offPrice", 0));
            bundle.putInt("flightretPrice1", TravelUtils.getIntOrDefault(returnPositionList, "retPrice", 0));
            bundle.putInt("flightprice1", TravelUtils.getIntOrDefault(returnPositionList, "price", 0));
            bundle.putInt("flightoffPriceC1", TravelUtils.getIntOrDefault(returnPositionList, "offPriceC", 0));
            bundle.putInt("flightretPriceC1", TravelUtils.getIntOrDefault(returnPositionList, "retPriceC", 0));
            bundle.putInt("flightpriceC1", TravelUtils.getIntOrDefault(returnPositionList, "priceC", 0));
            bundle.putInt("flightindex1", TravelUtils.getIntOrDefault(returnPositionList, "index", 0));
            if (returnPositionList.get("supplyId") != null) {
                bundle.putString("flightsupplyId1", TravelUtils.getStringOrDefault(returnPositionList, "supplyId", ""));
            } else {
                bundle.putString("flightsupplyId1", "");
            }
            if (returnPositionList.get("supplyPolicyId") != null) {
                bundle.putString("flightsupplyPolicyId1", TravelUtils.getStringOrDefault(returnPositionList, "supplyPolicyId", ""));
            } else {
                bundle.putString("flightsupplyPolicyId1", "");
            }
            if (returnPositionList.get("md5Str") != null) {
                bundle.putString("md5Str1", TravelUtils.getStringOrDefault(returnPositionList, "md5Str", ""));
            } else {
                bundle.putString("md5Str1", "");
            }
            // Read from the info map stored with the mode-2 setData call.
            bundle.putString("flightguid1", TravelUtils.getStringOrDefault(returnInfo, "guid", ""));
        }
        return bundle;
    }

    /**
     * Index-aligned with airlineIcons: the code at position i selects the drawable at position i,
     * so both arrays hold 25 entries and any new code needs its icon at the same index.
     */
    static final String[] airlineCodes = {"CA", "HO", "3U", "8L", "BK", "CZ", "EU", "FM", "HO",
			"JD", "JR", "KN", "KY", "MF", "MU", "NS", "OQ", "SC", "TV", "VD", "ZH", "G5",
			"CN", "PN", "HU"};
	/**
	 * "HO" appears at positions 1 and 8 in airlineCodes, and both positions here hold
	 * R.drawable.ho, so either match gives the same icon.
	 */
	static final int[] airlineIcons = {R.drawable.ca, R.drawable.ho, R.drawable.uu, R.drawable.ll,
			R.drawable.bk, R.drawable.cz, R.drawable.eu, R.drawable.fm, R.drawable.ho, R.drawable.jd,
			R.drawable.jr, R.drawable.kn, R.drawable.ky, R.drawable.mf, R.drawable.mu, R.drawable.ns,
			R.drawable.oq, R.drawable.sc, R.drawable.tv, R.drawable.vd, R.drawable.zh, R.drawable.gg,
			R.drawable.cn, R.drawable.pn, R.drawable.hu};

	/**
	 * Wraps the bundle from buildOrderBundle in an intent whose target is always
	 * FlightOrderFormActivity.
	 */
	final void startOrderActivity(final Bundle paramBundle) {
	    final Intent it = new Intent();
        it.putExtras(paramBundle);
        // When requireLogon returns true, the order form starts at once from the adapter's
        // context.
        if (TravelConfig.requireLogon(context)) {
            it.setClass(context, FlightOrderFormActivity.class);
            context.startActivity(it);
        } else {
            // Otherwise nothing is started here; the prepared intent and target class go to
            // LogonActivity.setTarget instead.
            LogonActivity.setTarget(it, FlightOrderFormActivity.class);
        }
    }

	/**
	 * Returns whichever list the last setData call passed, which may be either leg.
	 */
	public List getFlightList() {
		return this.flightList;
	}

	/**
	 * 1 stores the outbound leg and 2 the return leg; any other value makes setData change only
	 * the displayed list.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setData(final Map info, final List flightList) {
		// The mode is read at call time, so the setMode call has to come first.
		switch (mode) {
			case 1:
	            outboundInfo = info;
	            outboundList = flightList;
				break;
			case 2:
				returnInfo = info;
		        returnList = flightList;
				break;
			default:
				break;
		}

		// Set in every mode, including the default case, so the display always follows the latest
		// call.
		this.flightList = flightList;
	}

	public int getMode() {
		return mode;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole cabin list and ignores childPosition; null when no list is set
		// or the flight has no positionList.
		return flightList != null
				&&  ((Map) flightList.get(groupPosition)).containsKey("positionList") ?
					((JsonValue) ((Map) flightList.get(groupPosition)).get("positionList")).getList() :
					null;
	}

	@Override
	public long getChildId(int arg0, int paramInt) {
		// Child ids are just the position within the group, which hasStableIds declares stable.
		return paramInt;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View paramView, ViewGroup paramViewGroup) {
		ItemViewHolder holder;
		// View-holder pattern: the inflated child view caches its six widgets in its tag, and
		// recycled views reuse them without new lookups.
		if (null == paramView) {
			paramView = this.inflater.inflate(R.layout.flightlist_item_inner, null);
			holder = new ItemViewHolder();
			holder.priceText = (TextView) paramView.findViewById(R.id.price_inner);
			holder.discountText = (TextView) paramView.findViewById(R.id.tv_flight_child_discount);
			holder.roomText = (TextView) paramView.findViewById(R.id.companyroom_inner);
			holder.offerText = (TextView) paramView.findViewById(R.id.ebuy_offer);
			holder.returnPriceText = (TextView) paramView.findViewById(R.id.ebuy_offerprice_inner);
			holder.orderButton = (Button) paramView.findViewById(R.id.order_inner);
			paramView.setTag(holder);
		} else {
			holder = (ItemViewHolder) paramView.getTag();
		}
		// A new listener is bound on every call because a recycled row may have belonged to
		// another group or child position.
		holder.orderButton.setOnClickListener(new CellClickListener(this, groupPosition, childPosition));
		
		// Unlike getChild, this assumes flightList is set and the flight has positionList; the
		// price, offRate, room, offPrice and retPrice entries read below must also be present, as
		// none has a default.
		Map cellData = (Map) ((JsonValue) ((Map) this.flightList.get(groupPosition)).get("positionList")).getList().get(childPosition);
		// e.g. a cabin price of 680 shows the price_flag string followed by "680".
		holder.priceText.setText(this.context.getResources().getString(R.string.price_flag) + String.valueOf(((JsonValue) cellData.get("price")).getInt()));
		// The offRate decimal is shown with a literal one-character suffix appended.
		holder.discountText.setText(((JsonValue) cellData.get("offRate")).getDecimal() + "折");
		String roomType = ((JsonValue) cellData.get("room")).getString();
		String roomTypeStr = null;
		// Room code "F" and "C" each map to their own prompt; any other code, e.g. "Y", shows the
		// economy prompt followed by the raw code, giving the prompt text plus "Y".
		if(roomType.equals("F")){
			roomTypeStr=this.context.getResources().getString(R.string.flight_list_childview_show_main_berth_prompt);
		}else if(roomType.equals("C")){
			roomTypeStr = this.context.getResources().getString(R.string.flight_list_childview_show_business_berth_prompt);
		}else{
			roomTypeStr = this.context.getResources().getString(R.string.flight_list_childview_show_economy_berth_prompt) + roomType;
		}
		holder.roomText.setText(roomTypeStr);
		// Shows the offer prompt, the price_flag string and the offPrice integer, in that order.
		holder.offerText.setText(this.context.getResources().getString(R.string.flight_list_show_ebuy_already_down_prompt) +  this.context.getResources().getString(R.string.price_flag)  + String.valueOf(((JsonValue) cellData.get("offPrice")).getInt()));
		// The return-ticket prompt is followed by retPrice with no price_flag, unlike the other
		// price fields.
		holder.returnPriceText.setText(this.context.getResources().getString(R.string.flight_list_show_return_ticket_prompt) + String.valueOf(((JsonValue) cellData.get("retPrice")).getInt()));

		return paramView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Mirrors getChild: no list or no positionList gives 0 children, so such a flight shows no
		// cabins when expanded.
		return flightList != null
				&&  ((Map) flightList.get(groupPosition)).containsKey("positionList") ?
				((JsonValue) ((Map) flightList.get(groupPosition)).get("positionList")).getList().size() :
				0;
	}

	@Override
	public Object getGroup(int arg0) {
		// Returns the whole flight list, not the map at the given position.
		return flightList;
	}

	@Override
	public int getGroupCount() {
		// An unset list counts as zero groups, which keeps the list view empty before the first
		// setData.
		return flightList != null ? flightList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean paramIsExpanded, View paramView, ViewGroup paramViewGroup) {
		// Same holder scheme as the child rows, with the nine group widgets cached in the view's
		// tag.
		PassengerViewHolder holder;
		if (null == paramView) {
			paramView = this.inflater.inflate(R.layout.flightlist_item, null);
			holder = new PassengerViewHolder();
			holder.companyNameText = ((TextView) paramView.findViewById(R.id.companyname));
			holder.priceText = ((TextView) paramView.findViewById(R.id.price));
			holder.discountText = ((TextView) paramView.findViewById(R.id.tv_flight_discount));
			holder.startTimeText = ((TextView) paramView.findViewById(R.id.starttime));
			holder.offerPriceText = ((TextView) paramView.findViewById(R.id.ebuy_offerprice));
			holder.endTimeText = ((TextView) paramView.findViewById(R.id.endtime));
			holder.backTicketText = ((TextView) paramView.findViewById(R.id.backticket));
			holder.flightImage = ((ImageView) paramView.findViewById(R.id.flight_image));
			holder.arrowImage = ((ImageView) paramView.findViewById(R.id.ivRightArrow));
			paramView.setTag(holder);
		} else {
			holder = (PassengerViewHolder) paramView.getTag();
		}
		
		// The arrow points down while the group is expanded and right while collapsed; it is reset
		// on every bind because views are recycled.
		if (paramIsExpanded) {
			holder.arrowImage.setBackgroundResource(R.drawable.group_down_arrow);
		} else {
			holder.arrowImage.setBackgroundResource(R.drawable.group_right_arrow);
		}
		
		Map flightGroupData = (Map) this.flightList.get(groupPosition);
		// The first cabin stands in for the whole flight in the group row; an empty positionList
		// makes get(0) throw.
		Map privilegeFlightGroup = (Map) ((JsonValue) flightGroupData.get("positionList")).getList().get(0);

		// The group row reads roomB, whereas child rows read room.
		String roomType = ((JsonValue) privilegeFlightGroup.get("roomB")).getString();
		String roomTypeStr = null;
		if (roomType.equals("F")) {
			roomTypeStr = this.context.getResources().getString(R.string.flight_list_groupview_show_main_berth_prompt);
		} else if (roomType.equals("C")) {
			roomTypeStr = this.context.getResources().getString(R.string.flight_list_groupview_show_business_berth_prompt);
		} else {
			roomTypeStr = this.context.getResources().getString(R.string.flight_list_groupview_show_economy_berth_prompt);
		}
		// Airline name and flight number are joined with no separator, e.g. a name followed
		// directly by "1234".
		holder.companyNameText.setText(((JsonValue) flightGroupData.get("companyName")).getString() + ((JsonValue) flightGroupData.get("fNo")).getString());
		holder.priceText.setText(this.context.getResources().getString(R.string.price_flag) + String.valueOf(((JsonValue) privilegeFlightGroup.get("price")).getInt()));
		holder.discountText.setText(((JsonValue) privilegeFlightGroup.get("offRate")).getDecimal() + "折");
		// Departure time and origin name are joined with one space; arrival at the next step uses
		// two.
		holder.startTimeText.setText(((JsonValue) flightGroupData.get("fTime")).getString() + " " + ((JsonValue) flightGroupData.get("oaFullName")).getString());
		holder.offerPriceText.setText(this.context.getResources().getString(R.string.flight_list_show_ebuy_already_down_prompt) + this.context.getResources().getString(R.string.price_flag)
                + String.valueOf(((JsonValue) privilegeFlightGroup.get("offPrice")).getInt()));
		
		holder.endTimeText.setText(((JsonValue) flightGroupData.get("aTime")).getString() + "  " + ((JsonValue) flightGroupData.get("aaFullName")).getString());
		
		// With a retPrice of 0 the separate offer line is hidden and its text moves into
		// backTicketText; otherwise the offer line is shown and backTicketText carries the
		// return-ticket price.
		if (((JsonValue) privilegeFlightGroup.get("retPrice")).getInt() == 0) {
			holder.offerPriceText.setVisibility(View.GONE);
			holder.backTicketText.setText(this.context.getResources().getString(R.string.flight_list_show_ebuy_already_down_prompt) + this.context.getResources().getString(R.string.price_flag)
                    + String.valueOf(((JsonValue) privilegeFlightGroup.get("offPrice")).getInt()));
		} else {
			holder.offerPriceText.setVisibility(View.VISIBLE);
			holder.backTicketText.setText(this.context.getResources().getString(R.string.flight_list_show_return_ticket_prompt) + String.valueOf(((JsonValue) privilegeFlightGroup.get("retPrice")).getInt()));
		}
		
		// Linear search of airlineCodes for picName; the loop does not stop at a match, so the
		// last matching index sets the image.
		int flightCodeArrLen = airlineCodes.length;
		String picName = ((JsonValue) flightGroupData.get("picName")).getString();
		// Cleared first so a recycled row does not keep the previous flight's logo when picName
		// matches no code.
		holder.flightImage.setImageDrawable(null);
		for (int i = 0; i < flightCodeArrLen; i++) {
			if (picName.equals(airlineCodes[i])) {
				holder.flightImage.setImageResource(airlineIcons[i]);
			}
		}
		return paramView;
	}

	@Override
	public boolean hasStableIds() {
		// Safe to declare because group and child ids are plain positions, as returned by
		// getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		// Every cabin row is selectable, whatever its contents.
		return true;
	}
}
