/*
 * Toggles a CompSecretCompartment on click. Clicks are ignored while its busy flag is set;
 * otherwise an opened compartment is closed and a closed one is opened.
 */
package com.mivaro.mobile.travel.ui.component;

import android.view.View;

class CompartmentClickListener implements View.OnClickListener {

    final CompSecretCompartment compartment;


    CompartmentClickListener(CompSecretCompartment paramSecretCompartment) {
        this.compartment = paramSecretCompartment;
    }

    @Override
    public void onClick(View view) {
        if (!this.compartment.busy) {
            if (this.compartment.opened) {
                this.compartment.close();

                return;
            }

            this.compartment.open();
        }

    }
}
