/*
 * Dialog of share buttons whose content view and click wiring are set up in the constructor, so it
 * works as soon as it is created. A single onClick serves all seven buttons. Each share button
 * passes the stored text to the matching ShareUtils method, the cancel button matches no case, and
 * every click ends by dismissing the dialog.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.travel.R;

public class ShareDialog extends Dialog
    implements android.view.View.OnClickListener
{

    public ShareDialog(Context context, int i, String s)
    {
        super(context, i);
        // The cast throws ClassCastException for a context that is not an Activity. The Activity
        // is later handed to ShareUtils.
        activity = (Activity)context;
        shareContent = s;
        setContentView(R.layout.newpop_share);
        // A touch outside the window closes it without sharing.
        setCanceledOnTouchOutside(true);
        initButtons();
    }

    private void initButtons()
    {
        cancelButton = (Button)findViewById(R.id.btnCancelShare);
        sinaButton = (Button)findViewById(R.id.share_sina_blog);
        tencentButton = (Button)findViewById(R.id.share_tencent_blog);
        weixinFriendsButton = (Button)findViewById(R.id.share_weixin_friends);
        weixinFriendButton = (Button)findViewById(R.id.share_weixin_friend);
        emailButton = (Button)findViewById(R.id.share_email);
        messageButton = (Button)findViewById(R.id.share_message);
        cancelButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        weixinFriendsButton.setOnClickListener(this);
        weixinFriendButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.share_sina_blog: 
            ShareUtils.shareToSinaWeibo(activity, shareContent);
            break;

        case R.id.share_tencent_blog: 
            ShareUtils.shareToTencentWeibo(activity, shareContent);
            break;

        // share_weixin_friend goes to scene 0 (a single chat) and share_weixin_friends to scene 1
        // (the timeline) in ShareUtils.
        case R.id.share_weixin_friend: 
            ShareUtils.shareToWeixinFriend(activity, shareContent);
            break;

        case R.id.share_weixin_friends: 
            ShareUtils.shareToWeixinTimeline(activity, shareContent);
            break;

        case R.id.share_email: 
            ShareUtils.shareByEmail(activity, shareContent);
            break;

        case R.id.share_message: 
            ShareUtils.shareBySms(activity, shareContent);
            break;

        default:
            break;
        }
        // Runs after every case, including cancel and unknown ids, so the dialog closes even when
        // a share method only showed a toast.
        dismiss();
    }

    Activity activity;
    Button cancelButton;
    Button weixinFriendButton;
    Button weixinFriendsButton;
    Button sinaButton;
    Button tencentButton;
    Button emailButton;
    Button messageButton;
    private String shareContent;
}
