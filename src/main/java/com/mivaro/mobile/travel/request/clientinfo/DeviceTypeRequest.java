/*
 * Reports device details plus a combined type string to the device-type server as sysdata and
 * typedata. The constructor builds both values once. typedata joins sdkVersion, shopid and type
 * with pipes, so "3.0", "12" and "A" give "3.0|12|A", and a null argument appears as the text
 * "null".
 */
package com.mivaro.mobile.travel.request.clientinfo;

import android.content.Context;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeRequest extends BaseRequest {
  private String sysData;
  private String typeData;

  public DeviceTypeRequest(Context context, String appName, String sdkVersion, String shopid, String type) {
    this.sysData = DeviceInfo.buildDeviceInfo(context, appName);
    this.typeData = (sdkVersion + "|" + shopid + "|" + type);
  }

  @Override
  public String getBaseUrl() {
    return TravelConfig.getInstance().deviceTypeServer;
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
