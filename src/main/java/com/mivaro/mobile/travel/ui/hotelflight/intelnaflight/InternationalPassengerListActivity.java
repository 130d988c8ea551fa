/*
 * Displays up to nine fixed passenger rows for an international flight booking, lets the user tick
 * rows, and either returns the ticked passengers to the caller or adds and deletes passengers.
 * loadPassengers sends a PassengerListLoader request, and PassengerDeleter sends delete requests;
 * both report back through the shared PassengerListHandler, which can set passengerList and
 * pendingMessage through the public setters. Row j of every view array and element j of
 * passengerList describe the same passenger. onCreate must find the views before restoreSelection
 * re-ticks the earlier choice, and onKeyDown uses the traveller ids deleted here to decide whether
 * a returned selection is still valid.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.PassengerDeleter;
import com.mivaro.mobile.travel.flight.PassengerListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：国际机票 - 乘机人列表
 * </br>&nbsp;&nbsp;</br>
 * 乘机人列表页面<br>
 * <li>页面初始化
 * <li>删除乘机人
 * <li>新增乘机人
 * </br>&nbsp;&nbsp;</br>
 */
public class InternationalPassengerListActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

    /**
     * Extras of the launching Intent, stored by restoreSelection; readIntentExtras later reads the
     * flight dates from here, not from the result data.
     */
    private Bundle intentExtras;
    LinearLayout mainLayout;
    /**
     * The six view arrays below each hold nine slots filled by initViews, where index j is the
     * same on-screen row in every array.
     */
    CheckedTextView[] nameViews;
    CheckedTextView[] styleViews;
    LinearLayout[] itemLayouts;
    ImageView[] dividers;
    CheckBox[] checkBoxes;
    LinearLayout[] clickLayouts;
    private PassengerListLoader passengerListRequest;
    private PassengerDeleter passengerDeleteRequest;
    /**
     * Taken from the application's userToken in loadPassengers and passed on to each delete
     * request.
     */
    private String userId;

    /** 乘机人记录总数 */
    int passengerTotal;
    /**
     * Number of rows the confirm, delete and click-binding loops walk; those methods lower it to 9
     * so it never passes the array length.
     */
    int passengerCount;

    /**
     * Matches between the earlier selection and deletedIds, counted in onKeyDown; it is only ever
     * increased, so once a match is counted later back presses also take the re-select branch.
     */
    private int duplicateCount = 0;

    Button addButton;
    Button deleteButton;
    Button sureButton;
    String pendingMessage;
    /**
     * 区别页面跳转的动作
     */
    private String actionKey = "addOrChange";

    /**
     * Row indices as strings, for example "0" and "2", taken from the Intent and used to re-tick
     * those check boxes.
     */
    private ArrayList positionList;
    /**
     * Rebuilt on each confirm with the string index of every ticked row, then returned as
     * "positionList".
     */
    private ArrayList selectedPositions;
    /**
     * One Map of JsonValue per passenger, read by row index in the confirm and delete loops.
     */
    List passengerList;
    /**
     * Earlier selection from the Intent; each element is read with "travellerId" plus its own
     * index, matching the maps built on confirm.
     */
    private ArrayList passageList;
    /**
     * "1" selects the single-date extras and "0" the two-date extras; any other value carries no
     * dates.
     */
    private String flagType;
    private String oneFlightDate;
    private String goFlightDate;
    private String comeFlightDate;
    /**
     * Becomes "checked" when the caller passes back an earlier confirmed selection, which switches
     * onKeyDown to the deleted-passenger check.
     */
    private String checkFlag;
    /**
     * Traveller ids sent for deletion while this screen is open; it is cleared only when a back
     * press finishes the screen with no conflict.
     */
    private List deletedIds;
    /**
     * "isChangeSucc" from the last returned data; while non-null, a back press with a selection
     * stays on the screen.
     */
    private String changeSuccess;

    private Handler handler;
    String firstNameKey = "firstName";

    String numKey = "num";
    private String travellerIdKey = "travellerId";

    /**
     * Runs before onCreate, so the handler exists by the time onCreate calls loadPassengers.
     */
    public InternationalPassengerListActivity() {

        checkFlag = "no";

        passageList = new ArrayList();

        deletedIds = new ArrayList();

        passengerTotal = 0;
        handler = new PassengerListHandler(this);
    }

    /** 读取Intent传入的Extras */
    private void readIntentExtras(Intent data) {
        // Here "flag" comes from the returned data, while the dates below come from the launch
        // extras in intentExtras.
        Bundle bundle = data.getExtras();
        changeSuccess = bundle.getString("isChangeSucc");
        flagType = bundle.getString("flag");
        if ("1".equals(flagType)) {
            oneFlightDate = intentExtras.getString("flightDate");
        }
        String flag = "0";
        if (flag.equals(flagType)) {
            goFlightDate = intentExtras.getString("flightDate");
            comeFlightDate = intentExtras.getString("flightDate1");
        }
        // 每次回退都重置check
        for (int j = 0; j < 9; j++) {
            checkBoxes[j].setChecked(false);
        }
    }

    /** 构建乘机人列表的Map */
    final ArrayList buildPassengerMaps(List passageList) {
        ArrayList passengers = new ArrayList();
        if (passageList != null && passageList.size() > 0) {
            int size = passageList.size();
            for (int i = 0; i < size; i++) {
                HashMap map = new HashMap();
                // contactId keeps the raw JSON value, while the other fields are stored as
                // strings.
                map.put("contactId" + i, ((JsonValue) ((Map) passageList.get(i)).get("contactId")).getValue());
                map.put(firstNameKey + i, ((JsonValue) ((Map) passageList.get(i)).get(firstNameKey)).getString());
                map.put("lastName" + i, ((JsonValue) ((Map) passageList.get(i)).get("lastName")).getString());
                map.put("email" + i, ((JsonValue) ((Map) passageList.get(i)).get("email")).getString());
                map.put("mobile" + i, ((JsonValue) ((Map) passageList.get(i)).get("mobile")).getString());
                passengers.add(i, map);

            }
        }
        return passengers;
    }

    /** 绑定乘机人列表的点击事件 */
    final void bindItemClicks() {

        if (passengerCount > 9) {
            passengerCount = 9;
        }
        for (int i = 0; i < passengerCount; i++) {
            LinearLayout layout = clickLayouts[i];
            layout.setOnClickListener(new PassengerItemClickListener(this));
        }
    }

    /** 初始化乘机人列表 */
    private void initViews() {

        mainLayout = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout);
        // The layout has exactly nine slots, so every array is sized 9 and the loops elsewhere use
        // the same bound.
        itemLayouts = new LinearLayout[9];
        itemLayouts[0] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_one);
        itemLayouts[1] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_two);
        itemLayouts[2] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_three);
        itemLayouts[3] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_four);
        itemLayouts[4] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_five);
        itemLayouts[5] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_six);
        itemLayouts[6] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_seven);
        itemLayouts[7] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_eight);
        itemLayouts[8] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_linearLayout_nine);

        dividers = new ImageView[9];
        dividers[0] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_one);
        dividers[1] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_two);
        dividers[2] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_three);
        dividers[3] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_four);
        dividers[4] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_five);
        dividers[5] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_six);
        dividers[6] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_seven);
        dividers[7] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_eight);
        dividers[8] = (ImageView) findViewById(R.id.flight_international_passenger_list_divider_nine);

        checkBoxes = new CheckBox[9];
        checkBoxes[0] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_one);
        checkBoxes[1] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_two);
        checkBoxes[2] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_three);
        checkBoxes[3] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_four);
        checkBoxes[4] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_five);
        checkBoxes[5] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_six);
        checkBoxes[6] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_seven);
        checkBoxes[7] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_eight);
        checkBoxes[8] = (CheckBox) findViewById(R.id.flight_international_passenger_list_checkBox_nine);

        clickLayouts = new LinearLayout[9];
        clickLayouts[0] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_one);
        clickLayouts[1] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_two);
        clickLayouts[2] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_three);
        clickLayouts[3] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_four);
        clickLayouts[4] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_five);
        clickLayouts[5] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_six);
        clickLayouts[6] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_seven);
        clickLayouts[7] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_eight);
        clickLayouts[8] = (LinearLayout) findViewById(R.id.flight_international_passenger_list_layout_nine);

        nameViews = new CheckedTextView[9];
        nameViews[0] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_one);
        nameViews[1] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_two);
        nameViews[2] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_three);
        nameViews[3] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_four);
        nameViews[4] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_five);
        nameViews[5] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_six);
        nameViews[6] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_seven);
        nameViews[7] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_eight);
        nameViews[8] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_name_nine);

        styleViews = new CheckedTextView[9];
        styleViews[0] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_one);
        styleViews[1] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_two);
        styleViews[2] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_three);
        styleViews[3] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_four);
        styleViews[4] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_five);
        styleViews[5] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_six);
        styleViews[6] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_seven);
        styleViews[7] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_eight);
        styleViews[8] = (CheckedTextView) findViewById(R.id.flight_international_passenger_list_checkedTextView_style_nine);

        resetViews();
    }

    /**
     * Hides the whole list and all nine rows and clears their ticks and text, so a row only
     * appears again once other code makes it visible.
     */
    final void resetViews() {
        mainLayout.setVisibility(View.GONE);
        for (int i = 0; i < 9; ++i) {

            itemLayouts[i].setVisibility(View.GONE);
            dividers[i].setVisibility(View.GONE);

            checkBoxes[i].setVisibility(View.GONE);
            checkBoxes[i].setChecked(false);

            clickLayouts[i].setVisibility(View.GONE);

            nameViews[i].setVisibility(View.GONE);
            nameViews[i].setText("");

            styleViews[i].setVisibility(View.GONE);
            styleViews[i].setText("");
        }
    }

    /** 乘机人列表加载 */
    final void loadPassengers() {
        // A new loader is created on each call; its result is delivered to the shared handler, not
        // returned here.
        passengerListRequest = new PassengerListLoader(this, handler);
        userId = SuningBusinessTravelApplication.getInstance().userToken;
        passengerListRequest.setUserId(userId);
        passengerListRequest.load();
        // Shows the loading text while the request is in flight.
        showErrorMessageRes(R.string.loading);
    }

    /** 恢复已选择的乘机人列表 */
    private void restoreSelection() {
        // Runs after initViews because it ticks check boxes; the flag and the flight dates are
        // also re-read from the launch extras here.
        intentExtras = getIntent().getExtras();
        flagType = intentExtras.getString("flag");
        if ("1".equals(flagType)) {
            oneFlightDate = intentExtras.getString("flightDate");
            checkFlag = intentExtras.getString("checkFlag");
            if ("checked".equals(checkFlag)) {
                positionList = intentExtras.getStringArrayList("positionList");
                passageList = (ArrayList) intentExtras.get("passageList");
            }
        }
        String flag = "0";
        if (flag.equals(flagType)) {
            goFlightDate = intentExtras.getString("flightDate");
            comeFlightDate = intentExtras.getString("flightDate1");
            checkFlag = intentExtras.getString("checkFlag");
            if ("checked".equals(checkFlag)) {
                positionList = intentExtras.getStringArrayList("positionList");
                passageList = (ArrayList) intentExtras.get("passageList");
            }
        }
        // positionList is set only when checkFlag is "checked"; for example ["0","2"] ticks the
        // first and third rows.
        if (positionList != null) {
            int k = positionList.size();
            for (int i = 0; i < k; i++) {
                checkBoxes[Integer.valueOf((String) positionList.get(i)).intValue()].setChecked(true);
            }
        }
    }

    /** 初始化按钮控件 */
    private void initButtons() {
        addButton = (Button) findViewById(R.id.flight_international_passenger_list_add);
        deleteButton = (Button) findViewById(R.id.flight_international_passenger_list_delete);
        sureButton = (Button) findViewById(R.id.flight_international_passenger_list_sure);
    }

    /** 绑定按钮的点击事件 */
    private void bindButtonListeners() {
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /** 判断是否有选择的乘机人 */
    private boolean hasCheckedPassenger() {
        // Looks at all nine boxes, not only the first passengerCount; resetViews unticks the
        // hidden rows.
        boolean htx = false;
        for (int i = 0; i < 9; i++) {
            if (checkBoxes[i].isChecked()) {
                htx = true;
            }
        }
        return htx;
    }

    /**
     * 携带Action相关的Extras
     * 
     * @param intent
     */
    public void putActionExtras(Intent intent, String actionValue) {
        // With flag "1" it adds oneFlightDate, with "0" goFlightDate and comeFlightDate, and for
        // any other flag only the action value.
        intent.putExtra(actionKey, actionValue);
        if ("1".equals(flagType)) {
            intent.putExtra("flag", "1");
            intent.putExtra("oneFlightDate", oneFlightDate);
        }
        String flag = "0";
        if (flag.equals(flagType)) {
            intent.putExtra("flag", "0");
            intent.putExtra("goFlightDate", goFlightDate);
            intent.putExtra("comeFlightDate", comeFlightDate);
        }
    }

    public void setPassengerList(List paramList) {
        this.passengerList = paramList;
    }

    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. Both handled codes untick every row
        // and reload the list; 100 also shows the list and re-enables the three buttons, and other
        // codes do nothing.
        switch (resultCode) {
            case 100: {// 新增乘机人
                readIntentExtras(data);
                mainLayout.setVisibility(View.VISIBLE);
                addButton.setEnabled(true);
                deleteButton.setEnabled(true);
                sureButton.setEnabled(true);
                loadPassengers();
                break;
            }
            case 1000: {// 重新获取乘机人
                readIntentExtras(data);
                loadPassengers();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.flight_international_passenger_list_sure: {

                // Confirm path: collects the ticked rows in order, counts adults and children,
                // then checks the booking rules before returning the selection.
                if (hasCheckedPassenger()) {

                    ArrayList passengers = new ArrayList();

                    // 最多可以选择9个，避免发生ArrayIndexOutOfBoundsException异常
                    if (passengerCount > 9) {
                        passengerCount = 9;
                    }

                    selectedPositions = new ArrayList();
                    int i = 0;
                    int adultCount = 0;
                    int childCount = 0;

                    // i is the next free position in passengers, so the selection keeps row order
                    // without gaps.
                    for (int j = 0; j < passengerCount; ++j) {

                        if (checkBoxes[j].isChecked()) {

                            passengers.add(i, passengerList.get(j));

                            // travellerType "1" counts as an adult and "2" as a child; any other
                            // value is included but counted as neither.
                            if ("1".equals(((JsonValue) ((Map) passengerList.get(j)).get("travellerType")).getString())) {
                                adultCount++;
                            }
                            if ("2".equals(((JsonValue) ((Map) passengerList.get(j)).get("travellerType")).getString())) {
                                childCount++;
                            }

                            i++;

                            selectedPositions.add(String.valueOf(j));
                        }
                    }

                    // Rules are checked in order: at least one adult, then at most two children
                    // per adult. For example, 1 adult and 2 children passes, 3 adults and 7
                    // children fail with the count prompt (6 < 7 and the total is 10), and 2
                    // adults and 5 children fail with the rule prompt.
                    if (adultCount == 0) {
                        showToastRes(R.string.flight_passenger_list_sure_no_adult_prompt);

                    } else if (adultCount * 2 >= childCount) {

                        Intent intent = new Intent();
                        // A single map is filled with index-suffixed keys and added once per
                        // passenger, so every list element is the same map holding all passengers;
                        // onKeyDown reads element i with suffix i, which matches this layout.
                        HashMap map = new HashMap();
                        ArrayList mapPassageList = new ArrayList();
                        int size = passengers.size();
                        if (passengers != null && size > 0) {
                            for (int i1 = 0; i1 < size; i1++) {
                                map.put("usersId" + i1, ((JsonValue) ((Map) passengers.get(i1)).get("usersId")).getValue());
                                map.put(firstNameKey + i1, ((JsonValue) ((Map) passengers.get(i1)).get(firstNameKey)).getString());
                                map.put("cardType" + i1, ((JsonValue) ((Map) passengers.get(i1)).get("cardType")).getString());
                                map.put("idCode" + i1, ((JsonValue) ((Map) passengers.get(i1)).get("idCode")).getString());
                                map.put("travellerType" + i1, ((JsonValue) ((Map) passengers.get(i1)).get("travellerType")).getString());
                                map.put(travellerIdKey + i1, ((JsonValue) ((Map) passengers.get(i1)).get(travellerIdKey)).getValue());
                                mapPassageList.add(i1, map);
                            }

                            intent.putExtra("checkFlag", "checked");

                            // 返回所选择的passengers
                            intent.putExtra("passengerList", mapPassageList);

                            // 返回所选择的position
                            intent.putStringArrayListExtra("positionList", selectedPositions);

                            // Result code 20 carries the selection back, and the screen closes
                            // only on this path.
                            setResult(20, intent);
                            this.finish();
                        }
                    } else if (adultCount + childCount > 9) {
                        // 成人加儿童超过9人
                        showToastRes(R.string.flight_passenger_list_sure_num_prompt);
                    } else {// 两个儿童需要携带一个成人
                        showToastRes(R.string.flight_passenger_list_sure_passenger_rule_prompt);
                    }
                } else {
                    showToastRes(R.string.flight_passenger_list_sure_no_passenger_prompt);
                }
                break;
            }

            case R.id.flight_international_passenger_list_add: {

                // Adding is allowed only while fewer than nine passengers are stored; the result
                // comes back through onActivityResult.
                if (passengerTotal < 9) {
                    Intent intent = new Intent();
                    intent.setClass(this, InternationalPassengerAddActivity.class);
                    putActionExtras(intent, "add");
                    startActivityForResult(intent, 100);
                } else {
                    showToastRes(R.string.flight_passenger_list_add_prompt);
                }
                break;
            }
            case R.id.flight_international_passenger_list_delete: {

                // Delete path: gathers the row indices and traveller ids of the ticked rows and
                // sends them in one request.
                if (passengerCount > 0) {
                    if (passengerCount > 9) {

                        passengerCount = 9;
                    }

                    List checkedPositions = new ArrayList();
                    List travellerIds = new ArrayList();
                    int i = 0;
                    for (int j = 0; j < passengerCount; ++j) {

                        if (checkBoxes[j].isChecked()) {

                            ++i;
                            checkedPositions.add(String.valueOf(j));
                            travellerIds.add(String.valueOf(((JsonValue) ((Map) passengerList.get(j)).get(travellerIdKey)).getValue()));
                            // Ids are also kept in deletedIds, before the server answers, so a
                            // later back press can detect that the returned selection includes a
                            // deleted passenger.
                            deletedIds.add(String.valueOf(((JsonValue) ((Map) passengerList.get(j)).get(travellerIdKey)).getValue()));
                        }
                    }

                    // The total is reduced by the number of ticked rows before the request
                    // completes; with none ticked it is unchanged.
                    passengerTotal -= i;

                    if (i == 0) {
                        showToastRes(R.string.flight_passenger_list_delete_prompt);

                    } else {

                        // A new deleter is created for each delete, and its outcome arrives
                        // through the shared handler.
                        passengerDeleteRequest = new PassengerDeleter(this, handler);
                        passengerDeleteRequest.setParams(i, checkedPositions, travellerIds, userId);
                        passengerDeleteRequest.delete();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_passenger_list);
        // The list request is started before the views are looked up in initViews.
        loadPassengers();

        setTitleFromResource(R.string.flight_passenger_list_title);
        initViews();
        initButtons();
        // Must follow initViews, because restoring the selection ticks the check boxes.
        restoreSelection();
        bindButtonListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0); other keys return false so the
        // default handling runs.
        boolean value = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ("checked".equals(checkFlag)) {

                // Counts how many earlier-selected traveller ids are in deletedIds. The two
                // branches differ only in loop order, so the count is the same; for example, a
                // selection holding travellerId0 = 15 and deletedIds ["15"] adds 1.
                int plen = passageList.size();
                int dlen = deletedIds.size();
                if (plen >= dlen) {
                    for (int i = 0; i < plen; i++) {
                        for (int j = 0; j < dlen; j++) {
                            // Both sides are strings, because deletedIds holds String.valueOf of
                            // each id.
                            if (((HashMap) passageList.get(i)).get(travellerIdKey + i).toString().equals(deletedIds.get(j))) {
                                duplicateCount++;
                            }
                        }
                    }
                } else if (plen < dlen) {
                    for (int j = 0; j < dlen; j++) {
                        for (int i = 0; i < plen; i++) {
                            if (((HashMap) passageList.get(i)).get(travellerIdKey + i).toString().equals(deletedIds.get(j))) {
                                duplicateCount++;
                            }
                        }
                    }
                }
                // A conflict unticks every row and asks the user to choose again without leaving;
                // otherwise a pending change keeps the user here, and only when neither applies is
                // deletedIds cleared and the screen finished.
                if (duplicateCount != 0) {
                    for (int j = 0; j < 9; j++) {
                        checkBoxes[j].setChecked(false);
                    }
                    showToastRes(R.string.flight_passenger_list_sure_choose_again_prompt);
                } else if (changeSuccess != null) {
                    showToast("请选择登机人并确定！");
                } else if (duplicateCount == 0) {
                    deletedIds.clear();
                    finish();
                }
                // Returning true stops the system's default back handling from also closing the
                // screen.
                value = true;
            } else {
                finish();
                value = true;
            }
        }
        return value;
    }
}
