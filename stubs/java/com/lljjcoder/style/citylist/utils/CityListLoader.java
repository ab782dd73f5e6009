// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: loads the
// provinces, their cities and districts once from the asset city_data.json, a JSON array of
// {"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}.
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {

    private static final String CITY_DATA = "city_data.json";
    private static final CityListLoader sInstance = new CityListLoader();

    private final List<ProvinceBean> mProListData = new ArrayList<>();

    public static CityListLoader getInstance() {
        return sInstance;
    }

    public synchronized void loadProData(Context context) {
        if (!mProListData.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(CITY_DATA)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray cities = province.getJSONArray("city");
                List<CityBean> cityList = new ArrayList<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    JSONArray areas = city.getJSONArray("area");
                    List<DistrictBean> districtList = new ArrayList<>();
                    for (int k = 0; k < areas.length(); k++) {
                        districtList.add(new DistrictBean(areas.getString(k)));
                    }
                    cityList.add(new CityBean(city.getString("name"), districtList));
                }
                mProListData.add(new ProvinceBean(province.getString("name"), cityList));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the asset " + CITY_DATA, e);
        }
    }

    public List<ProvinceBean> getProListData() {
        return mProListData;
    }
}
