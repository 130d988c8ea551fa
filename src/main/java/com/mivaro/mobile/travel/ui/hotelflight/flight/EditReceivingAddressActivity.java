/*
 * A form for a receiving address: recipient name, phone number, free-text address, and an area
 * (province, city, district, street) picked on another screen. The application-wide runMode sets
 * the mode at creation. Mode 1 fills the form from the launching intent's extras and uses the edit
 * title; mode 2 uses the new-address title. Area codes and names are kept in fields, updated from
 * the area picker's result, and shown joined in one text view. validateInput checks the fields,
 * and both save callbacks share this activity's handler and the same form object.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.AddressSaveCallback;
import com.mivaro.mobile.travel.flight.callback.AddressSaveCallback2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditReceivingAddressActivity extends SuningSlidingWrapperActivity {
    EditText receiverPhonenumberEditText;
    EditText receiverNameEditText;
    EditText addressEditText;
    TextView selectDetailAddressTextView;

    private Button cancelButton;
    private Button finishButton;
    String addressId;
    String productCityCode;
    /**
     * Reused builder for the joined area text; it is emptied with setLength(0) before each
     * rebuild.
     */
    private StringBuffer detailAddBuffer;

    private final Handler handler = new EditReceivingAddressHandler(this);
    private final View.OnClickListener areaClickListener = new ReceivingAreaClickListener(this);
    private final View.OnClickListener buttonClickListener = new HeadButtonClickListener(this);

    // 省,市,县,街道等等区域  的Code
    String provinceCode;
    String cityCode;
    String districtCode;
    String streetCode;

    // 省,市,县,街道等等区域  的Name
	String provinceName;
	String cityName;
	String districtName;
	String streetName;

    /**
     * Form object handed to both save callbacks together with the handler.
     */
    final FlightAddressForm addressData = new FlightAddressForm();
    final AddressSaveCallback2 addressPresenter = new AddressSaveCallback2(handler, addressData);
    final AddressSaveCallback areaPresenter = new AddressSaveCallback(handler, addressData);

    /**
     * Must run after initViews, which creates the views and the buffer this method writes to.
     */
    private void loadAddressFromIntent() {
        if (SuningBusinessTravelApplication.getInstance().runMode == 1) {
            setTitleFromResource(R.string.edit_address);
            final Bundle bundle = getIntent().getExtras();
            receiverNameEditText.setText(bundle.getString("name"));
            receiverPhonenumberEditText.setText(bundle.getString("phonenumber"));
            addressEditText.setText(bundle.getString("addressContent"));

            addressId = bundle.getString("addressId");

            // In these extras "province", "district" and "town" hold codes, while the names come
            // from the keys ending in Name.
            provinceCode = bundle.getString("province");
            cityCode = bundle.getString("cityCode");
            districtCode = bundle.getString("district");
            streetCode = bundle.getString("town");
            /** 判断版本号 */
            if (SuningBusinessTravelApplication.getInstance().versionCode == 1) {
                selectDetailAddressTextView.setText(bundle.getString("addressDetail"));
            } else {
                // When versionCode is not 1, the area text is built from the four names joined
                // with no separator, so names A, B, C, D display as ABCD.
                detailAddBuffer.setLength(0);
                provinceName = bundle.getString("provinceName");
                cityName = bundle.getString("cityName");
                districtName = bundle.getString("districtName");
                streetName = bundle.getString("townName");

                detailAddBuffer.append(bundle.getString("provinceName"));
                detailAddBuffer.append(bundle.getString("cityName"));
                detailAddBuffer.append(bundle.getString("districtName"));
                detailAddBuffer.append(bundle.getString("townName"));

                selectDetailAddressTextView.setText(detailAddBuffer.toString());
            }
        } else if (SuningBusinessTravelApplication.getInstance().runMode == 2) {
            setTitleFromResource(R.string.new_address);
        }
    }

    /**
     * Checks run in order: name, phone, address text, then area. Only the first failure is shown
     * as a toast, and -1 means no failure. An area counts as chosen only when provinceCode is
     * non-empty; the other codes are not checked.
     */
    final boolean validateInput() {
        // The name must be 2 to 7 characters from the range U+4E00 to U+9FA5, and matches()
        // requires the whole input to fit.
        final Pattern namePattern = Pattern.compile("^[\u4e00-\u9fa5]{2,7}");
        // The phone must be 11 digits starting with 1. For example, 13812345678 passes (1, then
        // 38, then 8 digits), while 14812345678 fails because 4 may only be followed by 7.
        final Pattern phonePattern = Pattern.compile("(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$");

        final Matcher nameMatcher = namePattern.matcher(receiverNameEditText.getText().toString());
        final Matcher phoneMatcher = phonePattern.matcher(receiverPhonenumberEditText.getText().toString());

        int message = -1;

        if (nameMatcher.matches() == false) {
            message = R.string.flight_address_name_wrong_prompt;
        } else if (phoneMatcher.matches() == false) {
            message = (R.string.flight_address_phone_wrong_prompt);
        } else if (TextUtils.isEmpty(addressEditText.getText().toString()) == true) {
            message = R.string.address_is_null_message;
        } else if (TextUtils.isEmpty(provinceCode) == true) {
            message = R.string.flight_address_choose_area_prompt;
        }

        if (message != -1) {
            showToastRes(message);
            return false;
        }

        return true;
    }


    public void initViews() {
        detailAddBuffer = new StringBuffer();
        finishButton = (Button) findViewById(R.id.head_finish_button);
        cancelButton = (Button) findViewById(R.id.head_cancel_button);
        finishButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);

        receiverNameEditText = (EditText) findViewById(R.id.receiver_name);
        receiverPhonenumberEditText = (EditText) findViewById(R.id.receiver_phonenumber);
        addressEditText = (EditText) findViewById(R.id.address_edittext_id);
        selectDetailAddressTextView = (TextView) findViewById(R.id.selectDetailAddressTextView);
        // 初始化区域选择
        selectDetailAddressTextView.setOnClickListener(areaClickListener);
        selectDetailAddressTextView.setText(getResources().getString(R.string.select_address_code));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the area picker. Here "province", "city", "district" and "street"
        // carry names, and the keys ending in Code carry codes; the edit extras read in
        // loadAddressFromIntent use these keys the other way round.
        if (resultCode == RESULT_OK && 1 == requestCode) {
            Bundle b = data.getExtras();
            provinceName = b.getString("province");
            cityName = b.getString("city");
            districtName = b.getString("district");
            streetName = b.getString("street");
            // Clearing the buffer first keeps the previous selection's names out of the new text.
            detailAddBuffer.setLength(0);
            String detailAddress = detailAddBuffer.append(provinceName).append(cityName).append(districtName).append(streetName).toString();
            selectDetailAddressTextView.setText(detailAddress);
            provinceCode = b.getString("provinceCode");
            cityCode = b.getString("cityCode");
            districtCode = b.getString("districtCode");
            streetCode = b.getString("streetCode");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup view
        setContentView(R.layout.activity_edit_address);

        // initViews runs before loadAddressFromIntent so the views and the buffer exist when the
        // extras are written into them.
        initViews();

        productCityCode = getIntent().getStringExtra("productCityCode");

        // Use data from intent if available
        loadAddressFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
