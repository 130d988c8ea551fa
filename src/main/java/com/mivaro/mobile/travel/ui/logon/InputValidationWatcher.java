/*
 * Filters edits to RegisterCheckActivity's phone code field and rolls the text back when newly
 * inserted characters fail the activity's digit-and-letter check.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputValidationWatcher implements TextWatcher {

    final RegisterCheckActivity activity;

    InputValidationWatcher(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the inserted range start..start+count is checked; a pure deletion gives an empty
        // range and passes.
        CharSequence content = s.subSequence(start, start + count);

        if (!TextUtils.isEmpty(content) && !this.activity.containsDigitAndLetter(content)) {
            // Keeps only the text before the insertion point, so the new characters and anything
            // after them are dropped, and the cursor goes back to start.
            this.activity.phoneCheckCodeInput.setText(s.subSequence(0, start));
            this.activity.phoneCheckCodeInput.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
