/*
 * Asks the client-version server for version information, sending a fixed storeId and the client
 * name. The name lives in a static field, so setClientName changes it for every instance. That
 * includes requests already built but not yet sent, because getParams reads the field at call
 * time.
 */
package com.mivaro.mobile.travel.request.version;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class ClientVersionRequest extends BaseRequest implements RequestKeys {
	private static String clientName = "Btravel_android";

	public ClientVersionRequest(RequestContext context) {
		super(context);
	}

	public static void setClientName(String clientName) {
		ClientVersionRequest.clientName = clientName;
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().clientVersionServer;
	}

	@Override
	public String getPath() {
		return "SNMobileGetClientVersionView";
	}

	@Override
	public List getParams() {
		List params = new ArrayList<>();
		params.add(new BasicNameValuePair2("storeId", "10052"));
		params.add(new BasicNameValuePair2("clientName", clientName));
		return params;
	}

}
