// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: a city of a
// province with its districts, from the city data asset.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {

    private final String mName;
    private final List<DistrictBean> mDistrictList;

    public CityBean(String name, List<DistrictBean> districtList) {
        mName = name;
        mDistrictList = districtList;
    }

    public String getName() {
        return mName;
    }

    public List<DistrictBean> getDistrictList() {
        return mDistrictList;
    }
}
