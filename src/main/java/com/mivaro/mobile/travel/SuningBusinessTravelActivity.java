/*
 * Base activity for the app's screens. It keeps a registry of dialog delegates, shows their
 * dialogs through Activity's showDialog ids, and queues any dialog requested while paused until
 * the next resume. Each pause writes a page visit row to table_pageinfo with the entry time and
 * page order set by the matching resume. onCreate builds the shared alert, error, loading and
 * network error views, and onStart registers the activity with the application so exitApp can
 * finish it.
 */
package com.mivaro.mobile.travel;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.device.DeviceInfoManager;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SuningBusinessTravelActivity extends ActivityGroup {

    /**
     * Shared by all instances. onResume adds one each time and onPause records the current value,
     * so starting from 1 the first logged page gets 2 and the next gets 3.
     */
    public static int pageOrder = 1;

    /**
     * Set to the current time on each resume and written as indate by the following pause.
     */
    private String pageEnterTime;

    /**
     * Set by setTitleText or setPageName. When it is null or empty, onPause logs the app name
     * instead.
     */
    private String pageName;

    protected DialogDelegate alertDialog;

    protected DialogDelegate errorDialog;

    private DialogDelegate networkErrorDialog;

    protected boolean paused;

    protected boolean destroyed;

    protected View loadingView;

    /**
     * Registered delegates in registration order, where a delegate's position is its dialog id.
     */
    private final List dialogs = new ArrayList();

    /**
     * Maps each registered delegate to its Integer id, which is the size of dialogs when it was
     * registered.
     */
    private final Map dialogIds = new HashMap();

    protected Dialog currentDialog;

    /**
     * Dialogs requested while paused. Each resume replaces it with a new list, so it stays null
     * until the first resume.
     */
    private List pendingDialogs;

    /**
     * Ids shown through displayDialog or restored as visible. They are dismissed on destroy and
     * saved per id in the instance state.
     */
    private final Set shownDialogIds = new HashSet();

    {
        Collections.synchronizedList(dialogs);
    }

    public SuningBusinessTravelActivity() {
    }

    protected boolean isOverlayVisible() {
        return false;
    }

    /**
     * Acts only when errorDialog was registered and shown. An unregistered delegate yields a null
     * id, which the set never holds, so nothing happens.
     */
    public void dismissErrorDialog() {
        Integer integer = (Integer) dialogIds.get(errorDialog);
        if (shownDialogIds.contains(integer)) {
            dismissDialog(integer);
            shownDialogIds.remove(integer);
        }
    }

    public void setTitleFromResource(int i) {
        setTitleText(getResources().getString(i));
    }

    public void showAlertDialog(int resId, int idMessage) {
        DialogHelper.showConfirmDialog(this, alertDialog, getResources()
                .getString(resId), getResources().getString(idMessage));
    }

    /**
     * The listener finishes the activity passed in, not necessarily this one. Nothing happens when
     * the layout has no btnGroupDetailBack button.
     */
    public void bindBackButton(SuningBusinessTravelActivity activity) {
        Button btnBack = (Button) findViewById(R.id.btnGroupDetailBack);
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new BackClickListener(this, activity));
        }
    }

    /**
     * Throws if the delegate was never registered. While paused, the delegate is queued for the
     * next resume. While finishing, the request is dropped. Otherwise the shown id is remembered.
     */
    public void displayDialog(DialogDelegate dialogdelegate) {
        Integer integer = (Integer) dialogIds.get(dialogdelegate);
        if (integer == null) {
            throw new IllegalStateException(
                    "registerDialog must be called before displayDialog");
        }
        if (paused) {
            Logger.info(this, "Dialog (id=" + integer
                    + ") was not shown as the application was paused. "
                    + "Dialog will be shown onResume");
            pendingDialogs.add(dialogdelegate);
            return;
        }
        if (!isFinishing()) {
            showDialog(integer.intValue());
            shownDialogIds.add(integer);
        }
    }

    /**
     * The title also becomes the page name that onPause logs, but only when the title view exists.
     */
    public void setTitleText(CharSequence title) {
        TextView txtTitle = (TextView) findViewById(R.id.title);
        if (txtTitle != null) {
            txtTitle.setText(title);
            pageName = title.toString();
        }
    }

    public void showTitledMessage(String resID) {
        DialogHelper.showConfirmDialog(this, alertDialog,
                getResources().getString(R.string.app_name), resID);
    }

    /**
     * Replays pending dialogs like onResume, but calls ActivityGroup's onResume directly. It
     * therefore skips this class's entry time and pageOrder update.
     */
    protected void resumeAndShowPending(boolean flag) {
        super.onResume();

        DeviceInfoManager.start2(this);

        paused = false;
        if (pendingDialogs != null) {
            DialogDelegate dialog;
            for (Iterator iterator = pendingDialogs.iterator(); iterator
                    .hasNext(); displayDialog(dialog)) {
                dialog = (DialogDelegate) iterator.next();
            }

        }
        pendingDialogs = new ArrayList();
    }

    public void showTitledMessageRes(int resID) {
        DialogHelper.showConfirmDialog(this, alertDialog,
                getResources().getString(R.string.app_name),
                getResources().getString(resID));
    }

    /**
     * Ids are handed out as 0, 1, 2 and so on in registration order. Registering the same delegate
     * again keeps its first id.
     */
    public final void registerDialog(DialogDelegate dialog) {
        Map ids = dialogIds;
        if (!ids.containsKey(dialog)) {
            List list = dialogs;
            ids.put(dialog, Integer.valueOf(list.size()));
            list.add(dialog);
        }
    }

    public void showToast(CharSequence desc) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage(String errorMsg) {
        DialogHelper.showMessageDialog(this, errorDialog, errorMsg);
    }

    /**
     * Pause counterpart of resumeAndShowPending. It marks the activity paused without writing a
     * page visit row.
     */
    protected void onPauseCompat(boolean flag) {
        super.onPause();

        DeviceInfoManager.onPageEnter(this);
        paused = true;
    }

    /**
     * Returns true after showing a toast only when there is no active network, and false
     * otherwise.
     */
    public boolean handleMissingIntent() {
        boolean flag = false;
        if (TravelUtils.getActiveNetworkInfo((Context) this) == null) {
            showToast(getString(R.string.get_intent_fail));
            flag = true;
        }
        return flag;
    }

    /**
     * loadingView is inflated without a parent in onCreate, so these calls have a visible effect
     * only once a subclass adds it to a layout.
     */
    public void hideLoading() {
        loadingView.setFocusable(false);
        loadingView.setFocusableInTouchMode(false);
        loadingView.setVisibility(View.GONE);
    }

    public void showErrorMessageRes(int resID) {
        DialogHelper.showMessageDialog(this, errorDialog, getResources()
                .getString(resID));
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void showLoading() {
        loadingView.setFocusable(true);
        loadingView.setFocusableInTouchMode(true);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.requestFocus();
    }

    public void showToastRes(int resId) {

        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A window feature has to be requested before content is set, so subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog = DialogHelper.createDefaultDialog(this);
        errorDialog = DialogHelper.createProgressDialog(this);

        LayoutInflater inflate = getLayoutInflater();
        loadingView = inflate.inflate(
                R.layout.innerloading, null);

        // The network error dialog pairs the logout-and-exit listener with one that does nothing.
        networkErrorDialog = DialogHelper
                .createCustomDialog(this,
                        new LogoutClickListener(this),
                        new NoOpClickListener(this),
                        null);

    }

    /**
     * The id is reduced modulo the number of delegates, so id 5 with 3 delegates picks index 2.
     * With no delegates the modulo throws, the exception is printed, and the previous
     * currentDialog, possibly null, is returned.
     */
    protected Dialog onCreateDialog(int id) {
        try {
            int k = dialogs.size();
            int index = id % k;
            currentDialog = ((DialogDelegate) dialogs.get(index)).getDialog();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
        return currentDialog;
    }

    /**
     * Dismisses every dialog still marked as shown, then empties the set before the activity goes
     * away.
     */
    protected void onDestroy() {
        if (shownDialogIds != null) {
            for (Integer id : (Set<Integer>) shownDialogIds) {
                dismissDialog(id);
            }
            shownDialogIds.clear();
        }
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Each pause inserts one row with logintype G for guests or R plus loginname, the page name or
     * app name, indate from the last resume, outdate as now, and the current pageOrder.
     */
    protected void onPause() {

        super.onPause();

        DeviceInfoManager.onPageEnter(this);
        paused = true;

        TravelDatabaseHelper dbHelper = TravelConfig.getInstance().getDatabase();

        ContentValues values = new ContentValues();

        UserBean user = (UserBean) TravelConfig.getInstance()
                .getUserSession().getItem("userBean");

        if (user == null) {
            values.put("logintype", "G");
        } else {
            values.put("logintype", "R");
            values.put("loginname", user.logonId);
        }

        if (pageName != null && !pageName.equals("")) {
            values.put("pagename", pageName);
        } else {
            values.put("pagename", getResources().getString(R.string.app_name));
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String outPageDate = formatter.format(new Date());

        /* 页面进入时间 */
        values.put("indate", pageEnterTime);

        /* 页面离开时间 */
        values.put("outdate", outPageDate);

        /* 页面顺序 */
        values.put("pageorder", pageOrder);

        dbHelper.insert("table_pageinfo", values);
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
        int k;
        k = dialogs.size();
        if (id < k) {
            ((DialogDelegate) dialogs.get(id)).setDialog(dialog);
            super.onPrepareDialog(id, dialog);
        } else {
            ((DialogDelegate) dialogs.get(id - 1)).setDialog(dialog);
            super.onPrepareDialog(id - 1, dialog);
        }
    }

    /**
     * Walks the delegates from last to first, letting each read its state from the bundle. Id i is
     * marked shown when the key dialog_visibility followed by i, for example dialog_visibility0,
     * was saved as true.
     */
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            ((DialogDelegate) dialogs.get(i)).initDialog(bundle, i);
            if (bundle.getBoolean((new StringBuilder("dialog_visibility"))
                    .append(i).toString())) {
                shownDialogIds.add(Integer.valueOf(i));
            }
        }
    }

    protected void onResume() {
        super.onResume();

        // A NullPointerException from DeviceInfoManager.start2 is logged and swallowed so the rest
        // of the resume still runs.
        try {
            DeviceInfoManager.start2(this);
        } catch (NullPointerException exe) {
            Logger.error("----------------->", "又是大先锋");
        }

        // paused is cleared before the replay, so displayDialog shows each queued dialog instead
        // of adding it back to the list being iterated.
        paused = false;
        if (pendingDialogs != null) {
            DialogDelegate dialog;
            for (Iterator iterator = pendingDialogs.iterator(); iterator
                    .hasNext(); displayDialog(dialog)) {
                dialog = (DialogDelegate) iterator.next();
            }

        }
        pendingDialogs = new ArrayList();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        pageEnterTime = formatter.format(new Date());

        pageOrder = pageOrder + 1;

    }

    /**
     * Mirrors onRestoreInstanceState. Each delegate writes its state under index i, and a
     * dialog_visibility flag records whether id i is in shownDialogIds.
     */
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            ((DialogDelegate) dialogs.get(i)).showDialog(bundle, i);
            bundle.putBoolean(
                    (new StringBuilder("dialog_visibility")).append(i)
                            .toString(), shownDialogIds.contains(Integer
                            .valueOf(i)));
        }

    }

    protected void onStart() {
        super.onStart();
        // registerActivity skips an activity that is already tracked, so repeated starts add it
        // only once.
        SuningBusinessTravelApplication.getInstance().registerActivity(this);
    }
}
