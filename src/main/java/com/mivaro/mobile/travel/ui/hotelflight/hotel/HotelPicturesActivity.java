/*
 * Shows a hotel's pictures in a GalleryFlow with a count label, using a string list taken from the
 * intent. onCreate stores the display size in static fields, binds the views, reads the list and
 * the hotel name, and builds a HotelPicturesAdapter with a HotelPicturesSelectListener. The
 * adapter is notified again on resume, clears its caches on stop and is released on destroy.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.cache.ScaledBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HotelPicturesActivity extends SuningSlidingWrapperActivity {

    private GalleryFlow gallery;
    TextView tvCount;
    /**
     * These static fields hold the latest display size and need no instance to read. onCreate sets
     * them before the adapter is built.
     */
    public static float screenHeight;
    public static float screenWidth;
    private ArrayList imageList;
    HotelPicturesAdapter adapter;
    ScaledBitmap picLoader;
    @SuppressWarnings("rawtypes")
    protected HashMap imageCache = new HashMap();

    HashSet loadedSet = new HashSet();
    final HashMap tagMap = new HashMap();

    private Button btnHelp;

    public static void setScreenHeight(float screenHeight) {
        HotelPicturesActivity.screenHeight = screenHeight;
    }

    public static void setScreenWidth(float screenWidth) {
        HotelPicturesActivity.screenWidth = screenWidth;
    }

    private void initViews() {
        gallery = (GalleryFlow) findViewById(R.id.hotel_pictures_gallery);
        tvCount = (TextView) findViewById(R.id.hotel_pictures_textView);
        btnHelp = (Button) findViewById(R.id.hotel_pictures_btn_help);
    }

    /**
     * The hotel name becomes the title. The image list is handed to the adapter as it is.
     */
    private void readIntent() {

        imageList = getIntent().getStringArrayListExtra(
                "imageList");
        Bundle b = getIntent().getExtras();
        String hotelName = b.getString("hotelName");
        setTitleText( hotelName);
    }

    private void initGallery() {
        adapter = new HotelPicturesAdapter(this, this, imageList);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new HotelPicturesSelectListener(this));

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pictures);
        // The deprecated getHeight and getWidth return the size of the default display in pixels.
        // They are stored as floats.
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        setScreenHeight((float) height);
        setScreenWidth((float) width);
        initViews();
        readIntent();
        initGallery();

    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    /**
     * onStop clears the adapter's caches, so notifying it here makes the gallery rebind its items
     * when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            adapter.clearCaches();
        }
        super.onStop();
    }

}
