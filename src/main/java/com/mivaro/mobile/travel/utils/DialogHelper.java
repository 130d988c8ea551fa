package com.mivaro.mobile.travel.utils;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;

/**
 * <dl>
 * <dd>Description:对话框帮助类</dd>
 * </dl>
 */
public class DialogHelper {

    /**
     * 创建进度条Dialog。
     *
     * @param activity 当前Activity对象
     * @return DialogDelegate对话框委派对象
     */
    public static DialogDelegate createProgressDialog(SuningBusinessTravelActivity activity) {
        DialogDelegate infos = new ProgressDialogInfo(activity);

        activity.registerDialog(infos);

        return infos;
    }

    /**
     * 创建自定义Dialog对象。
     *
     * @param activity 当前Activity对象
     * @param positiveListener 确定按钮处理对象
     * @param negativeListener 取消按钮处理对象
     * @param cancelListener Cancel事件处理对象
     * @return DialogDelegate对话框委派对象
     */
    public static DialogDelegate createCustomDialog(SuningBusinessTravelActivity activity,
                                                    View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                                                    View.OnClickListener cancelListener) {
        DialogDelegate infos = new CustomDialogInfo(activity, positiveListener, negativeListener, cancelListener);

        activity.registerDialog(infos);

        return infos;
    }

    /**
     * 显示信息框(标题为应用名称)。
     *
     * @param activity 当前Activity对象
     * @param infos DialogDelegate对话框委派对象
     * @param message 信息
     */
    public static void showMessageDialog(SuningBusinessTravelActivity activity, DialogDelegate infos, CharSequence message) {
        showTitledDialog(activity, infos, activity.getResources().getString(R.string.app_name), message);
    }

    /**
     * 显示确认框(有标题、确定按钮)。
     *
     * @param activity 当前Activity对象
     * @param infos DialogDelegate对话框委派对象
     * @param title 标题
     * @param message 信息
     */
    public static void showConfirmDialog(SuningBusinessTravelActivity activity, DialogDelegate infos, CharSequence title,
                                         CharSequence message) {
        showDialogWithButtons(activity, infos, title, message, activity.getResources().getString(R.string.pub_confirm), null);
    }

    /**
     * 显示带按钮标题的对话框。
     *
     * @param activity 当前Activity对象
     * @param infos DialogDelegate对话框委派对象
     * @param title 标题
     * @param message 信息
     * @param pos_title 确定按钮标题
     * @param neg_title 取消按钮标题
     */
    public static void showDialogWithButtons(SuningBusinessTravelActivity activity, DialogDelegate infos, CharSequence title,
                                             CharSequence message, CharSequence pos_title, CharSequence neg_title) {
        Bundle paramBundle = infos.getArguments();

        paramBundle.putCharSequence("title", title);
        paramBundle.putCharSequence("message", message);
        paramBundle.putCharSequence("positive_title", pos_title);
        paramBundle.putCharSequence("negative_title", neg_title);

        infos.dismissDialog();
        activity.displayDialog(infos);
    }

    /**
     * 创建确定按钮点击时没有任何操作的默认Dialog。
     *
     * @param activity 当前Activity对象
     * @return DialogDelegate对话框委派对象
     */
    public static DialogDelegate createDefaultDialog(SuningBusinessTravelActivity activity) {
        View.OnClickListener emptyListener = new EmptyClickListener();
        DialogDelegate infos = new CustomDialogInfo(activity, emptyListener, null, null);

        activity.registerDialog(infos);

        return infos;
    }

    /**
     * 显示带标题的信息框。
     *
     * @param activity 当前Activity对象
     * @param infos DialogDelegate对话框委派对象
     * @param title 标题
     * @param message 信息
     */
    public static void showTitledDialog(SuningBusinessTravelActivity activity, DialogDelegate infos, CharSequence title,
                                        CharSequence message) {
        Bundle paramBundle = infos.getArguments();

        paramBundle.putCharSequence("message", message);
        paramBundle.putCharSequence("title", title);

        infos.dismissDialog();
        activity.displayDialog(infos);
    }
}
