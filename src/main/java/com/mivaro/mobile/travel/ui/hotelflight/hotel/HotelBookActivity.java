/*
 * Collects and submits the hotel booking form. onCreate inflates the layout, loads the
 * arrival-time and room-count option arrays, builds HotelBookViews and a HotelOrderSubmitter that
 * shares this activity's handler, then posts message 769. loadIntentData copies the hotel, room,
 * date and price extras from the launching intent into fields and views, shows the total through
 * updatePrice, and posts message 770. submitOrder runs validateForm, which reads every field back
 * from the views, checks them in a fixed order and stops at the first failure with a toast. Only
 * when every check passes are the guest names joined and handed to the submitter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.detail.HotelOrderSubmitter;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelBookActivity extends SuningSlidingWrapperActivity
{

    private String        hotelId;
    private String        checkInDate;
    private String        checkOutDate;
    private String        roomTypeId;
    private String        ratePlanId;
    private String        userId;
    private String        userName;
                          
    /**
     * Room count as text. validateForm sets it and submitOrder parses it, so it must hold an
     * integer by then.
     */
    private String        roomCount;
    /**
     * Defaults only until validateForm overwrites both with the arrival and checkout button texts.
     */
    private String        earliestArriveTime               = "12:00";
    String                latestCheckOutTime               = "15:00";
    /**
     * One entry per name field in views, filled by validateForm; only the first roomCount entries
     * are checked and sent.
     */
    private String[]      guestNames;
    private String        contactName;
    private String        contactPhone;
    private String        remarks;
    private String        memberId;
    private HotelOrderSubmitter submitter;

    /**
     * Items for the arrival-time picker, read from a resource array in onCreate; they must be
     * loaded before showCheckInTimeDialog runs.
     */
    CharSequence[]        arriveTimeOptions;                ;
                                                          
    String[]              roomCountOptions;             


    /**
     * orderPrice is the single-room, single-night price from the intent and daysNum the night
     * count; updatePrice multiplies them.
     */
    int orderPrice,daysNum;

    /**
     * Given to HotelOrderSubmitter in onCreate, so the submitter and the messages posted in this
     * class all go to HotelBookHandler.
     */
    final Handler         handler                          = new HotelBookHandler(this);

    /**
     * Created in onCreate, so loadIntentData and every other view method must run after onCreate.
     */
    public HotelBookViews views;

    /**
     * loads data from intent
     */
    final void loadIntentData()
    {
        // With no extras the fields keep their previous values (null on a first load), and only
        // the steps after the if-else run.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
        {
        }
        else
        {
            String hotelName = "";
            Bitmap bitmap = null;
            String roomTypeName = "";

            // A missing key falls back to an empty string rather than null, so the views and the
            // submit parameters get "".
            hotelId = bundle.containsKey("hotelId")? bundle.getString("hotelId") : "";
            checkInDate = bundle.containsKey("checkInDate")? bundle.getString("checkInDate") : "";
            checkOutDate = bundle.containsKey("checkOutDate")? bundle.getString("checkOutDate") : "";
            roomTypeId = bundle.containsKey("roomTypeId")?bundle.getString("roomTypeId"):"";
            ratePlanId = bundle.containsKey("ratePlanId")?bundle.getString("ratePlanId"):"";
            // userId and userName come from the application singleton, not the intent; userName
            // takes its appKey.
            userId = SuningBusinessTravelApplication.getInstance().userId;
            userName = SuningBusinessTravelApplication.getInstance().appKey;
            views.checkinDateText.setText(checkInDate);
            views.checkoutDateText.setText(checkOutDate);
            
            // Bundle.get returns Object, so the extra must be a Bitmap or absent for this cast to
            // succeed.
            bitmap = (Bitmap) (bundle.containsKey("bitmap")?bundle.get("bitmap"):null);
            hotelName = bundle.containsKey("hotelName")? bundle.getString("hotelName"):"";
            roomTypeName = bundle.containsKey("roomTypeName")?bundle.getString("roomTypeName"):"";
            // The price is read as an int but daysNum as a String, which is then parsed; a
            // non-numeric daysNum throws NumberFormatException.
            orderPrice = bundle.containsKey("hotelOrderPrice")?bundle.getInt("hotelOrderPrice"):0;
            String priceString =  bundle.containsKey("daysNum")?bundle.getString("daysNum"):"0";
            daysNum = Integer.parseInt(priceString);
            // Starts from one room; for example daysNum 3 and orderPrice 200 show a total of 600.
            updatePrice(daysNum, 1, orderPrice);
            if (bitmap != (Bitmap) null)
            {
                views.logoImage.setImageBitmap(bitmap);
            }
            else
            {
                views.logoImage.setImageResource(R.drawable.product_loading);
            }
            views.nameText.setText(hotelName);
            views.typeText.setText(roomTypeName);
            // Falls back to "" when the application has no userToken.
            memberId = SuningBusinessTravelApplication.getInstance().userToken!=null?SuningBusinessTravelApplication.getInstance().userToken:"";

        }
         
        views.checkinDateText.setText(checkInDate);
        views.checkoutDateText.setText(checkOutDate);
        // Prefills the contact name and phone from the application's channelCode and referrer
        // values.
        views.linkmanNameText.setText(SuningBusinessTravelApplication.getInstance().channelCode);
        views.linkmanTelText.setText(SuningBusinessTravelApplication.getInstance().referrer);

        // Queued after every field above is set, so HotelBookHandler runs it later with those
        // values in place.
        handler.sendEmptyMessage(770);
    }
    
    /**
     * updates the price.
     * 
     * @param checkInCount days
     * @param houseCount the house number
     * @param price
     */
    final void updatePrice(int checkInCount, int houseCount, int price){     
        String orderPriceString = "";
        // Integer product of nights, price and rooms; for example 2 nights at 300 for 3 rooms
        // gives 1800.
        orderPriceString = Integer.toString(checkInCount * price * houseCount);
        views.orderPriceText.setText('\uffe5'+orderPriceString);    	
    }

    final void submitOrder(){
        if (validateForm())
        {
            // The waiting notice goes through the same call used for error messages.
            showErrorMessageRes(R.string.hotelbook_waitfor_submitorder);

            StringBuilder builder = new StringBuilder();
            // Joins the first roomCount names with commas, e.g. roomCount "2" and names
            // {"A","B",""} give "A,B". validateForm has already checked that those entries exist.
            for (int i = 0; i < Integer.parseInt(roomCount); i++)
            {
                if (i != 0) builder.append(",");
                builder.append(guestNames[i]);
            }
            String guestNamesString = builder.toString();
            
            // The argument order must match setSubmitParams. remarks is always "" here because
            // validateForm resets it.
            submitter.setSubmitParams(hotelId, memberId,userId,userName, roomTypeId,ratePlanId, checkInDate, checkOutDate,guestNamesString,contactName,contactPhone,roomCount,earliestArriveTime,latestCheckOutTime,remarks);
            submitter.submit();

        }
    }

    private Boolean validateForm(){
        // Every value is read from the widgets again on each attempt, replacing earlier defaults
        // and entries.
        roomCount = views.houseNumText.getText().toString();

        int personNameTextsNum = views.personNameTexts.length;
        guestNames = new String[personNameTextsNum];
        for (int i = 0; i < personNameTextsNum; i++)
        {
            guestNames[i] = views.personNameTexts[i].getText().toString();
        }

        earliestArriveTime =  views.earliestTimeButton.getText().toString();
        latestCheckOutTime =  views.latestTimeButton.getText().toString();
        contactName = views.linkmanNameText.getText().toString();
        contactPhone = views.linkmanTelText.getText().toString();
        remarks = "";
 
        // Only the first roomCount name fields are checked; later ones are ignored.
        int invalidNameIndex = findInvalidGuestName(guestNames, Integer.parseInt(roomCount));

        if (invalidNameIndex >= 0)
        {
            // Index 0 means there are fewer name fields than rooms, so no number is inserted.
            // Otherwise it is the 1-based failing room, e.g. "2" for the second name field.
            String houseIndexString = (invalidNameIndex == 0)? "" : Integer.toString(invalidNameIndex);
            showToast(getString(R.string.hotelbook_info_name_check1) + houseIndexString + getString(R.string.hotelbook_info_name_check2));
            return false;
        }
        else if (earliestArriveTime.length() == 0)
        {
            // The checks run in this order and stop at the first failure, so each attempt shows at
            // most one toast.
            showToastRes(R.string.hotelbook_info_earliest_arrive_time_null_check);
            return false;
        }
        else if (!isValidArriveTime(earliestArriveTime))
        {
            // The chosen time on the check-in date must not be earlier than the current time.
            showToastRes(R.string.hotelbook_info_earliest_arrive_time_check);
            return false;
        } 
        else if (contactName.length() == 0)
        {
            showToastRes(R.string.hotelbook_info_linker_name_null_check);
            return false;
        }
        else if (!isValidGuestName(contactName))
        {
            // An empty contact name is caught by the check above, because isValidGuestName accepts
            // the empty string.
            showToastRes(R.string.hotelbook_info_linker_name_check);
            return false;
        }
        else if (contactPhone.length() == 0)
        {
            showToastRes(R.string.hotelbook_info_linker_phone_null_check);
            return false;
        }
        else if (!isValidPhone(contactPhone))
        {
            showToastRes(R.string.hotelbook_info_linker_phone_check);
            return false;
        }
        else if (!views.selectorCheck.isChecked())
        {
            // The agreement checkbox is checked last, after every text field has passed.
            showToastRes(R.string.hotelbook_info_treaty_unchecked_check);
            return false;
        }
        else 
        {
            return true;
        }
    }
    
    /**
     * shows confirm dialog with message provided
     * @param message
     */
    public void showConfirmDialog(SuningBusinessTravelActivity activity, String message) {
		// Confirm runs HotelBookBackListener and cancel runs EmptyClickListener; both get this
		// activity, while the dialog is built on the activity argument.
		DialogDelegate dialog = DialogHelper.createCustomDialog(activity, new HotelBookBackListener(this), new EmptyClickListener(this), null);
		DialogHelper.showDialogWithButtons(activity, dialog, getResources().getString(R.string.app_name),
				message, getResources().getString(R.string.pub_confirm), getResources().getString(R.string.pub_cancel));
	}
    
    /**
     * Accepts "". Otherwise the name needs 2 to 6 characters, each passing
     * TravelUtils.isChineseCharacterObject; a 7-character name fails even when every character
     * passes.
     */
    private boolean isValidGuestName(String name)
    {
        char[] guestNameChar = name.toCharArray();
        int nameLength = name.length();

        boolean ret = true;

        if (nameLength == 0) return true;

        if (nameLength < 2 || nameLength > 6)
        {
            ret = false;
        }

        // Runs even after the length test has failed; the result then stays false either way.
        for (int i = 0; i < name.length(); i++)
        {
            Character cadCharacter = Character.valueOf(guestNameChar[i]);
            if (!TravelUtils.isChineseCharacterObject(cadCharacter))
            {
                ret = false;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns -1 when all names pass, 0 when the array is shorter than roomCount, and otherwise
     * the 1-based index of the first empty or invalid name. For example roomCount 3 with the
     * second name empty returns 2.
     */
    private int findInvalidGuestName(String[] guestNames, int roomCount)
    {
        int ret = -1;

        // Tested first so the loop never indexes past the end of the array.
        if (guestNames.length < roomCount)
        {
            ret = 0;
        }
        else
        {
            for (int i = 0; i < roomCount; i++)
            {
                if (guestNames[i].length() == 0)
                {
                    ret = i + 1;
                    break;
                }

                if (!isValidGuestName(guestNames[i]))
                {
                    ret = i + 1;
                    break;
                }
            }
        }

        return ret;
    }

    public boolean isValidPhone(String mobiles)
    {
        // matches() must cover the whole string: a 1 followed by exactly ten digits, eleven in
        // all. "13800000000" passes and "+8613800000000" fails.
        Pattern p = Pattern.compile("^1\\d{10}");
        Matcher m = p.matcher(mobiles);
        boolean ret = m.matches();
        return ret;
    }

    /**
     * Joins checkInDate and the time, parses them as yyyy-MM-dd HH:mm, and returns true when the
     * result is not before now. Text that fails to parse, such as an empty check-in date, returns
     * false.
     */
    public boolean isValidArriveTime(String time)
    {
        boolean ret = false;
        long currtime = System.currentTimeMillis();
        Date date = new Date();
        date.setTime(currtime);

        time = checkInDate + " " + time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try
        {
            if (!sdf.parse(time).before(date))
            {
                ret = true;
            }
        }
        catch (ParseException e)
        {
            
        }
        return ret;
    }

    void showRoomCountDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen item is handled by RoomCountSelectListener, which gets this activity.
        builder.setTitle(R.string.hotelbook_roomAount_dialogtitle).setIcon(R.drawable.delivery1).setItems(roomCountOptions, new RoomCountSelectListener(this));
        builder.create().show();
    } 

    /**
     * Shows houseNum rooms. Rows 0 to houseNum-2 are made visible and the remaining rows up to
     * index 3 hidden, with their name fields cleared; row i pairs with personNameTexts[i + 1]. For
     * example houseNum 3 hides rows 2 and 3 and clears personNameTexts[3] and [4]. Values outside
     * 1 to 5 change nothing.
     */
    void initViewsVisibility(int houseNum)
    {
        if (houseNum < 1 || houseNum > 5) return;
        
        int i = 0;
        for (i = 0; i < houseNum - 1; i++)
        {
            views.roomRows[i].setVisibility(View.VISIBLE);

        }
        for (i = houseNum - 1; i < 4; i++)
        {
            views.roomRows[i].setVisibility(View.GONE);
            views.personNameTexts[i + 1].setText("");
        }
    }
    
    void showCheckInTimeDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen time is handled by CheckInTimeSelectListener, which gets this activity.
        builder.setTitle(R.string.hotelbook_checkIn_time_dialogtitle).setIcon(R.drawable.delivery1).setItems(arriveTimeOptions,
                new CheckInTimeSelectListener(this));
        builder.create().show();
    } 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_hotel_book);
        setTitleFromResource(R.string.hotelbook_pagetitle);
        // Both option arrays come from resources and must be loaded before either picker dialog
        // opens.
        arriveTimeOptions = getResources().getStringArray(R.array.eariest_arrive_time);
        roomCountOptions = getResources().getStringArray(R.array.room_count);
        
        views = new HotelBookViews(this);
        views.initViews();
        
        submitter = new HotelOrderSubmitter(handler);
        
        // The views and submitter are created before message 769 is posted, so both exist when
        // HotelBookHandler runs it.
        handler.sendEmptyMessage(769);
        
    }
}
