// Part of the stand-in server for tests (see StandInServer): the travel side. It reads flights,
// international flights, hotels, landmarks, group-buy deals and cities, regions, insurance and
// airline rules from data.json, and answers searches, passenger lists and orders from that data and
// the in-memory state: a search filters by the cities and dates sent, an order is priced from what
// was chosen, seats and rooms taken by orders are no longer offered.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StandInServer.arr;
import static stubs.server.StandInServer.money;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.put;

class Catalog {
    private final StandInServer server;
    private final JSONObject data;
    /** Seats (flight|date|cabin) and rooms (hotel|room|date) taken by live orders. */
    private final Map<String, Integer> taken = new HashMap<String, Integer>();
    private final Map<String, Integer> dealSold = new HashMap<String, Integer>();
    /** Card type names by the code the apps send; order details name the card in travellerInfos. */
    private static final String[] CARD_NAMES = {"身份证", "护照", "军官证", "港澳通行证", "台胞证", "回乡证", "其他"};
    /** International frequent passengers (queryCommonPassenger.htm) of each user. */
    private final Map<StandInServer.User, List<Map<String, String>>> intlPassengers = new HashMap<StandInServer.User, List<Map<String, String>>>();

    Catalog(StandInServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    JSONObject route(StandInServer.Call c) {
        switch (c.seg) {
            case "flightInfo.htm": return flightInfo(c);
            case "ruleInfo.htm": return rule(c);
            case "queryInsurance.htm": case "getInsurance.htm": return obj("insurance", arr(list("insurance")), "returnCode", "0");
            case "submitOrder.htm": return submitFlightOrder(c);
            case "orderList.htm": return flightOrderList(c);
            case "orderInfo.htm": return flightOrderInfo(c);
            case "cancelOrder.htm": return cancelFlightOrder(c);
            case "viewTraveller.htm": return travellers(c);
            case "modifyTraveller.htm": return modifyTraveller(c);
            case "deleteTraveller.htm": return deleteTravellers(c);
            case "singleFlight.htm": case "doubleFlight.htm": return intlSearch(c);
            case "check.htm": return intlCheck(c);
            case "queryCommonPassenger.htm": return intlPassengers(c);
            case "addCommonPassenger.htm": return addIntlPassenger(c);
            case "deleteCommonPassenger.htm": return deleteIntlPassengers(c);
            case "queryCommonSendAddress.htm": return sendAddresses(c);
            case "orderDetial.htm": return flightOrderInfo(c);
            case "searchHotel.htm": return searchHotels(c);
            case "showHotelDetail.htm": return hotelDetail(c);
            case "showHotelRatePlans.htm": return ratePlans(c);
            case "retrieveLandMark.htm": return landmarks(c);
            case "submitHotelOrder.htm": return submitHotelOrder(c);
            case "searchHotelOrders.htm": return hotelOrders(c);
            case "showHotelOrderDetail.htm": return hotelOrderDetail(c);
            case "getCityList.htm": return groupCities();
            case "getHTGoodsPageData.htm": case "getGoodsPageData.htm": return dealSearch(c);
            case "getGroupBuyDetail.htm": return dealDetail(c);
            case "getReferOrder.htm": return referOrder(c);
            case "getOrderList.htm": return groupOrders(c);
            case "getOrderDetail.htm": return groupOrderDetail(c);
            case "getOrderCancel.htm": case "getOrderRefund.htm": return groupOrderChange(c);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- data access

    private List<JSONObject> list(String name) {
        return items(data.optJSONArray(name));
    }

    private static List<JSONObject> items(JSONArray a) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String name, String key, String value) {
        return find(list(name), key, value);
    }

    private static JSONObject find(List<JSONObject> in, String key, String value) {
        for (JSONObject o : in) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject parseJson(String s) {
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    String newUserBalance() {
        return data.optString("newUserBalance", "0.00");
    }

    private static String city(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().length() > 10 ? s.trim().substring(0, 10) : s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean flies(JSONObject f, LocalDate d) {
        return f.optString("days").contains(String.valueOf(d.getDayOfWeek().getValue()));
    }

    private static int round10(double v) {
        return (int) (Math.round(v / 10.0) * 10);
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private int taken(String key) {
        Integer n = taken.get(key);
        return n == null ? 0 : n;
    }

    private void take(String key, int n) {
        taken.put(key, taken(key) + n);
    }

    @SuppressWarnings("unchecked")
    private static <T> T info(StandInServer.Order o, String key) {
        return (T) o.info.get(key);
    }

    private List<StandInServer.Order> ordersOf(StandInServer.User u, String kind) {
        List<StandInServer.Order> out = new ArrayList<StandInServer.Order>();
        for (StandInServer.Order o : server.orders.values()) {
            if (o.user == u && o.kind.equals(kind)) {
                out.add(0, o);
            }
        }
        return out;
    }

    private StandInServer.Order order(String id, String kind, StandInServer.User u) {
        StandInServer.Order o = server.orders.get(id);
        return o != null && o.kind.equals(kind) && (u == null || o.user == u) ? o : null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    void markPaid(StandInServer.Order o) {
        o.state = "paid";
        if (o.kind.equals("group")) {
            List<Object> vouchers = new ArrayList<Object>();
            int qty = (Integer) o.info.get("qty");
            JSONObject deal = info(o, "deal");
            // The app reads a travel (type "0") coupon's status "2" as in force, a hotel coupon's "1" as unused.
            String fresh = "0".equals(deal.optString("tuanGouType")) ? "2" : "1";
            for (int i = 0; i < qty; i++) {
                vouchers.add(obj("voucherCode", server.nextId("V"), "voucherPasswd", String.valueOf(100000 + server.random.nextInt(900000)),
                        "startTime", now("yyyy-MM-dd"), "endTime", info(o, "endDate"), "status", fresh,
                        "voucherOrderId", o.id, "spOrderId", "SP" + o.id, "orderItemId", o.id + "-" + i));
            }
            o.info.put("vouchers", vouchers);
            if (deal.optBoolean("voucherMap")) { // one code valid for all units, refunded by count
                o.info.put("voucherMap", obj("voucherCode", server.nextId("V"), "voucherPasswd", String.valueOf(100000 + server.random.nextInt(900000)),
                        "sendCount", String.valueOf(qty), "startTime", now("yyyy-MM-dd"), "endTime", info(o, "endDate"),
                        "preused", "0", "notUse", String.valueOf(qty), "overUsed", "0", "used", "0", "obsolete", "0"));
            }
            String pid = info(o, "snProId");
            dealSold.put(pid, (dealSold.containsKey(pid) ? dealSold.get(pid) : 0) + qty);
        }
    }

    // ---------------------------------------------------------------- regions and addresses

    JSONObject regions(StandInServer.Call c) {
        List<Object> out = new ArrayList<Object>();
        for (JSONObject p : list("regions")) {
            if (c.seg.equals("SNiPhoneProvinceView")) {
                out.add(obj("provinceCode", p.optString("code"), "provinceName", p.optString("name")));
                continue;
            }
            for (JSONObject ct : items(p.optJSONArray("cities"))) {
                if (c.seg.equals("SNiPhoneCityView")) {
                    if (p.optString("code").equals(c.get("provinceCode"))) {
                        out.add(obj("cityNo", ct.optString("code"), "cityName", ct.optString("name"), "provinceName", p.optString("name")));
                    }
                    continue;
                }
                for (JSONObject d : items(ct.optJSONArray("districts"))) {
                    if (c.seg.equals("SNiPhoneDistrictView")) {
                        if (ct.optString("code").equals(c.get("cityID"))) {
                            out.add(obj("distNo", d.optString("code"), "distName", d.optString("name")));
                        }
                    } else if (d.optString("code").equals(c.get("distID"))) {
                        for (JSONObject t : items(d.optJSONArray("towns"))) {
                            out.add(obj("townNo", t.optString("code"), "townName", t.optString("name")));
                        }
                    }
                }
            }
        }
        String key = c.seg.equals("SNiPhoneProvinceView") ? "provinceList" : c.seg.equals("SNiPhoneCityView") ? "cityList"
                : c.seg.equals("SNiPhoneDistrictView") ? "districtList" : "townList";
        return obj("errorCode", "", key, arr(out));
    }

    /** Codes and names of a province/city/district[/town]; null when they do not nest in the data. */
    Map<String, String> regionNames(String province, String cityCode, String district, String town) {
        JSONObject p = find("regions", "code", province);
        JSONObject ct = p == null ? null : find(items(p.optJSONArray("cities")), "code", cityCode);
        JSONObject d = ct == null ? null : find(items(ct.optJSONArray("districts")), "code", district);
        if (d == null) {
            return null;
        }
        JSONObject t = find(items(d.optJSONArray("towns")), "code", town);
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("province", province);
        m.put("city", cityCode);
        m.put("district", district);
        m.put("town", t == null ? "" : town);
        m.put("provinceName", p.optString("name"));
        m.put("cityName", ct.optString("name"));
        m.put("districtName", d.optString("name"));
        m.put("townName", t == null ? "" : t.optString("name"));
        return m;
    }

    /** The member's own (first) address record a new account starts with. */
    Map<String, String> primaryAddress(StandInServer.User u, String addressNo) {
        JSONObject p = list("regions").get(0);
        JSONObject ct = items(p.optJSONArray("cities")).get(0);
        JSONObject d = items(ct.optJSONArray("districts")).get(0);
        JSONObject t = items(d.optJSONArray("towns")).get(0);
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("addressNo", addressNo);
        a.putAll(regionNames(p.optString("code"), ct.optString("code"), d.optString("code"), t.optString("code")));
        a.put("recipient", u.name);
        a.put("tel", u.logonId);
        a.put("addressContent", "");
        a.put("addressDetail", "");
        a.put("usedByEasilyBuy", "0");
        return a;
    }

    // ---------------------------------------------------------------- domestic flights

    private JSONObject flightTemplate(String fNo) {
        return find("flights", "fNo", fNo);
    }

    void setFare(String fNo, int fare) {
        put(flightTemplate(fNo), "fare", fare);
    }

    /** A flight of the data on a date, with its cabins that still have seats; null when none has. */
    private JSONObject flightJson(JSONObject f, LocalDate d) {
        List<JSONObject> cabins = new ArrayList<JSONObject>();
        int i = 0;
        for (JSONObject cab : items(f.optJSONArray("cabins"))) {
            JSONObject p = cabinJson(f, cab, d);
            if (p.optInt("last") > 0) {
                put(p, "index", i++);
                cabins.add(p);
            }
        }
        if (cabins.isEmpty()) {
            return null;
        }
        Collections.sort(cabins, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optInt("price") - b.optInt("price");
            }
        });
        String aDate = f.optString("aTime").compareTo(f.optString("fTime")) < 0 ? d.plusDays(1).toString() : d.toString();
        String company = f.optString("company");
        return obj("companyName", f.optString("companyName"), "fNo", f.optString("fNo"), "fTime", f.optString("fTime"),
                "aTime", f.optString("aTime"), "oaFullName", f.optString("oaFullName"), "aaFullName", f.optString("aaFullName"),
                "picName", company, "company", company, "positionList", arr(cabins), "brandid", "", "fDate", d.toString(),
                "gdsgroupid", "", "oaName", f.optString("oaName"), "aaName", f.optString("aaName"),
                "aptA", f.optInt("tax"), "aotA", f.optInt("fuel"), "aptC", 0, "aotC", f.optInt("fuel") / 2,
                "oa", f.optString("oa"), "ot", "", "aa", f.optString("aa"), "at", "", "aDate", aDate,
                "craft", f.optString("craft"), "stop", f.optInt("stop"), "comid", company, "ticketRetId", 0);
    }

    private JSONObject cabinJson(JSONObject f, JSONObject cab, LocalDate d) {
        int fare = f.optInt("fare");
        String room = cab.optString("room");
        int price = round10(fare * cab.optDouble("offRate") / 10);
        int priceC = round10(fare / 2.0);
        int offPrice = cab.optInt("offPrice");
        int left = cab.optInt("seats") - taken(f.optString("fNo") + "|" + d + "|" + room);
        return obj("price", price, "offRate", cab.optDouble("offRate"), "offPrice", offPrice, "retPrice", cab.optInt("retPrice"),
                "room", room, "roomB", room.equals("F") || room.equals("C") ? room : "Y",
                "cliPrice", (double) (price - offPrice), "cliPriceC", (double) priceC, "sysPrice", price, "sysPriceC", priceC,
                "sysBPrice", price, "sysBPriceC", priceC, "last", String.valueOf(Math.max(0, left)),
                "rule", f.optString("company") + "|" + room, "offPriceC", 0, "retPriceC", 0, "priceC", priceC,
                "supplyId", "S" + f.optString("company"), "supplyPolicyId", "P" + f.optString("fNo") + room, "md5Str", "");
    }

    private JSONObject flightInfo(StandInServer.Call c) {
        String from = city(c.get("orgAirport"));
        String to = city(c.get("desAirport"));
        LocalDate d = date(c.get("flyDate"));
        if (d == null) {
            return obj("statusCode", "3", "errorMsg", "出发日期格式错误");
        }
        if (d.isBefore(LocalDate.now())) {
            return obj("statusCode", "4", "errorMsg", "出发日期不能早于今天");
        }
        List<JSONObject> flights = new ArrayList<JSONObject>();
        for (JSONObject f : list("flights")) {
            JSONObject fl = f.optString("from").equals(from) && f.optString("to").equals(to) && flies(f, d) ? flightJson(f, d) : null;
            if (fl != null) {
                flights.add(fl);
            }
        }
        Collections.sort(flights, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optString("fTime").compareTo(b.optString("fTime"));
            }
        });
        return obj("statusCode", flights.isEmpty() ? "2" : "1", "errorMsg", "",
                "flightInfo", obj("guid", UUID.randomUUID().toString(), "flightList", arr(flights)));
    }

    private JSONObject rule(StandInServer.Call c) {
        JSONObject r = find("rules", "company", c.has("company") ? c.get("company") : c.get("rule").split("\\|")[0]);
        if (r == null) {
            return obj();
        }
        return obj("refund", r.optString("refund"), "change", r.optString("change"), "changeDate", r.optString("changeDate"),
                "upgrate", r.optString("upgrate"));
    }

    private JSONObject submitFlightOrder(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId", "memberCardNum");
        if (u == null) {
            return obj("returnKey", "1", "returnMessage", "请先登录");
        }
        List<Map<String, String>> travellers = new ArrayList<Map<String, String>>();
        for (int i = 0, n = toInt(c.get("customerCount"), 0); i < n; i++) {
            Map<String, String> t = findTraveller(u, c.get("travellerId" + i));
            if (t == null) {
                return obj("returnKey", "1", "returnMessage", "乘机人信息有误");
            }
            travellers.add(t);
        }
        if (travellers.isEmpty()) {
            return obj("returnKey", "1", "returnMessage", "请选择乘机人");
        }
        if (c.get("contactName").trim().isEmpty() || !c.get("contactMobile").trim().matches("1\\d{10}")) {
            return obj("returnKey", "1", "returnMessage", "联系人信息有误");
        }
        String[] suffixes = "OW".equals(c.get("oneOrRoundWay")) ? new String[] {"1"}
                : "RT".equals(c.get("oneOrRoundWay")) ? new String[] {"2", "3"} : new String[0];
        if (suffixes.length == 0) {
            return obj("returnKey", "5", "returnMessage", "行程类型有误");
        }
        List<Map<String, Object>> legs = new ArrayList<Map<String, Object>>();
        boolean priceChanged = false;
        BigDecimal total = BigDecimal.ZERO;
        int adults = 0;
        for (Map<String, String> t : travellers) {
            adults += "2".equals(t.get("travellerType")) ? 0 : 1;
        }
        int children = travellers.size() - adults;
        for (String s : suffixes) {
            JSONObject f = flightTemplate(c.get("fNo" + s));
            LocalDate d = date(c.get("fDate" + s));
            JSONObject cab = f == null || d == null || !flies(f, d) ? null : find(items(f.optJSONArray("cabins")), "room", c.get("room" + s));
            if (cab == null) {
                return obj("returnKey", "5", "returnMessage", "航班信息有误");
            }
            JSONObject p = cabinJson(f, cab, d);
            if (p.optInt("last") < travellers.size()) {
                return obj("returnKey", "4");
            }
            for (StandInServer.Order o : ordersOf(u, "flight")) {
                for (Map<String, Object> leg : Catalog.<List<Map<String, Object>>>info(o, "legs")) {
                    if (!"cancelled".equals(o.state) && leg.get("key").equals(f.optString("fNo") + "@" + d)) {
                        return obj("returnKey", "6");
                    }
                }
            }
            priceChanged |= !String.valueOf(p.optInt("price")).equals(c.get("price" + s).trim());
            // the app totals sysPrice + aptA + aotA + retPrice - offPrice a head (children: the C fields)
            int adultFare = p.optInt("sysPrice") + p.optInt("retPrice") - p.optInt("offPrice");
            int adultUnit = adultFare + f.optInt("tax") + f.optInt("fuel");
            int childUnit = p.optInt("priceC") + f.optInt("fuel") / 2;
            total = total.add(BigDecimal.valueOf(adults * adultUnit + children * childUnit));
            Map<String, Object> leg = new LinkedHashMap<String, Object>();
            leg.put("key", f.optString("fNo") + "@" + d);
            leg.put("flight", f);
            leg.put("date", d);
            leg.put("room", cab.optString("room"));
            leg.put("adultPrice", adultFare);
            leg.put("childPrice", p.optInt("priceC"));
            legs.add(leg);
        }
        List<Map<String, String>> insurance = new ArrayList<Map<String, String>>();
        for (int i = 0; i < travellers.size(); i++) {
            JSONObject ins = find("insurance", "prdid", c.get("insuranceId" + i + "_0"));
            int count = Math.max(1, toInt(c.get("insuranceNum" + i + "_0"), 1));
            if (ins != null) {
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("traveller", String.valueOf(i));
                m.put("insuranceName", ins.optString("insuranceName"));
                // a copy covers one flight: the app counts them per leg (a round trip doubles them)
                m.put("salePrice", new BigDecimal(ins.optString("salePrice")).multiply(BigDecimal.valueOf(count * suffixes.length)).toPlainString());
                insurance.add(m);
                total = total.add(new BigDecimal(m.get("salePrice")));
            }
        }
        StandInServer.Order o = new StandInServer.Order();
        o.id = server.nextId("");
        o.kind = "flight";
        o.user = u;
        o.amount = total;
        o.created = now("yyyy-MM-dd HH:mm:ss");
        o.info.put("legs", legs);
        o.info.put("travellers", new ArrayList<Map<String, String>>(travellers));
        o.info.put("insurance", insurance);
        o.info.put("contactName", c.get("contactName").trim());
        o.info.put("contactMobile", c.get("contactMobile").trim());
        o.info.put("addressType", c.get("addressType"));
        Map<String, String> region = regionNames(c.get("proCode"), c.get("cityId"), c.get("districtId"), "");
        o.info.put("address", obj("firstName", c.get("addressName"), "proName", region == null ? "" : region.get("provinceName"),
                "cityName", region == null ? "" : region.get("cityName"), "districtName", region == null ? "" : region.get("districtName"),
                "address", c.get("address")));
        server.orders.put(o.id, o);
        for (Map<String, Object> leg : legs) {
            take(((JSONObject) leg.get("flight")).optString("fNo") + "|" + leg.get("date") + "|" + leg.get("room"), travellers.size());
        }
        return obj("returnKey", priceChanged ? "3" : "2", "insuranceFlag", "0", "newCouponAmount", "0",
                "totalAmount", money(total), "ordersId", Long.parseLong(o.id));
    }

    private static String flightStatus(StandInServer.Order o) {
        return "pending".equals(o.state) ? "等待付款" : "paid".equals(o.state) ? "已支付" : "已取消";
    }

    private JSONObject flightOrderList(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        List<StandInServer.Order> all = u == null ? Collections.<StandInServer.Order>emptyList() : ordersOf(u, "flight");
        List<Object> rows = new ArrayList<Object>();
        for (StandInServer.Order o : page(all, Math.max(1, toInt(c.get("currentPage"), 1)), 10)) {
            List<Map<String, Object>> legs = info(o, "legs");
            JSONObject f = (JSONObject) legs.get(0).get("flight");
            rows.add(obj("orders_id", Long.parseLong(o.id), "createtime", o.created, "totalamount", money(o.amount),
                    "travnum", ((List<?>) o.info.get("travellers")).size(), "startairportname", f.optString("from"),
                    "arriveairportname", f.optString("to"), "airline_type", legs.size() > 1 ? "往返" : "单程",
                    "status", flightStatus(o)));
        }
        return obj("orders", obj("datas", arr(rows), "pageCount", pages(all.size(), 10)));
    }

    private JSONObject flightOrderInfo(StandInServer.Call c) {
        StandInServer.Order o = order(c.get("orderId"), "flight", server.user(c, "userId"));
        if (o == null) {
            return obj("errorCode", "1", "errorMsg", "订单不存在");
        }
        List<Map<String, Object>> legs = info(o, "legs");
        String type = legs.size() > 1 ? "往返" : "单程";
        List<Object> segs = new ArrayList<Object>();
        int adultFare = 0, childFare = 0, tax = 0, fuel = 0, childFuel = 0;
        for (int i = 0; i < legs.size(); i++) {
            Map<String, Object> leg = legs.get(i);
            JSONObject f = (JSONObject) leg.get("flight");
            JSONObject rule = find("rules", "company", f.optString("company"));
            String day = leg.get("date").toString();
            String aDay = f.optString("aTime").compareTo(f.optString("fTime")) < 0 ? ((LocalDate) leg.get("date")).plusDays(1).toString() : day;
            segs.add(obj("airline_type", type, "airlineinfo", i == 0 ? "去程" : "返程", "starttime", day + " " + f.optString("fTime"),
                    "arrivetime", aDay + " " + f.optString("aTime"), "startairport", f.optString("oaFullName"),
                    "arriveairport", f.optString("aaFullName"), "returnchange_id", String.valueOf(i + 1),
                    "startcityname", f.optString("from"), "arrivecityname", f.optString("to"),
                    "airlinecomname", f.optString("companyName"), "flightno", f.optString("fNo"),
                    "ruleInfo", obj("returnchangeId", i + 1, "ticketRefund", rule == null ? "" : rule.optString("refund"))));
            adultFare += (Integer) leg.get("adultPrice");
            childFare += (Integer) leg.get("childPrice");
            tax += f.optInt("tax");
            fuel += f.optInt("fuel");
            childFuel += f.optInt("fuel") / 2;
        }
        List<Object> tickets = new ArrayList<Object>();
        List<Object> travellerInfos = new ArrayList<Object>();
        List<Map<String, String>> travellers = info(o, "travellers");
        List<Map<String, String>> insurance = info(o, "insurance");
        for (int i = 0; i < travellers.size(); i++) {
            Map<String, String> t = travellers.get(i);
            boolean child = "2".equals(t.get("travellerType"));
            BigDecimal sum = BigDecimal.valueOf(child ? childFare + childFuel : adultFare + tax + fuel);
            List<Object> ins = new ArrayList<Object>();
            for (Map<String, String> m : insurance) {
                if (m.get("traveller").equals(String.valueOf(i))) {
                    ins.add(obj("supOrderId", o.id + "-" + i, "salePrice", m.get("salePrice"), "insuranceName", m.get("insuranceName")));
                    sum = sum.add(new BigDecimal(m.get("salePrice")));
                }
            }
            tickets.add(obj("travellername", t.get("firstName"), "traveller_type", child ? "儿童" : "成人", "card_type", t.get("cardType"),
                    "idCode", t.get("idCode"), "flightadultprice", (double) adultFare, "flightchildprice", (double) childFare,
                    "adultfee", (double) tax, "adulttax", (double) fuel, "childfee", 0.0, "childtax", (double) childFuel,
                    "adultadjustment", 0.0, "childadjustment", 0.0, "itinerary", "", "totalamount", sum.doubleValue(),
                    "status", flightStatus(o)));
            if (!ins.isEmpty()) {
                put((JSONObject) tickets.get(tickets.size() - 1), "insureLists", arr(ins)); // the apps read an absent list as "no insurance"
            }
            travellerInfos.add(obj("cardType", CARD_NAMES[Math.min(Math.max(toInt(t.get("cardType"), 6), 0), 6)], "firstName", t.get("firstName"), "idCode", t.get("idCode")));
        }
        JSONObject r = obj("airlineViewInfoBeans", arr(segs), "totalamount", money(o.amount), "airinfo", obj("airline_type", type),
                "ordersViewInfoBean", obj("ordersId", Long.parseLong(o.id), "createTime", o.created, "statusRemark", flightStatus(o),
                        "paymentType", "paid".equals(o.state) ? "易付宝" : "", "addressType", info(o, "addressType"),
                        "contactName", info(o, "contactName"), "mobile", info(o, "contactMobile")),
                "airticket", arr(tickets), "travellerInfos", arr(travellerInfos));
        put(r, "addressInfo", o.info.get("address"));
        return r;
    }

    private JSONObject cancelFlightOrder(StandInServer.Call c) {
        StandInServer.Order o = order(c.get("orderId"), "flight", server.user(c, "userId"));
        if (o == null || !"pending".equals(o.state)) {
            return obj("isSucc", "0");
        }
        o.state = "cancelled";
        int n = ((List<?>) o.info.get("travellers")).size();
        for (Map<String, Object> leg : Catalog.<List<Map<String, Object>>>info(o, "legs")) {
            take(((JSONObject) leg.get("flight")).optString("fNo") + "|" + leg.get("date") + "|" + leg.get("room"), -n);
        }
        return obj("isSucc", "1");
    }

    // ---------------------------------------------------------------- passengers

    private static Map<String, String> findTraveller(StandInServer.User u, String id) {
        for (Map<String, String> t : u.travellers) {
            if (t.get("travellerId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private JSONObject travellers(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> t : u == null ? Collections.<Map<String, String>>emptyList() : u.travellers) {
            JSONObject j = new JSONObject(t);
            put(j, "travellerId", Long.parseLong(t.get("travellerId")));
            out.add(j);
        }
        return obj("travellerInfo", arr(out));
    }

    private JSONObject modifyTraveller(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        String id = c.get("travellerId").trim();
        String name = c.get("firstName").trim();
        String idCode = c.get("idCode").trim();
        String cardType = c.get("cardType").trim();
        String type = c.get("travellerType").trim();
        if (u == null) {
            return obj("opResult", "2", "errorMsg", "请先登录");
        }
        String error = name.isEmpty() ? "请输入乘机人姓名" : idCode.isEmpty() ? "请输入证件号码"
                : "0".equals(cardType) && !idCode.matches("\\d{17}[\\dXx]") ? "身份证号码格式不正确"
                : !"1".equals(type) && !"2".equals(type) ? "乘机人类型有误" : null;
        for (Map<String, String> t : u.travellers) {
            if (error == null && t.get("idCode").equalsIgnoreCase(idCode) && !t.get("travellerId").equals(id)) {
                error = "该证件号码的乘机人已存在";
            }
        }
        Map<String, String> t = id.isEmpty() ? new LinkedHashMap<String, String>() : findTraveller(u, id);
        if (error == null && t == null) {
            error = "乘机人不存在";
        }
        if (error != null) {
            return obj("opResult", "1", "msg", error, "errorMsg", error);
        }
        if (id.isEmpty()) {
            t.put("travellerId", server.nextId(""));
            u.travellers.add(t);
        }
        t.put("usersId", u.token);
        t.put("firstName", name);
        t.put("cardType", cardType);
        t.put("idCode", idCode);
        t.put("travellerType", type);
        t.put("birthday", c.get("birthday").trim());
        return obj("opResult", "0", "travellerId", Long.parseLong(t.get("travellerId")));
    }

    private JSONObject deleteTravellers(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        int n = toInt(c.get("travellerNum"), 0);
        if (u == null || n <= 0) {
            return obj("opResult", "1", "errorMsg", "没有要删除的乘机人");
        }
        for (int i = 0; i < n; i++) {
            Map<String, String> t = findTraveller(u, c.get("travellerId" + i));
            if (t == null) {
                return obj("opResult", "1", "errorMsg", "乘机人不存在");
            }
            u.travellers.remove(t);
        }
        return obj("opResult", "0");
    }

    // ---------------------------------------------------------------- international passengers and addresses

    private List<Map<String, String>> intlPassengersOf(StandInServer.User u) {
        if (!intlPassengers.containsKey(u)) {
            intlPassengers.put(u, new ArrayList<Map<String, String>>());
        }
        return intlPassengers.get(u);
    }

    /** The list screen reads contactId, firstName, lastName, email, mobile, and travellerId, usersId, cardType, idCode, travellerType. */
    private JSONObject intlPassengers(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        if (u == null) {
            return obj("returnCode", "1", "returnMsg", "请先登录");
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> t : intlPassengersOf(u)) {
            long id = Long.parseLong(t.get("travellerId"));
            out.add(obj("contactId", id, "travellerId", id, "usersId", u.token, "firstName", t.get("firstName"),
                    "lastName", t.get("lastName"), "email", "", "mobile", "", "travellerType", t.get("travellerType"),
                    "cardType", t.get("cardType"), "idCode", t.get("idCode")));
        }
        return obj("returnCode", "0", "resultList", arr(out));
    }

    private JSONObject addIntlPassenger(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        String name = c.get("firstName").trim();
        String cerNo = c.get("cerNo").trim();
        String type = c.get("passengerType").trim();
        String error = u == null ? "请先登录" : name.isEmpty() || cerNo.isEmpty() ? "乘客信息不完整"
                : !"1".equals(type) && !"2".equals(type) ? "乘客类型有误" : null;
        for (Map<String, String> t : u == null ? Collections.<Map<String, String>>emptyList() : intlPassengersOf(u)) {
            if (error == null && t.get("idCode").equalsIgnoreCase(cerNo)) {
                error = "该证件号码的乘客已存在";
            }
        }
        if (error != null) {
            return obj("returnCode", "1", "returnMsg", error);
        }
        Map<String, String> t = new LinkedHashMap<String, String>();
        t.put("travellerId", server.nextId(""));
        t.put("firstName", name);
        t.put("lastName", c.get("lastName").trim());
        t.put("cardType", c.get("cerType").trim());
        t.put("idCode", cerNo);
        t.put("travellerType", type);
        t.put("birthday", c.get("birthday").trim());
        intlPassengersOf(u).add(t);
        return obj("returnCode", "0", "returnMsg", "");
    }

    private JSONObject deleteIntlPassengers(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        int n = toInt(c.get("travellerNum"), 0);
        if (u == null || n <= 0) {
            return obj("opResult", "1", "errorMsg", "没有要删除的乘客");
        }
        List<Map<String, String>> gone = new ArrayList<Map<String, String>>();
        for (int i = 0; i < n; i++) {
            Map<String, String> t = null;
            for (Map<String, String> p : intlPassengersOf(u)) {
                t = p.get("travellerId").equals(c.get("travellerId" + i).trim()) ? p : t;
            }
            if (t == null) {
                return obj("opResult", "1", "errorMsg", "乘客不存在");
            }
            gone.add(t);
        }
        intlPassengersOf(u).removeAll(gone);
        return obj("opResult", "0");
    }

    /** Ticket delivery addresses: the user's addresses after the primary one, or 5015 when there are none. */
    private JSONObject sendAddresses(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> a : u == null ? Collections.<Map<String, String>>emptyList() : u.addresses.subList(1, u.addresses.size())) {
            out.add(obj("proName", a.get("provinceName"), "cityName", a.get("cityName"), "districtName", a.get("districtName"),
                    "address", a.get("addressContent"), "recipient", a.get("recipient"), "tel", a.get("tel"),
                    "usedByEasilyBuy", a.get("usedByEasilyBuy")));
        }
        return obj("returnCode", out.isEmpty() ? "5015" : "0", "resultList", arr(out));
    }

    // ---------------------------------------------------------------- international flights

    private JSONObject intlSearch(StandInServer.Call c) {
        LocalDate go = date(c.get("flyDate"));
        boolean round = c.seg.equals("doubleFlight.htm");
        LocalDate back = round ? date(c.get("returnDate")) : null;
        if (go == null || go.isBefore(LocalDate.now()) || (round && (back == null || back.isBefore(go)))) {
            return obj("returnCode", "1", "returnMsg", "日期有误");
        }
        String from = city(c.get("orgAirport"));
        String to = city(c.get("desAirport"));
        String cabin = c.get("class").trim().isEmpty() ? "Y" : c.get("class").trim();
        if (!round) {
            return obj("returnCode", "0", "flightInfoList", arr(tickets(from, to, go, "0", cabin)));
        }
        return obj("returnCode", "0", "goFlightInfoList", arr(tickets(from, to, go, "0", cabin)),
                "backFlightInfoList", arr(tickets(to, from, back, "1", cabin)));
    }

    /** Flights between the cities on that day selling the cabin class, each with its fares of that class. */
    private List<JSONObject> tickets(String from, String to, LocalDate d, String goOrBack, String cabin) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : list("intlFlights")) {
            if (f.optString("from").equals(from) && f.optString("to").equals(to) && flies(f, d)) {
                JSONObject t = ticket(f, d, goOrBack, cabin);
                if (t.optJSONArray("sysAirPrices").length() > 0) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private JSONObject ticket(JSONObject f, LocalDate d, String goOrBack, String cabin) {
        List<JSONObject> segs = items(f.optJSONArray("segments"));
        String toDate = d.plusDays(toInt(f.optString("overNight"), 0)).toString();
        List<Object> combos = new ArrayList<Object>();
        for (JSONObject s : segs) {
            combos.add(obj("fromCity", f.optString("fromCode"), "fromCityName", f.optString("from"), "toCity", f.optString("toCode"),
                    "toCityName", f.optString("to"), "airlineCode", f.optString("airlineCode"), "airlineName", f.optString("airlineName"),
                    "goOrBack", goOrBack, "flightNo", s.optString("flightNo"), "fromAirport", s.optString("fromAirport"),
                    "fromAirportName", s.optString("fromAirportName"), "toAirport", s.optString("toAirport"),
                    "toAirportName", s.optString("toAirportName"), "equipType", s.optString("equipType"), "fromDate", d.toString(),
                    "fromTime", s.optString("fromTime"), "toDate", toDate, "toTime", s.optString("toTime"), "duration", s.optString("duration"),
                    "isShareFlight", "0", "isPauseFlight", "0", "floatOn", "", "floatOff", "", "pauseAirport", "", "pauseTime", ""));
        }
        List<Object> prices = new ArrayList<Object>();
        List<JSONObject> fares = items(f.optJSONArray("prices"));
        for (int i = 0; i < fares.size(); i++) {
            if (fares.get(i).optString("classCode").equals(cabin)) {
                prices.add(intlPrice(f, fares.get(i), i));
            }
        }
        JSONObject first = segs.get(0);
        JSONObject last = segs.get(segs.size() - 1);
        return obj("airlineCode", f.optString("airlineCode"), "airlineName", f.optString("airlineName"), "fromCityName", f.optString("from"),
                "fromCity", f.optString("fromCode"), "toCityName", f.optString("to"), "toCity", f.optString("toCode"),
                "fromAirPortName", first.optString("fromAirportName"), "fromAirPort", first.optString("fromAirport"),
                "toAirPortName", last.optString("toAirportName"), "toAirPort", last.optString("toAirport"), "fromDate", d.toString(),
                "fromTime", first.optString("fromTime"), "toDate", toDate, "toTime", last.optString("toTime"),
                "totalTime", f.optString("totalTime"), "overNight", f.optString("overNight"), "flightNoCombination", arr(combos),
                "zInfo", arr(Collections.emptyList()), "sysAirPrices", arr(prices));
    }

    /** A fare; goTobackId is its place in the flight's fares, and the app shows the sale prices as the taxes. */
    private static JSONObject intlPrice(JSONObject f, JSONObject p, int id) {
        int adt = p.optInt("adtPrice");
        int chd = p.optInt("chdPrice");
        return obj("goTobackId", id, "fromCity", f.optString("fromCode"), "toCity", f.optString("toCode"), "airlineCode", f.optString("airlineCode"),
                "adtInPrice", String.valueOf(adt), "adtPrice", String.valueOf(adt), "adtSysPrice", String.valueOf(adt),
                "adtTax", p.optString("adtTax"), "chdInPrice", String.valueOf(chd), "chdPrice", String.valueOf(chd),
                "chdTax", p.optString("chdTax"), "chdSysPrice", String.valueOf(chd), "overNight", f.optString("overNight"),
                "limitCondition", p.optString("limitCondition"), "gdsData", "", "isOverCountry", "1", "adtFavorPrice", "0",
                "chdFavorPrice", "0", "adtSalePrice", p.optString("adtTax"),
                "chdSalePrice", p.optString("chdTax"), "vendorCode", f.optString("airlineCode"),
                "classCode", arr(Collections.singletonList(p.optString("classCode"))), "classCodeR", p.optString("classCode"),
                "isShort", "0", "SeatLeft", arr(Collections.singletonList(p.optString("seats"))));
    }

    /** Re-prices the chosen fare of the outbound ticket sent by the check request; a return ticket sent too must still be sold. */
    private JSONObject intlCheck(StandInServer.Call c) {
        JSONObject go = checkedFare(parseJson(c.get("goFlightInfo")));
        if (go == null || (c.has("backFlightInfo") && checkedFare(parseJson(c.get("backFlightInfo"))) == null)) {
            return obj("returnCode", "1", "returnMsg", "航班信息已变更，请重新查询");
        }
        return obj("returnCode", "0", "sysAirPrice", go);
    }

    /** The current fare of a sent ticket (its first flight, date and goTobackId), or null when that flight or fare is not sold. */
    private JSONObject checkedFare(JSONObject ticket) {
        JSONArray combos = ticket == null ? null : ticket.optJSONArray("flightNoCombination");
        JSONObject seg = combos == null ? null : combos.optJSONObject(0);
        JSONObject sent = ticket == null || ticket.optJSONArray("sysAirPrices") == null ? null : ticket.optJSONArray("sysAirPrices").optJSONObject(0);
        LocalDate d = ticket == null ? null : date(ticket.optString("fromDate"));
        for (JSONObject f : list("intlFlights")) {
            JSONObject s = items(f.optJSONArray("segments")).get(0);
            List<JSONObject> prices = items(f.optJSONArray("prices"));
            int idx = sent == null ? -1 : sent.optInt("goTobackId", -1);
            if (seg != null && d != null && s.optString("flightNo").equals(seg.optString("flightNo")) && flies(f, d)
                    && idx >= 0 && idx < prices.size()) {
                return intlPrice(f, prices.get(idx), idx);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- hotels

    private int roomsLeft(JSONObject hotel, JSONObject room, LocalDate in, LocalDate out) {
        int left = room.optInt("count");
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            left = Math.min(left, room.optInt("count") - taken(hotel.optString("hotelId") + "|" + room.optString("roomTypeId") + "|" + d));
        }
        return left;
    }

    /** Lowest rate of a hotel with a free room for the whole stay, or -1. */
    private int lowestPrice(JSONObject hotel, LocalDate in, LocalDate out) {
        int best = -1;
        for (JSONObject room : items(hotel.optJSONArray("rooms"))) {
            for (JSONObject plan : roomsLeft(hotel, room, in, out) > 0 ? items(room.optJSONArray("plans")) : Collections.<JSONObject>emptyList()) {
                best = best < 0 ? plan.optInt("price") : Math.min(best, plan.optInt("price"));
            }
        }
        return best;
    }

    private JSONObject searchHotels(StandInServer.Call c) {
        LocalDate in = date(c.get("startDate"));
        LocalDate out = date(c.get("endDate"));
        if (in == null || out == null || !out.isAfter(in) || in.isBefore(LocalDate.now())) {
            return obj("isSuccess", "0", "errorMsg", "入住日期有误", "pageCount", 0, "docs", arr(Collections.emptyList()));
        }
        String[] range = (c.get("priceArea").isEmpty() ? "0-*" : c.get("priceArea")).split("-");
        int min = toInt(range[0], 0);
        int max = range.length > 1 ? toInt(range[1], Integer.MAX_VALUE) : Integer.MAX_VALUE;
        String stars = c.get("starGrade");
        final List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject h : list("hotels")) {
            int price = lowestPrice(h, in, out);
            if (h.optString("city").equals(city(c.get("cityName"))) && h.optString("name").contains(c.get("hotelName").trim())
                    && price >= min && price <= max && price >= 0
                    && (stars.isEmpty() || "0".equals(stars) || stars.contains(h.optString("star")))
                    && (c.get("hotelAroundId").isEmpty() || h.optJSONArray("locations").toString().contains("\"" + c.get("hotelAroundId") + "\""))) {
                found.add(obj("hotelId", h.optString("hotelId"), "hotelName", h.optString("name"), "hotelAdds", h.optString("address"),
                        "hotelPrice", String.valueOf(price), "category", h.optString("star"), "hotelImg", h.optString("hotelId") + ".jpg",
                        "opened", h.optString("opened")));
            }
        }
        final String sortKey = "1".equals(c.get("sorttype")) ? "hotelPrice" : "2".equals(c.get("sorttype")) ? "opened" : null;
        final int dir = "0".equals(c.get("sort")) ? -1 : 1;
        if (sortKey != null) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return dir * (toInt(a.optString(sortKey), 0) - toInt(b.optString(sortKey), 0));
                }
            });
        }
        return obj("isSuccess", "1", "pageCount", pages(found.size(), 10),
                "docs", arr(page(found, Math.max(1, toInt(c.get("pageNum"), 1)), 10)));
    }

    private JSONObject hotelDetail(StandInServer.Call c) {
        JSONObject h = find("hotels", "hotelId", c.get("hotelId"));
        if (h == null) {
            return obj("errorMsg", "酒店不存在");
        }
        JSONObject a = h.optJSONObject("amenities");
        String id = h.optString("hotelId");
        List<Object> images = new ArrayList<Object>();
        for (int i = 1; i <= h.optInt("pictures", 2); i++) { // "pictures": how many the hotel has, 2 unless set
            images.add(obj("sizeType", 1, "hotelId", id, "localImageUrl", id + "_" + i + ".jpg"));
        }
        return obj("hotelInfo", obj("name", h.optString("name"), "address", h.optString("address"),
                "YlImages", arr(images),
                "introEditor", h.optString("intro"), "ccAccepted", h.optString("ccAccepted"),
                "YlGeneralAmentities", overview(a.optString("general")), "YlRoomAmentities", overview(a.optString("room")),
                "YlDiningAmentities", overview(a.optString("dining")), "YlRecreationAmentites", overview(a.optString("recreation")),
                "YlConferenceAmentities", overview(a.optString("conference"))));
    }

    private static JSONArray overview(String text) {
        return arr(Collections.singletonList(obj("overview", text)));
    }

    private JSONObject ratePlans(StandInServer.Call c) {
        JSONObject h = find("hotels", "hotelId", c.get("hotelId"));
        LocalDate in = date(c.get("checkInDate"));
        LocalDate out = date(c.get("checkOutDate"));
        if (h == null || in == null || out == null || !out.isAfter(in)) {
            return obj("resultCode", 1, "resultMessage", h == null ? "酒店不存在" : "入住日期有误");
        }
        List<Object> rooms = new ArrayList<Object>();
        for (JSONObject r : items(h.optJSONArray("rooms"))) {
            boolean free = roomsLeft(h, r, in, out) > 0;
            List<Object> plans = new ArrayList<Object>();
            for (JSONObject p : items(r.optJSONArray("plans"))) {
                plans.add(obj("ratePlanId", p.optString("ratePlanId"), "ratePlanName", p.optString("ratePlanName"),
                        "averagePrice", p.optInt("price"), "ratePlanInvStatusCode", free ? "0" : "1"));
            }
            rooms.add(obj("hotelId", h.optString("hotelId"), "roomTypeId", r.optString("roomTypeId"), "roomTypeName", r.optString("roomTypeName"),
                    "bedDescription", r.optString("bed"), "note", r.optString("note"), "area", r.optString("area"),
                    "floor", r.optString("floor"), "ratePlans", arr(plans)));
        }
        return obj("resultCode", 0, "resultMessage", "", "hotel", obj("YlRooms", arr(rooms)));
    }

    private JSONObject landmarks(StandInServer.Call c) {
        List<Object> districts = new ArrayList<Object>();
        List<Object> commerce = new ArrayList<Object>();
        for (JSONObject l : list("landmarks")) {
            if (l.optString("city").equals(city(c.get("cityName")))) {
                ("district".equals(l.optString("type")) ? districts : commerce)
                        .add(obj("locationId", l.optString("locationId"), "locationName", l.optString("locationName")));
            }
        }
        return obj("districtList", arr(districts), "commerceList", arr(commerce));
    }

    /** Hotel booking as HotelOrderTask sends it (submitHotelOrder.htm). */
    private JSONObject submitHotelOrder(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "memberId", "userId");
        JSONObject h = find("hotels", "hotelId", c.get("hotelId"));
        JSONObject room = h == null ? null : find(items(h.optJSONArray("rooms")), "roomTypeId", c.get("roomTypeId"));
        JSONObject plan = room == null ? null : find(items(room.optJSONArray("plans")), "ratePlanId", c.get("ratePlanId"));
        LocalDate in = date(c.get("checkInDate"));
        LocalDate out = date(c.get("checkOutDate"));
        int rooms = toInt(c.get("roomCount"), 1);
        String guests = c.get("guestNames").trim();
        String phone = c.get("contactPhone").trim();
        String error = u == null ? "请先登录" : plan == null ? "房型不存在"
                : in == null || out == null || !out.isAfter(in) || in.isBefore(LocalDate.now()) ? "入住日期有误"
                : rooms < 1 || roomsLeft(h, room, in, out) < rooms ? "该房型已满房"
                : guests.isEmpty() ? "请填写入住人" : !phone.matches("1\\d{10}") ? "联系人手机号码有误" : null;
        if (error != null) {
            return obj("checkResult", error);
        }
        long nights = ChronoUnit.DAYS.between(in, out);
        StandInServer.Order o = new StandInServer.Order();
        o.id = server.nextId("H");
        o.kind = "hotel";
        o.state = "booked";
        o.user = u;
        o.amount = BigDecimal.valueOf(plan.optInt("price") * nights * rooms);
        o.created = now("yyyy/MM/dd HH:mm:ss");
        o.info.put("orderNo", "XF" + o.id.substring(1));
        o.info.put("hotel", h);
        o.info.put("room", room);
        o.info.put("rooms", rooms);
        o.info.put("price", plan.optInt("price"));
        o.info.put("in", in);
        o.info.put("out", out);
        o.info.put("guests", guests);
        o.info.put("contactName", c.get("contactName").trim());
        o.info.put("contactPhone", phone);
        o.info.put("early", c.get("arrivalEarlyTime").trim());
        o.info.put("late", c.get("arrivalLateTime").trim());
        server.orders.put(o.id, o);
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            take(h.optString("hotelId") + "|" + room.optString("roomTypeId") + "|" + d, rooms);
        }
        return obj("checkResult", "", "XfOrderId", o.id, "XfOrderNo", info(o, "orderNo"));
    }

