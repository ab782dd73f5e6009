// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: a province
// with its cities, from the city data asset.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {

    private final String mName;
    private final List<CityBean> mCityList;

    public ProvinceBean(String name, List<CityBean> cityList) {
        mName = name;
        mCityList = cityList;
    }

    public String getName() {
        return mName;
    }

    public List<CityBean> getCityList() {
        return mCityList;
    }
}
