/*
 * Holds the logged-in user's profile as public fields on ModelItem. loggedIn and loginTime are the
 * only fields that are not strings or lists, and address is a raw List whose element type nothing
 * here fixes.
 */
package com.mivaro.mobile.travel.model.registry;

import java.util.List;

/**
 * 登录用户信息，登录成功后以"userBean"存入用户会话。
 */
public class UserBean extends ModelItem {
    public String userId;
    public String userLevel;
    public String logonId;
    public String name;
    public String nickName;
    public String sex;
    public String birthDate;
    public String phoneNo;
    public String memberCardNo;
    // 客户号
    public String custNum;
    // 宜付宝余额
    public String yifubaoBalance;
    public String accountNo;
    public String mobile;
    public String imei;
    public String achive;
    public String snTeck;
    // 地址列表
    public List address;
    public boolean loggedIn;
    public long loginTime;
}
