/*
 * Fetches region lists: provinces with no parameters, and cities and districts each looked up by a
 * single adcode string. Every method posts a fresh map and delivers the result through the
 * listener as an AreaItemWrapper.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.AreaItemWrapper;

import java.util.HashMap;

public class AreaRequest extends WithPathRequest {

    /**
     * Built from AppConfig.getHost() once per instance, when the object is created.
     */
    String getProvinceByCountry_ = AppConfig.getHost() + "common/getProvinceByCountry";
    String getCityByProvince_ = AppConfig.getHost() + "common/getCityByProvince";
    String getDistrictByCity_ = AppConfig.getHost() + "common/getDistrictByCity";

    /**
     * 获取区域
     *
     * @param adcode
     * @param listener
     */
    public void getDistrictByCity(String adcode, OnResponseListener<AreaItemWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The adcode is sent as given; null or empty values are not filtered out.
        map.put("adcode", adcode);
        post(getDistrictByCity_, map, AreaItemWrapper.class, listener);
    }

    /**
     * 获取城市
     *
     * @param adcode
     * @param listener
     */
    public void getCityByProvince(String adcode, OnResponseListener<AreaItemWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adcode", adcode);
        post(getCityByProvince_, map, AreaItemWrapper.class, listener);
    }

    /**
     * 获取省份
     */
    public void getProvinceByCountry(OnResponseListener<AreaItemWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        post(getProvinceByCountry_, map, AreaItemWrapper.class, listener);
    }

}
