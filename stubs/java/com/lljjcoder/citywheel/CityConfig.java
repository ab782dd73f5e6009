// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: the settings
// of a CityPickerView: the province, city and district it starts on, and the colour of its
// confirm button.
package com.lljjcoder.citywheel;

public class CityConfig {

    private String mDefaultProvinceName = "";
    private String mDefaultCityName = "";
    private String mDefaultDistrict = "";
    private String mConfirmTextColorStr = "#0000FF";

    private CityConfig() {
    }

    public String getDefaultProvinceName() {
        return mDefaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        mDefaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return mDefaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        mDefaultCityName = defaultCityName;
    }

    public String getDefaultDistrict() {
        return mDefaultDistrict;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        mDefaultDistrict = defaultDistrict;
    }

    public String getConfirmTextColorStr() {
        return mConfirmTextColorStr;
    }

    /**
     * A colour string such as "#d19c51".
     */
    public void setConfirmTextColorStr(String confirmTextColorStr) {
        mConfirmTextColorStr = confirmTextColorStr;
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
