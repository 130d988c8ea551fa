package com.mivaro.mobile.travel.groupbuy;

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
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test support: Activity.showDialog(id) as the platform runs it. Robolectric's ShadowActivity
 * prepares a managed dialog before the dialog's own onCreate (its setContentView) and only on the
 * first show; the platform creates the dialog first and calls onPrepareDialog on every show. The
 * app's screens are ActivityGroups, whose shadow this replaces.
 */
@Implements(ActivityGroup.class)
public class PlatformDialogsShadow extends ShadowActivityGroup {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Map<Integer, Dialog> made = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = made.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
            if (dialog == null) {
                return false;
            }
            ReflectionHelpers.callInstanceMethod(dialog, "dispatchOnCreate", ClassParameter.from(Bundle.class, null));
            made.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, args));
        dialog.show();
        return true;
    }
}
