/*
 * Public passenger list holder; passengers stays null until resetPassengers installs an empty
 * list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import java.util.ArrayList;
import java.util.List;

public class PassengerListHolder {
	public List passengers;

	public void resetPassengers() {
		passengers = new ArrayList();
	}
}
