package com.mivaro.mobile.travel;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Activity.showDialog as Android runs it, for the app's screens (all ActivityGroups): a new managed
 * dialog is created (its onCreate runs) before onPrepareDialog, and onPrepareDialog runs on every
 * show. Robolectric prepares the dialog before creating it, and only once.
 */
@Implements(ActivityGroup.class)
public class ManagedDialogs extends ShadowActivityGroup {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Map<Integer, Dialog> byId = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = byId.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog", from(int.class, id));
            if (dialog == null) {
                return false;
            }
            dialog.create();
            byId.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog", from(int.class, id),
                from(Dialog.class, dialog));
        dialog.show();
        return true;
    }
}
