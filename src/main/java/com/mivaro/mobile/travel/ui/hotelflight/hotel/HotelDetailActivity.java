/*
 * Shows one hotel's details and room list. onCreate first checks for an active network. With one,
 * it binds the views, reads the hotel id, dates and star rating from the intent, starts the hotel
 * image download, and starts two loaders that share HotelDetailHandler, one for hotel info and one
 * for rooms. Results are stored through the public setters, and showHotelInfo fills the header
 * from hotelInfo. The intro, facilities and picture rows open other activities built from
 * hotelInfo and do nothing until it is set. Without a network a finishing dialog is shown and
 * nothing loads.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.hotel.detail.HotelInfoLoader;
import com.mivaro.mobile.travel.hotel.detail.HotelRoomListLoader;
import com.mivaro.mobile.travel.utils.AsyncImageLoader;
import com.mivaro.mobile.travel.utils.BitmapCallback;
import com.mivaro.mobile.travel.utils.ShareUtils;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotelDetailActivity extends SuningSlidingWrapperActivity implements View.OnClickListener, BitmapCallback
{    
    private ImageView               hotelImageView;
    private TextView                hotelNameView;
    private TextView                hotelAddressView;
    private RatingBar               ratingBar;
    /** Sharing button */
    private ImageView               shareButton;

    private RelativeLayout          introLayout;
    private RelativeLayout          facilitiesLayout;
    private RelativeLayout          pictureLayout;
    private TextView                pictureCountView;
    private Button                  backButton;

    /**
     * Raw list reused by openPictures, which clears and refills it on each call.
     */
    private final ArrayList         imageUrls        = new ArrayList();
    
    /**
     * Passed to both loaders in loadHotelData.
     */
    private final Handler handler = new HotelDetailHandler(this);

    HotelDetailRoomAdapter          adapter;

    private HotelRoomListLoader     introTask;

    private HotelInfoLoader         detailTask;
    /**
     * Null until setHotelInfo is called; onClick checks it before opening any screen that reads
     * it.
     */
    private JsonValue                hotelInfo;

    ListView                        hotelListView;
    /**
     * Replaced rather than filled by setRoomList.
     */
    List                            roomList         = new ArrayList();
    
	String					hotelCode;
	String                  daysNum;


    /**
     * Set only by a successful download; while it is null, showHotelInfo shows the placeholder.
     */
    Bitmap                          hotelImage;
    String					        hotelId;
    private String					starRating;
    String		                    hotelName;
    private String				    hotelAddress;
    private String				    amenityItems;
    private String				    amenityText;


    String		                    checkInDate;
    String		                    checkOutDate;
    private Bundle			        extras;

    private void readIntentExtras()
    {
        extras = getIntent().getExtras();
        hotelId = extras.getString("hotelId");
        checkInDate = extras.getString("checkInDate");
        checkOutDate = extras.getString("checkOutDate");
        String hotelImageUrl = extras.getString("imgUrl");
        // The rating arrives as text under the snstar key and is parsed as a float in
        // showHotelInfo.
        starRating = extras.getString("snstar");

        // Kept as the String from the intent; it is not parsed here.
        daysNum =  extras.getString("daysNum");
        
        // Downloaded off the main thread. Until it arrives, showHotelInfo shows the placeholder
        // image; onBitmapLoaded then shows it.
        new AsyncImageLoader(this).loadBitmap(true, null, hotelImageUrl, this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url)
    {
        // A null bitmap leaves whatever image is already shown.
        if (bitmap != null)
        {
            hotelImage = bitmap;
            hotelImageView.setImageBitmap(bitmap);
        }
    }
    
    private void loadHotelData()
    {
        // Both loaders get the same id and dates and report to the same handler.
        detailTask = new HotelInfoLoader(this, handler, hotelId, checkInDate, checkOutDate);
        detailTask.requestHotelInfo();
        
        introTask = new HotelRoomListLoader(this, handler, hotelId, checkInDate, checkOutDate);
        introTask.requestRooms();
        
        // The loading notice is shown after both requests start, through the error-message call.
        showErrorMessageRes(R.string.loading);
    }
    
    private void bindShareListener(){
        shareButton.setOnClickListener(this);
    }
    
    /**
     * initializes views in this activity
     */
    private void initViews()
    {
        hotelImageView = (ImageView) findViewById(R.id.hotel_normalsearch_img);
        hotelNameView = (TextView) findViewById(R.id.hotel_normalsearch_hotelname);
        hotelAddressView = (TextView) findViewById(R.id.hotel_normalsearch_hotel_address);
        ratingBar = (RatingBar) findViewById(R.id.hotel_normalsearch_ratingbar);

        introLayout = (RelativeLayout) findViewById(R.id.hotel_detail_btn_hotel_intro);
        facilitiesLayout = (RelativeLayout) findViewById(R.id.hotel_detail_btn_device_and_service);
        pictureLayout = (RelativeLayout) findViewById(R.id.hotel_detail_btn_picture_and_num);
        pictureCountView = (TextView) findViewById(R.id.hotel_detail_btn_tv_picture_num);

        shareButton = (ImageView) findViewById(R.id.ivShare);
        hotelListView = (ListView) findViewById(R.id.hotel_search_list_listview);
        
        // The three rows share onClick below, which picks the action by view id.
        introLayout.setOnClickListener(this);
        facilitiesLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new HotelDetailBackClickListener(this));
    }
    
    final void showHotelInfo()
    {
        if (hotelInfo != null)
        {
            hotelName = ((JsonValue) hotelInfo.getMap().get("name")).getString().trim();
            if (hotelName == null || "".equals(hotelName))
            {
                hotelNameView.setText("");
            }
            else
            {
                hotelNameView.setText(hotelName);
            }
            hotelAddress = ((JsonValue) hotelInfo.getMap().get("address")).getString().trim();
            if (hotelAddress == null || "".equals(hotelAddress))
            {
                hotelAddressView.setText("");
            }
            else
            {
                hotelAddressView.setText(hotelAddress);
            }
            // A rating that is not a number leaves 0 stars: "3.5" shows 3.5 and "abc" shows 0.
            float starNum = 0;
            try
            {
                starNum = Float.parseFloat(starRating);
            }
            catch (NumberFormatException e)
            {
            }
            ratingBar.setRating(starNum);

            // The image may have arrived before the info, so it is shown here; otherwise the
            // placeholder stays until onBitmapLoaded.
            if (hotelImage != null)
            {
                hotelImageView.setImageBitmap(hotelImage);
            }
            else
            {
                hotelImageView.setImageResource(R.drawable.product_loading);
            }

            // Counts only images whose sizeType is 1; sizeTypes {1, 2, 1} show "(2)". openPictures
            // applies the same filter.
            if (hotelInfo.getMap().get("YlImages") != null)
            {
                Iterator imagesIterator = ((JsonValue) hotelInfo.getMap().get("YlImages")).getList().iterator();
                int imageCount = 0;
                while (imagesIterator.hasNext())
                {
                    Map image = (Map) imagesIterator.next();
                    JsonValue sizeType = (JsonValue) image.get("sizeType");
                    imageCount = sizeType.getInt() == 1 ? imageCount + 1 : imageCount;
                }

                pictureCountView.setText("(" + String.valueOf(imageCount) + ")");
            }
            else
            {
                pictureCountView.setText("(0)");
            }
        }
    }

    private void openPictures()
    {
        // A missing or empty list shows a toast. A list whose entries are all filtered out below
        // still opens the pictures screen, with an empty list.
        if (hotelInfo.getMap().get("YlImages") == null || ((JsonValue) hotelInfo.getMap().get("YlImages")).getList().size() == 0)
        {
            showToastRes(R.string.no_hotel_image);
        }
        else
        {
            int imageCount = ((JsonValue) hotelInfo.getMap().get("YlImages")).getList().size();
            Intent intent = new Intent();
            intent.setClass(HotelDetailActivity.this, HotelPicturesActivity.class);

            if(imageUrls.size() > 0){
                imageUrls.clear();
            }

            int server = 0;
            for (int i = 0; i < imageCount; i++)
            {
            	//随机分发图片
            	double rnd =(double)(Math.random() * 4 + 2);
            	// Math.random() * 4 + 2 lies in [2, 6), so the cast picks a server number from 2
            	// to 5, chosen again for each image.
            	server = (int)rnd;
            	
                Map image = (Map) ((JsonValue) hotelInfo.getMap().get("YlImages"))
                        .getList().get(i);
                JsonValue sizeType = (JsonValue) image.get("sizeType");
                // Skips images whose sizeType is not 1, matching the count shown by showHotelInfo.
                if (sizeType.getInt() != 1)
                {
                    continue;
                }
                JsonValue imageHotel = (JsonValue) ((Map) ((JsonValue) hotelInfo.getMap().get("YlImages")).getList().get(i)).get("hotelId");
                // The first two characters of the image's hotelId form a path segment, so that id
                // needs at least two characters.
                String hotelGroup = imageHotel.getString().substring(0, 2);
                // The host is numbered by server, followed by the group, the full hotelId and the
                // image's localImageUrl.
                String strUri = "http://image" + String.valueOf(server) + ".hotelimages.example/vgsimages/hotelpay/" + hotelGroup + "/" + imageHotel.getString() + "/"
                        + ((JsonValue) ((Map) ((JsonValue) hotelInfo.getMap().get("YlImages")).getList().get(i)).get("localImageUrl")).getString();
                imageUrls.add(strUri);
            }

            // The raw ArrayList field is passed as the string list.
            intent.putStringArrayListExtra("imageList", imageUrls);
            intent.putExtra("hotelName", hotelName);
            startActivity(intent);
        }

    }

    /**
     * Reads the list stored under key and puts the column value of its first item into the intent
     * under extra. For example key YlRoomAmentities with column overview puts the first item's
     * overview under "room". The key must be present with a non-empty list.
     */
    private void putAmenityExtra(String key, String column, String extra, Intent intent)
    {
        amenityText = ((JsonValue) hotelInfo.getMap().get(key)).toString();
        amenityItems = ((JsonValue) hotelInfo.getMap().get(key)).getList().toString();
        if (amenityText != null && amenityItems != null)
        {
            amenityText = ((JsonValue) ((Map) ((JsonValue) hotelInfo.getMap().get(key)).getList().get(0)).get(column)).getString();
            intent.putExtra(extra, amenityText);
        }
    }

    private void openDeviceService()
    {
        Intent intent = new Intent();
        intent.setClass(HotelDetailActivity.this, HotelDeviceServiceActivity.class);
        // The keys must match the info map exactly, including the spelling YlRecreationAmentites.
        putAmenityExtra("YlGeneralAmentities", "overview", "service", intent);
        putAmenityExtra("YlRoomAmentities", "overview", "room", intent);
        putAmenityExtra("YlDiningAmentities", "overview", "dining", intent);
        putAmenityExtra("YlRecreationAmentites", "overview", "recreation", intent);
        putAmenityExtra("YlConferenceAmentities", "overview", "conference", intent);
        // ccAccepted is optional and passed only when present with a non-null string.
        if (hotelInfo.getMap().containsKey("ccAccepted") && ((JsonValue) hotelInfo.getMap().get("ccAccepted")).getString() != null)
        {
            intent.putExtra("ccAccepted", ((JsonValue) hotelInfo.getMap().get("ccAccepted")).getString());
        }
        intent.putExtra("hotelName", hotelName);
        startActivity(intent);
    }

    private void openIntroduction()
    {
        Intent intent = new Intent();
        intent.setClass(HotelDetailActivity.this, HotelIntroductionActivity.class);

        // Without an introEditor key a toast is shown; with the key but a null value, nothing
        // happens.
        if (hotelInfo.getMap().containsKey("introEditor"))
        {
            String editor = ((JsonValue) hotelInfo.getMap().get("introEditor")).getString();
            if (editor != null)
            {
                intent.putExtra("hotelName", hotelName);
                intent.putExtra("hotelAddress", hotelAddress);
                intent.putExtra("hotelStars", starRating);

                intent.putExtra("introEditor", editor);
                // hotelImage is still null if the download has not finished or failed.
                intent.putExtra("bitmap", hotelImage);
                startActivity(intent);
            }

        }
        else
        {
            showToast("\u4e0d\u5b58\u5728\u9152\u5e97\u7b80\u4ecb\uff01");
        }
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_detail);
        setTitleFromResource(R.string.hotel_detail);
        final Context context = this;
        // initViews runs before readIntentExtras, so hotelImageView exists when onBitmapLoaded
        // writes to it.
        if (TravelUtils.getActiveNetworkInfo(context) != null)
        {
            initViews();
            readIntentExtras();
            bindShareListener();
            
            loadHotelData();
        }
        else
        {
            TravelUtils.showFinishDialog(HotelDetailActivity.this,"finish",getResources().getString(R.string.network_not_normal));
        }
    }
    
	public void setHotelInfo(JsonValue hotelInfo)
	{
		// Only stores the value; showHotelInfo must run separately to update the screen.
		this.hotelInfo = hotelInfo;
	}
	
	public void setRoomList(List list)
	{
		this.roomList = list;
	}
	
	public void setHotelCode(String hotelCode)
	{
		this.hotelCode = hotelCode;
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ivShare:
             // name and address are set by showHotelInfo and are null before it runs.
             String name = hotelName;
             String address = hotelAddress;
             String  shareText = String.format(getResources().getString(R.string.hotel_groupbuy_shareinfo),name,address);
             ShareUtils.registerWeixin(this);
             ShareUtils.shareBySms(this, shareText);
            break;
        case R.id.hotel_detail_btn_hotel_intro:
            if (hotelInfo != null) openIntroduction();
            break;
        case R.id.hotel_detail_btn_device_and_service:
            if (hotelInfo != null) openDeviceService();
            break;
        case R.id.hotel_detail_btn_picture_and_num:
            if (hotelInfo != null) openPictures();
            break; 
        }
    }
}
