/*
 * Holds device details as static strings shared across the whole process; each one stays null
 * until some other code assigns it, because nothing here sets a value.
 */
package com.mivaro.mobile.sdk.time;

/**
 * 设备信息，启动时由TravelConfig填写并写入日志
 */
public class DeviceProfile {
    // 手机网络代码
    public static String carrier;
    // 手机号码
    public static String phoneNumber;
    // 系统版本
    public static String sdkVersion;
    // 设备型号
    public static String model;
    public static String cpuAbi;
    // 设备参数
    public static String device;
    // 设备品牌
    public static String brand;
    public static String cpuInfo;
}
