/*
 * Lets the user pick an area in four steps (province, city, district and street), using four
 * buttons as tabs over one ListView. Each step puts a new AreaAdapter for that level into the
 * list, and updateAdapter hands loaded items to the current adapter. onAreaSelected records each
 * choice and moves the selected tab forward. A chosen city is stored in table_city with a
 * timestamp, so restoreSavedArea can reopen at the district step next time. Choosing a street
 * returns all names and codes to the caller and finishes.
 */
package com.mivaro.mobile.travel.ui.area;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.model.registry.AreaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 地区选择Activity
 */
public class AreaActivity extends SuningBusinessTravelActivity {

    protected Button provinceButton;
    protected Button cityButton;
    Button districtButton;
    Button streetButton;

    /**
     * Codes of the current choices; null until chosen, and cleared again by the tab click
     * listeners when an earlier level is reopened.
     */
    protected String provinceCode;
    protected String cityCode;
    String districtCode;

    protected String provinceName;
    private String cityName;

    protected AreaAdapter adapter;
    protected ListView listView;

    private TravelDatabaseHelper database;

    /**
     * Result of restoreSavedArea; initViews uses it to decide whether to start at the province or
     * the district step.
     */
    protected boolean hasSavedArea = false;

    /**
     * City code restored at start; onAreaSelected compares against it to skip saving the same city
     * again.
     */
    protected String initialCityCode;

