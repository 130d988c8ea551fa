package com.mivaro.mobile.travel.ui.hotelflight.flight;

/**
 * The delivery address as the server saved it. AddressSaveCallback/AddressSaveCallback2 fill it
 * from the save reply; EditReceivingAddressHandler hands it back to the caller.
 */
public class FlightAddressForm {
	public String addressNo;
	public String recipient;
	public String tel;
	public String province;
	public String city;
	public String district;
	public String town;
	public String addressContent;
}
