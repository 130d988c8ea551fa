/*
 * Defines the app's SQLite schema through a BaseDatabaseHelper subclass. onCreate builds all its
 * tables in one transaction: region lookup tables with unique indexes, user and search history,
 * page and crash logs, addresses, quick-buy details, products and categories, plus the login
 * history table whose SQL comes from LoginHistoryDao. It then seeds one city row. onUpgrade drops
 * every table and calls onCreate again, so any version change discards all stored rows. onCreate
 * also sets two public static flags that other code can read.
 */
package com.mivaro.mobile.travel.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.sdk.data.db.BaseDatabaseHelper;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.dao.LoginHistoryDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelDatabaseHelper extends BaseDatabaseHelper {

    /**
     * Set true by onCreate and never cleared in this class, so it stays true for the rest of the
     * process once creation ran; upgrading below is only ever set false here.
     */
    public static boolean creatingDb = false;

    public static boolean upgrading = false;

    public static void setCreatingDb(boolean o) {
        creatingDb = o;
    }

    public static void setUpgrading(boolean b) {
        upgrading = b;
    }

    public TravelDatabaseHelper(Context context) {
        super(context, "SUNINGSL.DB", 6);
    }

    private static final List cachedItems = new ArrayList();

    /**
     * Every statement runs inside one transaction. Any exception is logged and swallowed,
     * setTransactionSuccessful is skipped, and endTransaction rolls back everything this method
     * did, including the seed row, without the caller seeing an error. Tables use "if not exists",
     * but the index statements and the seed insert have no such guard, so running this on an
     * already built database throws and rolls back.
     */
    @Override
    public void onCreate(SQLiteDatabase sqldb) {
        setCreatingDb(true);
        setUpgrading(false);
        sqldb.beginTransaction();
        try {
            sqldb.execSQL("create table if not exists table_province("
                    + "_id integer primary key autoincrement,"
                    + "pro_code text,pro_name text,datetime datetime)");
            sqldb.execSQL("create table if not exists table_city("
                    + "_id integer primary key autoincrement,"
                    + "pro_code text,pro_name text,citycode text,cityname text,datetime datetime)");
            sqldb.execSQL("create table if not exists table_district("
                    + "_id integer primary key autoincrement,"
                    + "citycode text,district_code text,district_name text,datetime datetime)");
            sqldb.execSQL("create table if not exists table_street("
                    + "_id integer primary key autoincrement,"
                    + "district_code text,street_code text,street_name text,datetime datetime)");

            // userName is the primary key, so the table holds at most one row per user name.
            sqldb.execSQL("create table if not exists table_user("
                    + "userName text primary key,"
                    + "passWord text,"
                    + "lastLoginDate datetime)");
            sqldb.execSQL("create table if not exists table_history("
                    + "_id integer primary key autoincrement,"
                    + "keyword text,"
                    + "type integer,"
                    + "date text)");
            sqldb.execSQL("create table if not exists table_browser_history("
                    + "_id integer primary key autoincrement,"
                    + "cityCode text,"
                    + "productCode text,"
                    + "productId text,"
                    + "price text,"
                    + "rating text,"
                    + "bookCode text,"
                    + "productTitle text,"
                    + "productPictureUrl text,"
                    + "force_disable_add_cart boolean" + ")");

            /*
             * * 注册登录 产品功能需要记录用户相关信息 * 类型 登录类型 email 或者手机号 出入日期 退出记录 和历史记录
             */

            sqldb.execSQL("create table  if  not  exists table_userinfo"
                    + "(logintype text not null,"
                    + "loginname text,startdate"
                    + " datetime not null,enddate datetime not null)");
            sqldb.execSQL("create table  if  not exists table_searchinfo"
                    + "(_id integer primary key autoincrement,"
                    + "logintype text not null,"
                    + "loginname text,keyword"
                    + " text,count integer not null)");

            sqldb.execSQL("create table  if  not exists table_pageinfo"
                    + "(_id integer primary key autoincrement,"
                    + "loginname text,logintype"
                    + " text not null,pagename text not null,"
                    + "pageorder integer not null,"
                    + "indate datetime not null,outdate"
                    + " numeric)");

            sqldb.execSQL("create table  if  not exists table_crashinfo"
                    + "(_id integer primary key autoincrement,"
                    + "loginname text,logintype"
                    + " text not null,errormessage text)");

            sqldb.execSQL("create table  if  not exists table_address"
                    + "(_id integer primary key autoincrement,"
                    + "tel text,"
                    + "userid text,"
                    + "province text,"
                    + "addressno text,"
                    + "town text,"
                    + "addresscontent text,"
                    + "district text,"
                    + "recipient text,"
                    + "city text,"
                    + "provinceName text,"
                    + "cityName text,"
                    + "districtName text,"
                    + "townName text,"
                    + "usedByEasilyBuy text,"
                    + "createtime integer)");

            sqldb.execSQL("create table  if  not exists table_one_key_buy"
                    + "(_id integer primary key autoincrement,"
                    + "userid text,"
                    + "nikename text,"
                    + "username text,"
                    + "tel text,"
                    + "isdefault text,"
                    + "addressno text,"
                    + "payment text,"
                    + "deliverway text,"

                    + "province text,"
                    + "city text,"
                    + "district text,"
                    + "town text,"
                    + "provincecode text,"
                    + "citycode text,"
                    + "districtcode text,"
                    + "towncode text,"

                    + "addresscontent text,"
                    + "createtime text,"
                    + "invoice text" + ")");

            // Every column except goodsPicture is declared not null, so inserts must supply all of
            // them; the picture is kept as a blob inside the row.
            sqldb.execSQL("create table if not exists table_product"
                    + " ("
                    + "_id"
                    + " integer primary key autoincrement, "
                    + "productCode text not null, "
                    + "productName text not null, "
                    + "productId text not null, "
                    + "cityCode text not null, "
                    + "productPrice text not null, "
                    + "CanTake text not null, "
                    + "goodsPicture blob" + ");");

            // The category code is the primary key, so each category appears at most once.
            sqldb.execSQL("create table if not exists table_category_browse("
                    + "categoryCode text primary key,"
                    + "categoryName text,"
                    + "catalogId text)");

            sqldb.execSQL("create table if not exists table_second_sortcategory_browse"
                    + "(sortCategoryCode text primary key,"
                    + "sortCategoryId text,"
                    + "sortCategoryName text,"
                    + "sortCategoryUrl text,"
                    + "categoryCode text)");

            sqldb.execSQL("create table  if  not exists table_second_brandcategory_browse"
                    + "(_id"
                    + " integer primary key autoincrement,"
                    + "brandCategoryCode text,"
                    + "brandCategoryName text,"
                    + "brandCategoryUrl text,"
                    + "categoryCode text)");

            sqldb.execSQL("create table if not exists table_third_sortcategory_browse"
                    + "(thirdCategoryCode"
                    + " text primary key,thirdCategoryName"
                    + " text,thirdCategoryId text,"
                    + "scondCategoryCode text" + ")");

            // 登录历史，由LoginHistoryDao读写
            sqldb.execSQL(LoginHistoryDao.CREATE_TABLE_SQL);
            /*
             * 建立省市区的索引， 加快检索
             */
            sqldb.execSQL("create unique index index_pro on table_province(pro_code)");
            // These unique indexes reject a second row with the same parent and child code pair,
            // for example two cities with one citycode under the same pro_code; they also back
            // lookups by code.
            sqldb.execSQL("create unique index index_city on table_city(pro_code,citycode)");
            sqldb.execSQL("create unique index index_dist on table_district(citycode,district_code)");
            sqldb.execSQL("create unique index index_town on table_street(district_code,street_code)");
            // Local time with second precision, formatted as year-month-day hour:minute:second and
            // stored as text in the datetime column.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            String cityCode = "9173";
            String cityName = "南京市";
            String providCode = "100";
            String providName = "江苏省";
            // Seeds one city row with fixed codes and names. Because it is inside the transaction,
            // it is kept only if every earlier statement succeeded.
            sqldb.execSQL("insert into table_city(citycode,cityname,pro_code,pro_name,datetime)values('"
                    + cityCode + "','" + cityName + "','"
                    + providCode + "','" + providName + "','" + date + "')");

            // Reached only when no statement above threw; without this call endTransaction rolls
            // the work back.
            sqldb.setTransactionSuccessful();
        } catch ( Exception e ) {
            Logger.errorTrace(this, e);

        } finally {
            sqldb.endTransaction();
        }
    }

    /**
     * Ignores both version arguments and rebuilds from scratch. Dropping every table also drops
     * the region indexes, which lets onCreate recreate them without hitting its unguarded index
     * statements. All users, addresses and history are lost on any version change. These drops run
     * outside onCreate's transaction, and IF EXISTS lets each one succeed when its table is
     * absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database2, int arg1, int arg2) {

        database2.execSQL("DROP TABLE IF EXISTS table_province");
        database2.execSQL("DROP TABLE IF EXISTS table_city");
        database2.execSQL("DROP TABLE IF EXISTS table_district");
        database2.execSQL("DROP TABLE IF EXISTS table_street");

        // onCreate never creates table_store; IF EXISTS makes this drop a no-op when the table is
        // missing.
        database2.execSQL("DROP TABLE IF EXISTS table_store");
        database2.execSQL("DROP TABLE IF EXISTS table_history");
        database2.execSQL("DROP TABLE IF EXISTS table_browser_history");
        database2.execSQL("DROP TABLE IF EXISTS table_user");
        database2.execSQL("DROP TABLE IF EXISTS table_userinfo");
        database2.execSQL("DROP TABLE IF EXISTS table_searchinfo");
        database2.execSQL("DROP TABLE IF EXISTS table_pageinfo");
        database2.execSQL("DROP TABLE IF EXISTS table_crashinfo");
        database2.execSQL("DROP TABLE IF EXISTS table_product");
        database2.execSQL("DROP TABLE IF EXISTS table_address");
        database2.execSQL("DROP TABLE IF EXISTS table_one_key_buy");

        database2.execSQL("DROP TABLE IF EXISTS table_category_browse");
        database2.execSQL("DROP TABLE IF EXISTS table_second_sortcategory_browse");
        database2.execSQL("DROP TABLE IF EXISTS table_second_brandcategory_browse");
        database2.execSQL("DROP TABLE IF EXISTS table_third_sortcategory_browse");
        database2.execSQL("DROP TABLE IF EXISTS table_login_history");

        onCreate(database2);
    }
}