    private JSONObject hotelOrders(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "memberId");
        int size = Math.max(1, toInt(c.get("pageSize"), 10));
        List<StandInServer.Order> all = u == null ? Collections.<StandInServer.Order>emptyList() : ordersOf(u, "hotel");
        List<Object> rows = new ArrayList<Object>();
        for (StandInServer.Order o : page(all, Math.max(1, toInt(c.get("currentPage"), 1)), size)) {
            rows.add(obj("XFOrderId", o.id, "XFOrderNo", info(o, "orderNo"), "hotelName", ((JSONObject) info(o, "hotel")).optString("name"),
                    "roomAmount", info(o, "rooms"), "totalPrice", o.amount.doubleValue(), "orderCreateDate", o.created,
                    "orderStatusStr", "已预订"));
        }
        return obj("pageCount", pages(all.size(), size), "orderItems", arr(rows));
    }

    private JSONObject hotelOrderDetail(StandInServer.Call c) {
        StandInServer.Order o = order(c.get("hotelOrderId"), "hotel", server.user(c, "memberId"));
        if (o == null) {
            return obj("errorMsg", "订单不存在");
        }
        JSONObject h = info(o, "hotel");
        String in = info(o, "in").toString().replace('-', '/');
        List<Object> guests = new ArrayList<Object>();
        for (String g : ((String) info(o, "guests")).split("[,，]")) {
            guests.add(obj("name", g.trim()));
        }
        return obj("hotelName", h.optString("name"), "category", toInt(h.optString("star"), 0), "hotelAddress", h.optString("address"),
                "roomTypeName", ((JSONObject) info(o, "room")).optString("roomTypeName"), "checkInDate", in + " 00:00",
                "checkOutDate", info(o, "out").toString().replace('-', '/') + " 00:00", "roomAmount", info(o, "rooms"),
                "paymentTypeStr", "前台现付", "dailyAvgPrice", ((Integer) info(o, "price")).doubleValue(), "totalPrice", o.amount.doubleValue(),
                "guests", arr(guests), "arrivalEarlyTime", in + " " + (((String) info(o, "early")).isEmpty() ? "14:00" : info(o, "early")),
                "arrivalLateTime", in + " " + (((String) info(o, "late")).isEmpty() ? "18:00" : info(o, "late")),
                "contacter", obj("name", info(o, "contactName"), "mobile", info(o, "contactPhone")));
    }

    // ---------------------------------------------------------------- group buy

    private JSONObject groupCities() {
        List<Object> hot = new ArrayList<Object>();
        Map<String, List<Object>> byLetter = new java.util.TreeMap<String, List<Object>>();
        for (JSONObject ct : list("groupCities")) {
            JSONObject row = obj("cityId", ct.optString("cityId"), "pinyin", ct.optString("pinyin"), "cityName", ct.optString("cityName"));
            if (ct.optBoolean("hot")) {
                hot.add(row);
            }
            String letter = ct.optString("pinyin").substring(0, 1).toUpperCase();
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new ArrayList<Object>());
            }
            byLetter.get(letter).add(row);
        }
        List<Object> all = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            all.add(obj("letter", e.getKey(), "letterList", arr(e.getValue())));
        }
        return obj("errorCode", "0000", "data", obj("hotCityList", arr(hot), "allCityList", arr(all)));
    }

    private boolean ended(JSONObject deal) {
        LocalDate end = date(deal.optString("endDate"));
        return end == null || end.isBefore(LocalDate.now());
    }

    private int sold(JSONObject deal) {
        Integer n = dealSold.get(deal.optString("snProId"));
        return deal.optInt("saleCount") + (n == null ? 0 : n);
    }

    private String image(JSONObject deal, String size) {
        return server.baseUrl() + "img/" + deal.optString("snProId") + "_" + size + ".png";
    }

    private JSONObject dealSearch(StandInServer.Call c) {
        final List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject d : list("deals")) {
            if ((c.get("cityId").isEmpty() || d.optString("cityId").equals(c.get("cityId")))
                    && (c.get("categoryId").isEmpty() || d.optString("categoryId").equals(c.get("categoryId")))
                    && (d.optString("goodsName") + d.optString("businessName")).contains(c.get("keyWord").trim()) && !ended(d)) {
                found.add(d);
            }
        }
        int sort = toInt(c.get("sortType"), 0);
        final String key = sort == 1 || sort == 2 ? "presentPrice" : sort == 3 || sort == 4 ? "saleCount" : sort == 5 || sort == 6 ? "created" : null;
        final int dir = sort % 2 == 1 ? 1 : -1;
        if (key != null) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    String x = key.equals("saleCount") ? String.format("%09d", sold(a)) : a.optString(key);
                    String y = key.equals("saleCount") ? String.format("%09d", sold(b)) : b.optString(key);
                    return dir * (key.equals("presentPrice") ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y));
                }
            });
        }
        List<Object> rows = new ArrayList<Object>();
        for (JSONObject d : page(found, Math.max(1, toInt(c.get("pageNumber"), 1)), Math.max(1, toInt(c.get("pageSize"), 12)))) {
            JSONObject city = find("groupCities", "cityId", d.optString("cityId"));
            rows.add(obj("goodId", d.optString("snProId"), "snProId", d.optString("snProId"), "goodName", d.optString("goodsName"),
                    "businessName", d.optString("businessName"), "presentPrice", d.optString("presentPrice"),
                    "originPrice", d.optString("originPrice"), "saleCount", String.valueOf(sold(d)), "simg", image(d, "s"),
                    "bimg", image(d, "b"), "goodSrc", d.optString("tuanGouType"),
                    "titlePrefix", city == null ? "" : city.optString("cityName")));
        }
        return obj("errorCode", "0000", "data", obj("numberFound", found.size(), "searchResults", arr(rows)));
    }

    private JSONObject dealDetail(StandInServer.Call c) {
        JSONObject d = find("deals", "snProId", c.get("snProId"));
        if (d == null) {
            return obj("errorCode", "1001", "errorMsg", "团购商品不存在");
        }
        LocalDate end = date(d.optString("endDate"));
        long left = end == null ? 0 : Math.max(0, end.plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis());
        double discount = Math.round(Double.parseDouble(d.optString("presentPrice")) * 100 / Double.parseDouble(d.optString("originPrice"))) / 10.0;
        JSONObject r = obj("presentPrice", d.optString("presentPrice"), "orignalPrice", d.optString("originPrice"),
                "surplusTime", String.valueOf(left), "goodsTitel", d.optString("goodsName"), "saleCount", String.valueOf(sold(d)),
                "refundType", d.optString("refundType"), "expireRefundType", d.optString("expireRefundType"),
                "grouponDetails", server.baseUrl() + "tuan/getGoodsDetailHtml.htm", "goodsName", d.optString("goodsName"), "imgBUrl", image(d, "b"),
                "imgSUrl", image(d, "s"), "snProId", d.optString("snProId"), "discount", String.valueOf(discount),
                "singleLimit", d.optString("singleLimit"), "ifEnd", ended(d) ? "1" : "0");
        if ("1".equals(d.optString("tuanGouType"))) {
            put(r, "groupShopsMap", d.optJSONArray("shops"));
        }
        return obj("errorCode", "0000", "data", r);
    }

    private JSONObject referOrder(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId", "innerCard");
        JSONObject d = find("deals", "snProId", c.get("snProId"));
        int qty = toInt(c.get("saleCount"), 0);
        String error = u == null ? "请先登录" : d == null ? "团购商品不存在" : ended(d) ? "对不起，团购已结束"
                : qty < 1 || qty > d.optInt("singleLimit") ? "购买数量须在1到" + d.optInt("singleLimit") + "之间"
                : !c.get("telephone").trim().matches("1\\d{10}") ? "请输入正确的手机号码" : null;
        if (error != null) {
            return obj("errorCode", "1002", "errorMsg", error);
        }
        StandInServer.Order o = new StandInServer.Order();
        o.id = server.nextId("T");
        o.kind = "group";
        o.user = u;
        o.amount = new BigDecimal(d.optString("presentPrice")).multiply(BigDecimal.valueOf(qty));
        o.created = now("yyyy-MM-dd HH:mm:ss");
        o.info.put("snProId", d.optString("snProId"));
        o.info.put("deal", d);
        o.info.put("qty", qty);
        o.info.put("telephone", c.get("telephone").trim());
        o.info.put("endDate", d.optString("endDate"));
        server.orders.put(o.id, o);
        return obj("errorCode", "0000", "data", obj("ifSuccess", "0", "orderId", o.id));
    }

    private static String groupStatus(StandInServer.Order o) {
        return "pending".equals(o.state) ? "0" : "paid".equals(o.state) ? "1" : "refunding".equals(o.state) ? "4" : "3";
    }

    private JSONObject groupOrders(StandInServer.Call c) {
        StandInServer.User u = server.user(c, "userId");
        String category = "1".equals(c.get("terminalSign")) ? "1006" : "1007";
        int size = Math.max(1, toInt(c.get("pageSize"), 12));
        List<StandInServer.Order> all = new ArrayList<StandInServer.Order>();
        for (StandInServer.Order o : u == null ? Collections.<StandInServer.Order>emptyList() : ordersOf(u, "group")) {
            if (((JSONObject) info(o, "deal")).optString("categoryId").equals(category)
                    && (c.get("orderState").isEmpty() || c.get("orderState").equals(groupStatus(o)))) {
                all.add(o);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (StandInServer.Order o : page(all, Math.max(1, toInt(c.get("pageNumber"), 1)), size)) {
            JSONObject d = info(o, "deal");
            rows.add(obj("orderId", o.id, "tuanGouType", d.optString("tuanGouType"), "snProName", d.optString("goodsName"),
                    "saleCount", String.valueOf(o.info.get("qty")), "status", groupStatus(o), "orderAmount", money(o.amount),
                    "createTime", o.created));
        }
        return obj("errorCode", "0000", "data", obj("pageCount", pages(all.size(), size), "orderList", arr(rows)));
    }

    private JSONObject groupOrderDetail(StandInServer.Call c) {
        StandInServer.Order o = order(c.get("orderId"), "group", server.user(c, "userId"));
        if (o == null) {
            return obj("errorCode", "1003", "errorMsg", "订单不存在");
        }
        JSONObject d = info(o, "deal");
        List<Object> vouchers = o.info.containsKey("vouchers") ? Catalog.<List<Object>>info(o, "vouchers") : new ArrayList<Object>();
        JSONObject r = obj("tuanGouType", d.optString("tuanGouType"), "orderId", o.id, "createTime", o.created,
                "saleCount", String.valueOf(o.info.get("qty")), "status", groupStatus(o), "orderAmount", money(o.amount),
                "telphone", info(o, "telephone"), "notice", d.optString("notice"),
                o.info.containsKey("voucherMap") ? "voucherMap" : "voucherList", o.info.containsKey("voucherMap") ? o.info.get("voucherMap") : arr(vouchers),
                "refundType", d.optString("refundType"), "snProName", d.optString("goodsName"), "snProId", d.optString("snProId"),
                "spSrc", d.optString("businessName"));
        if ("1".equals(d.optString("tuanGouType"))) {
            List<Object> shops = new ArrayList<Object>();
            for (JSONObject s : items(d.optJSONArray("shops"))) {
                shops.add(obj("address", s.optString("address"), "name", s.optString("shopName"), "tel", s.optString("telephone")));
            }
            put(r, "shopList", arr(shops));
            put(r, "hotelName", d.optString("hotelName"));
            put(r, "hotelId", d.optString("hotelId"));
        }
        return obj("errorCode", "0000", "data", r);
    }

    /**
     * Cancel (only an unpaid order) or refund request (only a paid one): 1 to 5 coupons in force,
     * named by orderItemIds, or for a one-code order (vouncherType "2") a count of its unused units,
     * and a reason 1001-1004. Refunded coupons turn "5" (awaiting refund), the order "refunding".
     */
    private JSONObject groupOrderChange(StandInServer.Call c) {
        StandInServer.Order o = order(c.get("orderId"), "group", server.user(c, "userId"));
        boolean cancel = c.seg.equals("getOrderCancel.htm");
        if (o == null || !o.state.equals(cancel ? "pending" : "paid")) {
            return obj("errorCode", "1004", "errorMsg", cancel ? "该订单不能取消" : "该订单不能退款");
        }
        if (!cancel) {
            List<JSONObject> picked = new ArrayList<JSONObject>();
            for (String id : c.get("orderItemIds").split(",")) {
                for (Object v : Catalog.<List<Object>>info(o, "vouchers")) {
                    if (!id.isEmpty() && ((JSONObject) v).optString("orderItemId").equals(id) && "2".equals(((JSONObject) v).optString("status"))) {
                        picked.add((JSONObject) v);
                    }
                }
            }
            JSONObject map = info(o, "voucherMap");
            int count = "2".equals(c.get("vouncherType")) ? toInt(c.get("refundCount"), 0) : picked.size();
            if (!c.get("refundReason").matches("100[1-4]") || count < 1 || count > 5
                    || (map == null ? picked.size() != c.get("orderItemIds").split(",").length : count > toInt(map.optString("notUse"), 0))) {
                return obj("errorCode", "1005", "errorMsg", "退款信息有误");
            }
            for (JSONObject v : picked) {
                put(v, "status", "5");
            }
            if (map != null) {
                put(map, "notUse", String.valueOf(toInt(map.optString("notUse"), 0) - count));
            }
        }
        o.state = cancel ? "cancelled" : "refunding";
        return obj("errorCode", "0000");
    }

    /** HTML of a deal for the web views (hotel description, goods detail, order detail pages). */
    String dealPage(StandInServer.Call c) {
        JSONObject d = find("deals", "snProId", c.get("snProId"));
        if (d == null) {
            return "<html><body><p>团购商品不存在</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(d.optString("goodsName")).append("</h3><p>").append(d.optString("details")).append("</p><p>")
                .append(d.optString("notice")).append("</p>");
        for (JSONObject s : items(d.optJSONArray("shops"))) {
            html.append("<p>").append(s.optString("shopName")).append(" ").append(s.optString("address")).append(" ")
                    .append(s.optString("telephone")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }
}
