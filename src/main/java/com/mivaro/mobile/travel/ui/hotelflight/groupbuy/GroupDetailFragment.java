/*
 * Shows one group-buy goods item: its picture, present and original prices, buyer count, hotel
 * info, refund-policy marks and a countdown. newInstance puts the activity, handler, goods bean
 * and image URL straight into fields. onCreateView then inflates the layout, looks up the views
 * and fills them from the bean. Countdown values arrive as an int array through setRemainTimes and
 * are padded by formatTimeParts. updateCountdown writes them to the text view, or posts message
 * 2456 to the handler when every shown part is zero.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.cache2.ImageLoader;
import com.mivaro.mobile.travel.model.GroupHotelGoodsBean;
import com.mivaro.mobile.travel.utils.CancelLineTextView;
import com.mivaro.mobile.travel.utils.TravelUtils;

public class GroupDetailFragment extends Fragment {

    private View rootView;

    private HotelGroupDetailActivity activity;

    private Handler handler;

    private ImageLoader imageLoader;

    private ImageView goodsImage;

    private ImageView refundMarkImage;

    private ImageView overtimeMarkImage;

    private TextView refundMarkText;

    private TextView overtimeMarkText;

    private TextView priceText;

    private TextView remainTimeText;

    private TextView buySumText;

    private TextView hotelInfoText;

    private CancelLineTextView originPriceText;

    private GroupHotelGoodsBean goodsBean;

    private String imageUrl;

    private int[] remainTimes = null;

    /**
     * Stores the collaborators before any view exists: bindViews later uses the activity and URL,
     * bindData the bean, and updateCountdown the handler.
     */
    static GroupDetailFragment newInstance(HotelGroupDetailActivity context, Handler handler, GroupHotelGoodsBean goodsBean, String imageUrl) {
        GroupDetailFragment f = new GroupDetailFragment();
        f.activity = context;
        f.handler = handler;
        f.goodsBean = goodsBean;
        f.imageUrl = imageUrl;
        return f;
    }

    /**
     * Zero-pads each number below 10 to two digits, so {0, 5, 12} becomes {"00", "05", "12"}. A
     * null or empty array returns null.
     */
    public static String[] formatTimeParts(int[] parts) {
        String[] timeParts = null;
        if (parts != null && parts.length > 0) {
            timeParts = new String[parts.length];
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] < 10) {
                    timeParts[i] = "0" + parts[i];
                } else {
                    timeParts[i] = parts[i] + "";
                }
            }
        }
        return timeParts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout parameters are not
        // applied and the attach flag has no effect.
        rootView = inflater.inflate(R.layout.fragment_group_detail, null, true);
        // bindViews must run before bindData, because bindData writes into the views that
        // bindViews looks up.
        bindViews();
        bindData();
        return rootView;
    }

    private void bindViews() {
        goodsImage = (ImageView) rootView.findViewById(R.id.ivShowGoods);
        refundMarkImage = (ImageView) rootView.findViewById(R.id.refund_mark_img);
        overtimeMarkImage = (ImageView) rootView.findViewById(R.id.refund_mark_overtime_img);
        refundMarkText = (TextView) rootView.findViewById(R.id.refund_mark_txt);
        overtimeMarkText = (TextView) rootView.findViewById(R.id.refund_mark_overtime_txt);
        priceText = (TextView) rootView.findViewById(R.id.tvDetailPrice);
        originPriceText = (CancelLineTextView) rootView.findViewById(R.id.tvDetailOriginPrice);
        remainTimeText = (TextView) rootView.findViewById(R.id.tvDetailRemainTime);
        buySumText = (TextView) rootView.findViewById(R.id.tvBuySum);
        hotelInfoText = (TextView) rootView.findViewById(R.id.tvHotelInfo);

        // A new loader is made each time the view is created, and it shows the loading placeholder
        // until the image at imageUrl arrives.
        imageLoader = new ImageLoader(activity);
        imageLoader.setPlaceholder(R.drawable.product_loading);
        imageLoader.display(imageUrl, goodsImage);

        // If remaining times were set before the view existed, they are shown at once instead of
        // waiting for the next update.
        if (remainTimes != null) {
            updateCountdown(formatTimeParts(remainTimes));
        }

    }

    private void bindData() {
        // Prices are formatted with separators after a yuan sign, and the buyer count gets a
        // person suffix.
        priceText.setText("￥" + TravelUtils.formatWithSeparator(goodsBean.presentPrice));
        originPriceText.setText("原价：￥" + TravelUtils.formatWithSeparator(goodsBean.originPrice));
        buySumText.setText(goodsBean.buyCount + "人");
        hotelInfoText.setText(goodsBean.hotelInfo);

        // Only refundMode "0" selects the not-promised mark; any other value, including null,
        // counts as promised.
        if ("0".equals(goodsBean.refundMode)) { // 未消费退款
            refundMarkImage.setBackgroundResource(R.drawable.refund_mode_icon_2);
            refundMarkText.setText("不承诺“未消费退款”");
        } else {
            refundMarkImage.setBackgroundResource(R.drawable.refund_mode_icon_1);
            refundMarkText.setText("承诺“未消费退款”");
        }

        // Only expireRefundType "1" selects the promised mark; any other value, including null,
        // shows not promised.
        if ("1".equals(goodsBean.expireRefundType)) { // 可以过期退款
            overtimeMarkImage.setBackgroundResource(R.drawable.expire_refund_type_icon_1);
            overtimeMarkText.setText("承诺“过期退款”");
        } else {
            overtimeMarkImage.setBackgroundResource(R.drawable.expire_refund_type_icon_2);
            overtimeMarkText.setText("不承诺“过期退款”");
        }
    }

    /**
     * Expects at least five entries. Indices 3, 4, 1 and 2 are shown as days, hours, minutes and
     * seconds in that order, and index 0 is not read. For example, {"00","05","30","02","10"}
     * displays 02 days 10 hours 05 minutes 30 seconds.
     */
    void updateCountdown(String[] times) {
        if ("00".equals(times[3]) && "00".equals(times[4]) && "00".equals(times[1]) && "00".equals(times[2])) { // 结束时间
            // remainTimeText is null until bindViews runs, so an update that arrives earlier skips
            // the display but still sends the end message.
            if (remainTimeText != null) {
                remainTimeText.setText("团购已结束");
            }
            // Message 2456 tells the owner of the handler passed to newInstance that the countdown
            // reached zero.
            Message msg = new Message();
            msg.what = 2456;
            handler.sendMessage(msg);
        } else {
            if (remainTimeText != null) {
                remainTimeText.setText(times[3] + "天" + times[4] + "时" + times[1] + "分" + times[2] + "秒");
            }
        }
    }

    /**
     * Only stores the array and does not refresh the text. bindViews shows it if the view is
     * created later, and updateCountdown handles any change after that.
     */
    public void setRemainTimes(int[] times) {
        this.remainTimes = times;
    }

    public int[] getRemainTimes() {
        return remainTimes;
    }

}