    /**
     * Loads one city row: the one named by the intent's "code" extra, or else the most recently
     * saved row with a province name. On success it fills the province and city fields and returns
     * true; no row, or a RuntimeException, returns false.
     */
    protected boolean restoreSavedArea() {
        boolean result = false;
        String sql;

        Cursor cursor = null;

        // 传入的城市编号
        String code = this.getIntent().getStringExtra("code");
        // 如果带入编号
        if (code != null) {
            // sqlEscapeString wraps the code in quotes and doubles any inner quotes, so the extra
            // cannot break the statement.
            sql = "select * from table_city where cityCode=" + DatabaseUtils.sqlEscapeString(code);
        }
        // 如果不带入编号
        else {
            // datetime is stored as yyyy-MM-dd HH:mm:ss, which sorts as text in time order, so
            // desc limit 1 yields the latest save.
            sql = "select * from table_city where pro_name is not null"
                            + " order by datetime desc limit 1";
        }

        try {
            cursor = database.query(sql);
            if (cursor != null && cursor.moveToFirst()) {

                String provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                String provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
                String cityCode = cursor.getString(cursor.getColumnIndex("citycode"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityname"));

                this.provinceCode = provinceCode;
                this.cityCode = cityCode;
                this.initialCityCode = cityCode;
                this.provinceName = provinceName;
                this.cityName = cityName;

                result = true;

            }

        } catch (RuntimeException e) {
            Logger.error("AreaActivity", "RuntimeException catched");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Must run after restoreSavedArea, because hasSavedArea picks the starting tab. With no saved
     * area, the province tab starts with a level-0 adapter for an empty code. With one, the
     * district tab starts, the province and city buttons are labelled, and the saved city's
     * districts are loaded.
     */
    protected void initViews() {
        this.provinceButton = (Button) this.findViewById(R.id.btn_province);
        this.cityButton = (Button) this.findViewById(R.id.btn_city);
        this.districtButton = (Button) this.findViewById(R.id.btn_district);
        this.streetButton = (Button) this.findViewById(R.id.btn_street);

        this.provinceButton.setSelected(true);

        this.listView = (ListView) this.findViewById(R.id.item_list);

        // 如果有已保存地区
        if (hasSavedArea) {
            this.provinceButton.setSelected(false);
            this.cityButton.setSelected(false);
            this.districtButton.setSelected(true);
            this.streetButton.setSelected(false);


            this.provinceButton.setText(provinceName);
            this.cityButton.setText(cityName);

            loadDistricts(cityCode);
        } else {
            adapter = new AreaAdapter(this, listView, "", 0);
            listView.setAdapter(adapter);
        }

        this.provinceButton.setOnClickListener(new ProvinceClickListener(this));

        this.cityButton.setOnClickListener(new CityClickListener(this));

        this.districtButton.setOnClickListener(new DistrictClickListener(this));

        this.streetButton.setOnClickListener(new StreetClickListener(this));

    }

    /**
     * 选定一个街道后，返回之前一页
     *
     * @param selected 选定的节点
     */
    private void returnResult(AreaItem selected) {
        // 将地区信息返回调用页面
        Intent data = new Intent();
        // Names are read back from the button labels set when each level was chosen; only the
        // street code comes from the chosen item itself.
        Bundle extras = new Bundle();
        extras.putString("province", provinceButton.getText().toString());
        extras.putString("city", cityButton.getText().toString());
        extras.putString("district", districtButton.getText().toString());
        extras.putString("provinceCode", provinceCode);
        extras.putString("cityCode", cityCode);
        extras.putString("districtCode", districtCode);
        extras.putString("street", streetButton.getText().toString());
        extras.putString("streetCode", selected.streetCode);

        data.putExtras(extras);
        // RESULT_OK with the bundle, then finish hands control back to the caller.
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    /**
     * 保存当前地区选择到本地数据库
     */
    protected void saveArea() {
        // 当前省、市名称
        String provinceName = this.provinceButton.getText().toString();
        // Upserts one row per city code with the current time, making it the row restoreSavedArea
        // picks next.
        String cityName = this.cityButton.getText().toString();

        // 插入数据库
        ContentValues initialValues = new ContentValues();
        // 城市编号
        initialValues.put("citycode", cityCode);
        // 城市名称
        initialValues.put("cityname", cityName);
        // 省份编号
        initialValues.put("pro_code", provinceCode);
        // 省份名称
        initialValues.put("pro_name", provinceName);
        // 时间
        initialValues.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()).format(new Date()));

        // existsInDatabase at level 1 checks table_city for this code, so the same city is updated
        // rather than inserted twice.
        if (existsInDatabase(1, cityCode)) {
            // 更新地区信息
            database.update("table_city", initialValues, new String[]{"citycode"},
                            new String[]{cityCode});

        } else {
            // 插入地区信息
            database.insert("table_city", initialValues);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_area);

        // The database must be set before restoreSavedArea queries it, and restoreSavedArea must
        // run before initViews reads hasSavedArea.
        this.database = TravelConfig.getInstance().getDatabase();

        this.hasSavedArea = restoreSavedArea();

        this.setTitleFromResource(R.string.chooseArea);

        initViews();
    }

    /**
     * Records a choice at level 0 to 3 and moves the selected tab one step forward; level 3
     * returns the result and ends the activity. Other levels do nothing.
     */
    public void onAreaSelected(AreaItem area, int level) {
        switch (level) {
            /**
             * 选定省份后，设定省份信息，并切换到第2个按钮（市/城区）
             */
            case 0:
                this.provinceButton.setText(area.provinceName);
                this.provinceCode = area.provinceCode;

                provinceButton.setSelected(false);
                cityButton.setSelected(true);
                districtButton.setSelected(false);
                streetButton.setSelected(false);
                break;
            /**
             * 选定城市后 <li>设定城市信息</li> <li>保存城市信息到本地</li> <li>设定当前选项卡为第3个按钮（县/城区）</li>
             */
            case 1:
                this.cityButton.setText(area.cityName);
                this.cityCode = area.cityCode;

                provinceButton.setSelected(false);
                cityButton.setSelected(false);
                districtButton.setSelected(true);
                streetButton.setSelected(false);

                // Saves only a city that differs from the restored one: with initialCityCode
                // "3201", picking "3201" again writes nothing, while picking "3202" upserts it.
                if (initialCityCode == null || !cityCode.equalsIgnoreCase(initialCityCode)) {
                    saveArea();
                }
                break;
            /**
             * 选定县后，设定县信息
             */
            case 2:
                this.districtButton.setText(area.districtName);
                this.districtCode = area.districtCode;

                provinceButton.setSelected(false);
                cityButton.setSelected(false);
                districtButton.setSelected(false);
                streetButton.setSelected(true);
                break;
            /**
             * 选定街道后，设定街道信息
             */
            case 3:
                this.streetButton.setText(area.streetName);
                returnResult(area);
                break;
        }
    }

    /**
     * Forwards loaded items to the current adapter for levels 0 to 3; other levels, or a missing
     * adapter, are ignored.
     */
    public void updateAdapter(List items, int level) {
        switch (level) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (adapter != null) {
                    adapter.setItems(items);
                }
                break;
        }
    }

    /**
     * Returns true when the table for this level has a row with this code; a null code or a
     * RuntimeException gives false.
     */
    public boolean existsInDatabase(int level, String code) {
        Cursor cursor = null;
        boolean result = false;

        String sql = null;

        if (code != null) {
            // 转义单引号，防止SQL注入
            String escapedCode = code.replace("'", "''");
            // Example: a code a'b is queried as the literal 'a''b'.
            switch (level) {
                case 0:
                    sql = "select * from table_province where pro_code='" + escapedCode + "'";
                    break;
                case 1:
                    sql = "select * from table_city where citycode='" + escapedCode + "'";
                    break;
                case 2:
                    sql = "select * from table_district where district_code='" + escapedCode + "'";
                    break;
                case 3:
                    sql = "select * from table_street where street_code='" + escapedCode + "'";
                    break;
            }
            try {
                cursor = database.query(sql);

                if (cursor != null && cursor.getCount() > 0) {
                    result = true;

                }
            } catch (RuntimeException e) {
                return result;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * 读取城市信息并刷新
     *
     * @param provinceCode 当前省份编号
     */
    public void loadCities(String provinceCode) {
        // Each load builds a new adapter, whose constructor starts loading this level, and swaps
        // it into the list.
        adapter = new AreaAdapter(this, listView, provinceCode, 1);
        listView.setAdapter(adapter);
    }

    /**
     * 读取县/城区信息并刷新
     *
     * @param cityCode 当前市编号
     */
    public void loadDistricts(String cityCode) {
        adapter = new AreaAdapter(this, listView, cityCode, 2);
        listView.setAdapter(adapter);
    }

    /**
     * 读取街道信息并刷新
     *
     * @param districtCode 当前县/城区编号
     */
    public void loadStreets(String districtCode) {
        adapter = new AreaAdapter(this, listView, districtCode, 3);
        listView.setAdapter(adapter);
    }

}
