/*
 * Static helpers that send a text to other apps. Email and SMS go through standard intents. Two
 * clients are located by scanning installed package names and then started with an explicit SEND
 * intent. WeChat goes through its open SDK, using the static wxApi that registerWeixin must set
 * before those share methods run. showShareDialog opens ShareDialog, whose buttons call back into
 * these methods, and a missing client produces a short toast instead of an intent.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mivaro.mobile.travel.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ShareUtils
{

    public ShareUtils()
    {
    }

    // Prefix followed by the current time in milliseconds
    private static String buildUniqueId(String s)
    {
        // With prefix "text" at 12345 ms, the result is "text12345". A null prefix yields only the
        // digits.
        if(s == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return (new StringBuilder(String.valueOf(s))).append(System.currentTimeMillis()).toString();
    }

    public static String findSinaPackage(Context context)
    {
        // Returns the first installed package, in the order PackageManager lists them, whose name
        // starts with com.sina and ends with weibo, or null if there is none.
        List list = context.getPackageManager().getInstalledPackages(0);
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                String s = ((PackageInfo)list.get(i)).packageName;
                if(s.startsWith("com.sina") && s.endsWith("weibo"))
                    return s;
            }
        }
        return null;
    }

    public static String findTencentPackage(Context context)
    {
        // Same scan as findSinaPackage, using the prefix com.tencent and the case-sensitive suffix
        // WBlog.
        List list = context.getPackageManager().getInstalledPackages(0);
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                String s = ((PackageInfo)list.get(i)).packageName;
                if(s.startsWith("com.tencent") && s.endsWith("WBlog"))
                    return s;
            }
        }
        return null;
    }

    public static void registerWeixin(Context context)
    {
        // Creates the shared wxApi from this context and registers the app id with the SDK. Both
        // WeChat share methods depend on this having run.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void shareByEmail(Context context, String s)
    {
        // SENDTO with a bare mailto: URI targets email apps. No recipient is filled in, only the
        // subject and the body.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.SUBJECT", "\u5206\u4EAB");
        intent.putExtra("android.intent.extra.TEXT", s);
        context.startActivity(intent);
    }

    public static void shareBySms(Context context, String s)
    {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Only a type is set, with no data URI, and the body goes in the sms_body extra.
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", s);
        context.startActivity(intent);
    }

    public static void shareToSinaWeibo(Context context, String s)
    {
        String s1 = findSinaPackage(context);
        if(s1 != null)
        {
            // The activity class is the found package name plus ".EditActivity", so package p
            // gives component p/p.EditActivity.
            ComponentName componentname = new ComponentName(s1, (new StringBuilder(String.valueOf(s1))).append(".EditActivity").toString());
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", s);
            intent.setComponent(componentname);
            context.startActivity(intent);
            return;
        } else
        {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "\u60A8\u672A\u5B89\u88C5\u65B0\u6D6A\u5FAE\u535A\u5BA2\u6237\u7AEF,\u65E0\u6CD5\u5206\u4EAB", 0).show();
            return;
        }
    }

    public static void shareToTencentWeibo(Context context, String s)
    {
        String s1 = findTencentPackage(context);
        if(s1 != null)
        {
            // Same explicit SEND as shareToSinaWeibo, but aimed at a different activity class
            // under the found package.
            ComponentName componentname = new ComponentName(s1, (new StringBuilder(String.valueOf(s1))).append(".intentproxy.TencentWeiboIntent").toString());
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", s);
            intent.setComponent(componentname);
            context.startActivity(intent);
            return;
        } else
        {
            Toast.makeText(context, "\u60A8\u672A\u5B89\u88C5\u817E\u8BAF\u5FAE\u535A\u5BA2\u6237\u7AEF,\u65E0\u6CD5\u5206\u4EAB", 0).show();
            return;
        }
    }

    public static void shareToWeixinFriend(Context context, String s)
    {
        // Checked on the shared wxApi, so registerWeixin has to have been called first.
        if(wxApi.isWXAppInstalled())
        {
            WXTextObject wxtextobject = new WXTextObject();
            wxtextobject.text = s;
            WXMediaMessage wxmediamessage = new WXMediaMessage();
            wxmediamessage.mediaObject = wxtextobject;
            // The text serves both as the message body and as its description.
            wxmediamessage.description = s;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Two shares within the same millisecond get the same transaction id.
            req.transaction = buildUniqueId("text");
            req.message = wxmediamessage;
            // Scene 0 sends to a single chat. shareToWeixinTimeline differs only in using scene 1,
            // which posts to the timeline.
            req.scene = 0;
            wxApi.sendReq(req);
            return;
        } else
        {
            Toast.makeText(context, "\u60A8\u672A\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF,\u65E0\u6CD5\u5206\u4EAB", 0).show();
            return;
        }
    }

    public static void shareToWeixinTimeline(Context context, String s)
    {
        if(wxApi.isWXAppInstalled())
        {
            WXTextObject wxtextobject = new WXTextObject();
            wxtextobject.text = s;
            WXMediaMessage wxmediamessage = new WXMediaMessage();
            wxmediamessage.mediaObject = wxtextobject;
            wxmediamessage.description = s;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildUniqueId("text");
            req.message = wxmediamessage;
            req.scene = 1;
            wxApi.sendReq(req);
            return;
        } else
        {
            Toast.makeText(context, "\u60A8\u672A\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF,\u65E0\u6CD5\u5206\u4EAB", 0).show();
            return;
        }
    }

    public static void showShareDialog(Activity activity, String s)
    {
        ShareDialog shareDialog = new ShareDialog(activity, R.style.NoBackgroundDialog, s);
        // The animation is set before show() so that it applies to the opening transition.
        shareDialog.getWindow().setWindowAnimations(R.style.dialogAnim);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Attributes are changed after show(). Gravity 80 is Gravity.BOTTOM, the width is the
        // display width in pixels, and a height of -2 is WRAP_CONTENT, giving a full-width panel
        // along the bottom edge.
        window.setGravity(80);
        layoutparams.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        layoutparams.height = -2;
        window.setAttributes(layoutparams);
    }

    /**
     * Set by registerWeixin and null until it runs.
     */
    public static IWXAPI wxApi;
}
