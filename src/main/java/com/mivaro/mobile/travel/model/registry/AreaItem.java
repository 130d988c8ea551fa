/*
 * Plain holder for four levels of region, each as a code and name pair, with public fields and no
 * logic.
 */
package com.mivaro.mobile.travel.model.registry;

/**
 * 省、市、区、街道的编码和名称。
 */
public class AreaItem {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String streetCode;
    public String streetName;
}
