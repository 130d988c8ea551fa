/*
 * Lets the user pick up to nine stored travellers for a booking and hands the picks back to the
 * calling screen. onCreate starts an asynchronous traveller query, binds nine fixed rows of views,
 * hides them, then restores earlier check marks from the launch extras. The query callback is
 * given the handler field, which wraps this activity. After the add screen returns, the list is
 * queried again. The confirm path checks the adult-to-child mix, packs each checked traveller into
 * a map and finishes with result code 20.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.PassengerListCallback;
import com.mivaro.mobile.travel.flight.callback.PassengerSaveCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerListActivity extends SuningSlidingWrapperActivity implements View.OnClickListener{
	/**
	 * Extra key under which putFlightExtras stores the event string, such as "add".
	 */
	private final String addOrChangeKey = "addOrChange";
    private String oneWayDate, goFlightDate, comeFlightDate;
	String addOrChangeFlag;
	private String changeSuccess, flagType;
	/**
	 * positionList holds row indices as strings read from the launch extras; checkedPositions
	 * collects the rows checked on confirm in the same format.
	 */
	private ArrayList passageList = new ArrayList(), positionList, checkedPositions;
	/**
	 * Stays "no" unless readArguments reads checkFlag; only the value "checked" restores earlier
	 * selections.
	 */
	private String checkFlag = "no";
	
	final List selectedPassengers = new ArrayList();
	
	private Button backButton;
	Button addButton, deleteButton, sureButton;
	private PassengerListCallback passengerQuery;
	PassengerSaveCallback passengerService;
	List passengers;
	String userId;
    private Bundle intentExtras;
	/**
	 * Each of these arrays has nine slots, and index i of every array belongs to the same row i,
	 * so no more than nine travellers can be shown.
	 */
	LinearLayout[] passengerLayouts;
	ImageView[] dividers;
	CheckBox[] checkBoxes;
	LinearLayout[] itemLayouts;
	CheckedTextView[] nameViews, styleViews;
	LinearLayout passengerLayout;
	/**
	 * Number of travellers to show; it is capped at 9 before any loop indexes the row arrays.
	 */
	int passengerCount;
	/**
	 * Compared against 9 before the add screen is opened.
	 */
	int addedCount = 0;
	private int pendingCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passenger_list);
		
		// The query starts before the views are bound; the handler it uses already exists, because
		// field initializers run when the activity is constructed.
		queryPassengers();
		
		setTitleFromResource(R.string.flight_passenger_list_title);
		
		// bindViews must come before readArguments, which checks boxes by index; resetViews,
		// called inside bindViews, clears all checks first.
		bindViews();
		bindButtons();
		readArguments();
		setButtonListeners();
	}
	
	/**
	 * Creates a callback with this activity and its handler, passes the user token as the
	 * traveller id, starts the load, then shows the loading message.
	 */
	final void queryPassengers(){
		passengerQuery = new PassengerListCallback(this, handler);
		userId = SuningBusinessTravelApplication.getInstance().userToken;
		passengerQuery.setTravellerId(userId);
		passengerQuery.loadTravellers();
		showErrorMessageRes(R.string.loading);
	}
	
	private void readArguments(){
		// The launch intent must carry extras, since getString is called on them directly; the
		// flag decides which date keys are read.
		intentExtras = getIntent().getExtras();
		flagType=intentExtras.getString("flag");
		// Flag "1" keeps a single date from "flightDate".
		if("1".equals(flagType)){
			oneWayDate = intentExtras.getString("flightDate");
			checkFlag = intentExtras.getString("checkFlag");
			if("checked".equals(checkFlag)){
				positionList = intentExtras.getStringArrayList("positionList");
				passageList = (ArrayList)intentExtras.get("passageList");
			}
		}
		// Flag "0" keeps two dates, from "flightDate" and "flightDate1".
		if("0".equals(flagType)){
			goFlightDate=intentExtras.getString("flightDate");
			comeFlightDate=intentExtras.getString("flightDate1");
			checkFlag = intentExtras.getString("checkFlag");
			if("checked".equals(checkFlag)){
				positionList = intentExtras.getStringArrayList("positionList");
				passageList = (ArrayList)intentExtras.get("passageList");
			}
		}
		// Each entry is parsed as a row index, so for example ["0","2"] checks rows 0 and 2; an
		// entry outside 0 to 8 would overrun the arrays.
		if(positionList!=null){
			int size = positionList.size();
			for(int i=0; i<size; i++){
				checkBoxes[Integer.valueOf((String)positionList.get(i))].setChecked(true);
			}
		}
	}

	private void bindViews(){
		// Outer container of all rows, hidden by resetViews together with the rows.
		passengerLayout = (LinearLayout) findViewById(R.id.flight_passenger_list_layout);
		
		/** create layout array of nine */
		passengerLayouts = new LinearLayout[9];
		passengerLayouts[0] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_one);
		passengerLayouts[1] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_two);
		passengerLayouts[2] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_three);
		passengerLayouts[3] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_four);
		passengerLayouts[4] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_five);
		passengerLayouts[5] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_six);
		passengerLayouts[6] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_seven);
		passengerLayouts[7] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_eight);
		passengerLayouts[8] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_nine);
		
		/** create divider array of nine */
		dividers = new ImageView[9];
		dividers[0] = (ImageView) findViewById(R.id.flight_passenger_list_divider_one);
		dividers[1] = (ImageView) findViewById(R.id.flight_passenger_list_divider_two);
		dividers[2] = (ImageView) findViewById(R.id.flight_passenger_list_divider_three);
		dividers[3] = (ImageView) findViewById(R.id.flight_passenger_list_divider_four);
		dividers[4] = (ImageView) findViewById(R.id.flight_passenger_list_divider_five);
		dividers[5] = (ImageView) findViewById(R.id.flight_passenger_list_divider_six);
		dividers[6] = (ImageView) findViewById(R.id.flight_passenger_list_divider_seven);
		dividers[7] = (ImageView) findViewById(R.id.flight_passenger_list_divider_eight);
		dividers[8] = (ImageView) findViewById(R.id.flight_passenger_list_divider_nine);
		
		/** create checkBox array of nine */
		checkBoxes = new CheckBox[9];
		checkBoxes[0] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_one);
		checkBoxes[1] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_two);
		checkBoxes[2] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_three);
		checkBoxes[3] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_four);
		checkBoxes[4] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_five);
		checkBoxes[5] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_six);
		checkBoxes[6] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_seven);
		checkBoxes[7] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_eight);
		checkBoxes[8] = (CheckBox)findViewById(R.id.flight_passenger_list_checkBox_nine);
		
		/** create item array of nine */
		itemLayouts = new LinearLayout[9];
		itemLayouts[0] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_one);
		itemLayouts[1] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_two);
		itemLayouts[2] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_three);
		itemLayouts[3] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_four);
		itemLayouts[4] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_five);
		itemLayouts[5] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_six);
		itemLayouts[6] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_seven);
		itemLayouts[7] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_eight);
		itemLayouts[8] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_nine);
		
		/** create name check text view array of nine */
		nameViews = new CheckedTextView[9];
		nameViews[0] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_one);
		nameViews[1] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_two);
		nameViews[2] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_three);
		nameViews[3] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_four);
		nameViews[4] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_five);
		nameViews[5] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_six);
		nameViews[6] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_seven);
		nameViews[7] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_eight);
		nameViews[8] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_nine);
		
		/** create type check text view array of nine */
		styleViews = new CheckedTextView[9];
		styleViews[0] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_one);
		styleViews[1] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_two);
		styleViews[2] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_three);
		styleViews[3] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_four);
		styleViews[4] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_five);
		styleViews[5] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_six);
		styleViews[6] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_seven);
		styleViews[7] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_eight);
		styleViews[8] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_nine);
		
		// Everything starts hidden and cleared, so rows appear only when later code fills and
		// shows them.
		resetViews();
		
		backButton = (Button) findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		// The back listener is built with this activity, and its behaviour lives in that class.
		backButton.setOnClickListener(new PassengerListBackClickListener(this));
	}
	
	/** hides and clears all passenger rows */
	final void resetViews(){
		passengerLayout.setVisibility(View.GONE);
		// A fixed count of nine matches the array sizes set in bindViews.
		for(int i=0; i<9; i++){
			passengerLayouts[i].setVisibility(View.GONE);
			dividers[i].setVisibility(View.GONE);
		
			checkBoxes[i].setVisibility(View.GONE);
			checkBoxes[i].setChecked(false);
			itemLayouts[i].setVisibility(View.GONE);
			
			nameViews[i].setVisibility(View.GONE);
			nameViews[i].setText("");
			
			styleViews[i].setVisibility(View.GONE);
			styleViews[i].setText("");
		}
	}
	
	private void bindButtons(){
		addButton = (Button)findViewById(R.id.flight_passenger_list_add);
		deleteButton = (Button)findViewById(R.id.flight_passenger_list_delete);
		sureButton = (Button)findViewById(R.id.flight_passenger_list_sure);
	}
	
	private void setButtonListeners(){
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		Intent intent;
		// Dispatches on the id of the tapped view.
		switch(v.getId()){
		case R.id.flight_passenger_list_add:{
			// at most nine passengers can be added
			if(addedCount>=9){
				showToastRes(R.string.flight_passenger_list_add_prompt);
				break;
			}
			// Opens the add screen with request code 100; the flight extras are tagged with the
			// event "add".
			intent = new Intent();
			intent.setClass(PassengerListActivity.this, PassengerAddOrChangeActivity.class);
			putFlightExtras(intent, "add");
			startActivityForResult(intent, 100);
			break;
		}
		case R.id.flight_passenger_list_delete:{
			// Delete only asks for confirmation here; the dialog's listeners act on the answer.
			showDeleteConfirm();
			break;
		}
		case R.id.flight_passenger_list_sure:{
			if(hasCheckedItem()){
				List selectedPassengers = new ArrayList();
				// The cap keeps the loop below within the nine-slot arrays.
				if(passengerCount>9)
					passengerCount = 9;
				// count adult and child passengers
				int children = 0;
				int adult = 0;
				int index = 0;
				checkedPositions = new ArrayList();
				// Collects checked rows in row order and keeps the picked list compact: if rows 1
				// and 3 are checked, the picks become passengers 1 and 3 at positions 0 and 1, and
				// checkedPositions becomes ["1","3"].
				for(int i=0; i<passengerCount; i++){
					if(checkBoxes[i].isChecked()){
						selectedPassengers.add(index++, passengers.get(i));
						// travellerType "1" counts as adult and "2" as child; a checked traveller
						// with any other type is still picked but counts as neither.
						if("1".equals(((JsonValue)((Map)passengers.get(i)).get("travellerType")).getString())){
							adult++;
						}
						if("2".equals(((JsonValue)((Map)passengers.get(i)).get("travellerType")).getString())){
							children++;
						}
						checkedPositions.add(String.valueOf(i));
					}
				}
				// At least one adult must be checked before any other rule applies.
				if(adult==0){
					showToastRes(R.string.flight_passenger_list_sure_no_adult_prompt);
					break;
				}
				// children must only be two to a adult
				if(adult*2>=children){
					Intent i = new Intent();
					HashMap selectedPassengersMap = new HashMap();
					List list = new ArrayList();
					int len = selectedPassengers.size();
					if(null != selectedPassengers && len>0){
						for(int k=0; k<len; k++){
							// Every key carries the pick's position as a suffix, so the second
							// pick's name is stored under "firstName1"; the two id fields keep the
							// raw JSON value and the other fields are stored as strings.
							selectedPassengersMap.put("usersId"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("usersId")).getValue());
							selectedPassengersMap.put("firstName"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("firstName")).getString());
							selectedPassengersMap.put("cardType"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("cardType")).getString());
							selectedPassengersMap.put("idCode"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("idCode")).getString());
							selectedPassengersMap.put("travellerType"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("travellerType")).getString());
							selectedPassengersMap.put("travellerId"+k,((JsonValue)((Map)selectedPassengers.get(k)).get("travellerId")).getValue());
							list.add(k, selectedPassengersMap);
						}
						// positionList goes back in the string-index format that readArguments
						// parses when the screen is opened with checkFlag "checked".
						i.putExtra("checkFlag", "checked");
						i.putExtra("passengerList",(ArrayList)list);
						i.putStringArrayListExtra("positionList", checkedPositions);
						// Result code 20 carries the picks; finish returns control to the caller.
						setResult(20, i);
						finish();
					}
					break;
				}
				// Reached only when the child rule fails; too many travellers gets its own prompt,
				// and any other case gets the general rule prompt.
				if(adult+children>9){
					showToastRes(R.string.flight_passenger_list_sure_num_prompt);
					break;
				}
				showToastRes(R.string.flight_passenger_list_sure_passenger_rule_prompt);
				break;
			}else{  // no check box is checked
				showToastRes(R.string.flight_passenger_list_sure_no_passenger_prompt);
				break;
			}
		}
		default:break;
		}
	}
	
	/** has checked item or not */
	private boolean hasCheckedItem(){
		boolean flag = false;
		// Scans all nine boxes; rows never filled stay unchecked after resetViews, so they add
		// nothing.
		for(int i=0; i<9; i++){
			if(checkBoxes[i].isChecked()){
				flag = true;
			}
		}
		return flag;
	}
	
	/** show delete alert dialog */
	protected void showDeleteConfirm(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定删除吗？");
		builder.setTitle("提示");
		// Both listeners receive this activity; the delete work itself is done by the confirm
		// listener.
		builder.setPositiveButton("确定", new DeletePassengerConfirmListener(this));
		builder.setNegativeButton("取消", new DeletePassengerCancelListener(this));
		builder.create().show();
	}

	/**
	 * Writes the event under addOrChangeKey and copies the dates under new keys: flag "1" gives
	 * "oneFlightDate", and flag "0" gives "goFlightDate" and "comeFlightDate". Any other flag adds
	 * only the event.
	 */
	public void putFlightExtras(Intent intent, String event){
		intent.putExtra(addOrChangeKey, event);
		if("1".equals(flagType)){
			intent.putExtra("flag", "1");
			intent.putExtra("oneFlightDate", oneWayDate);
		}
		if("0".equals(flagType)){
			intent.putExtra("flag", "0");
			intent.putExtra("goFlightDate", goFlightDate);
			intent.putExtra("comeFlightDate", comeFlightDate);
		}
	}
	
	/**
	 * Stores the list reference as given; the confirm path reads travellers from it by row index.
	 */
	public void setPassengers(List passengers){
		this.passengers = passengers;
	}
	
	public void setAddOrChangeFlag(String flag){
		this.addOrChangeFlag = flag;
	}
	
	/** startActivityForResult callback */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Switches on the result code, not the request code. Code 100 also shows the list and
		// enables the three buttons, code 1000 only reloads, and any other code is ignored.
		switch(resultCode){
		case 100:{
			loadExtras(data);
			passengerLayout.setVisibility(View.VISIBLE);
			addButton.setEnabled(true);
			deleteButton.setEnabled(true);
			sureButton.setEnabled(true);
			this.queryPassengers();
			break;
		}
		case 1000:{
			loadExtras(data);
			this.queryPassengers();
			break;
		}
		default:break;
		}	
	}
	
	private void loadExtras(Intent data){
		// The result must carry extras. Only the flag comes from the result; the dates are read
		// again from the launch extras under their original keys.
		Bundle bundle = data.getExtras();
		changeSuccess = bundle.getString("isChangeSucc");
		flagType = (String)bundle.getString("flag");
		if("1".equals(flagType))
			{oneWayDate = (String)intentExtras.getString("flightDate");	}
		if("0".equals(flagType))
		   {
			goFlightDate = (String)intentExtras.getString("flightDate");
			comeFlightDate = (String)intentExtras.getString("flightDate1");
		   }
		// All checks are cleared, because the new query will refill the rows.
		for(int i=0; i<9; i++){
			checkBoxes[i].setChecked(false);
		}
	}
	
	/**
	 * Created when the activity is constructed, so it exists before onCreate runs queryPassengers.
	 */
	final Handler handler = new PassengerListHandler(this);
	
	/**
	 * Turns each traveller into its own map whose keys carry the traveller's position as a suffix,
	 * for example "idCode2" for the third one. A missing birthday is stored as an empty string,
	 * and null or empty input gives an empty list.
	 */
	final ArrayList buildPassengerMaps(List passengers){
		ArrayList passengerList = new ArrayList();
		if(null != passengers && passengers.size()>0){
			for(int i=0; i<passengers.size(); i++){
				HashMap passengerMap = new HashMap();							
				passengerMap.put("usersId"+i,((JsonValue)((Map)passengers.get(i)).get("usersId")).getValue());
				passengerMap.put("firstName"+i,((JsonValue)((Map)passengers.get(i)).get("firstName")).getString());
				passengerMap.put("cardType"+i,((JsonValue)((Map)passengers.get(i)).get("cardType")).getString());
				passengerMap.put("idCode"+i,((JsonValue)((Map)passengers.get(i)).get("idCode")).getString());
				passengerMap.put("travellerType"+i,((JsonValue)((Map)passengers.get(i)).get("travellerType")).getString());
				passengerMap.put("travellerId"+i,((JsonValue)((Map)passengers.get(i)).get("travellerId")).getValue());
				if(((Map) passengers.get(i)).containsKey("birthday")){
					passengerMap.put("birthday"+i,((JsonValue)((Map)passengers.get(i)).get("birthday")).getString());
				}else{
					passengerMap.put("birthday"+i, "");
				}
				passengerList.add(i, passengerMap);
			}
		}
		return passengerList;
	}
	
	/**
	 * Caps the count at nine, then gives each shown row a click listener; the listener is built
	 * with the activity only and is not told its row index.
	 */
	final void bindItemClicks(){
		if(passengerCount>9)
			passengerCount = 9;
		for(int i=0; i<passengerCount; i++)
		{itemLayouts[i].setOnClickListener(new PassengerItemClickListener(this));}
	}
}
