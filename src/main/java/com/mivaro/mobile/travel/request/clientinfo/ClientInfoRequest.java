/*
 * Sends device details and a type value to the client-info server as two form parameters, sysdata
 * and typedata. The constructor builds the device string once from the context and the version
 * string, and logs it at debug level. getParams only reuses the stored values, so repeated calls
 * send the same data.
 */
package com.mivaro.mobile.travel.request.clientinfo;

import android.content.Context;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoRequest extends BaseRequest {
  private String sysData;
  private String typeData;

  public ClientInfoRequest(Context context, String versionString, String type) {
    this.sysData = DeviceInfo.buildDeviceInfo(context, versionString);
    Logger.debug("devClientsRequest", this.sysData);
    this.typeData = type;
  }

  @Override
  public String getBaseUrl() {
    return TravelConfig.getInstance().clientInfoServer;
  }

  @Override
  public String getPath() {
    return "";
  }

  @Override
  public List getParams() {
    List params = new ArrayList();
    params.add(new BasicNameValuePair2("sysdata", this.sysData));
    params.add(new BasicNameValuePair2("typedata", this.typeData));
    return params;
  }
}
