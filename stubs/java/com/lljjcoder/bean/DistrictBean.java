// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: a district
// of a city, from the city data asset.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String mName;

    public DistrictBean(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
