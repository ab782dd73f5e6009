// Stand-in for the CityPicker library (com.lljjcoder), which no registry serves: a dialog of three
// linked wheels (province, city, district) over the data of CityListLoader, starting on the
// config's default names; 确定 reports the choice, 取消 the cancel, to OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    private List<ProvinceBean> mProvinces;
    private NumberPicker mProvinceWheel;
    private NumberPicker mCityWheel;
    private NumberPicker mDistrictWheel;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        CityListLoader.getInstance().loadProData(mContext);
        mProvinces = CityListLoader.getInstance().getProListData();
        if (mProvinces.isEmpty()) {
            return;
        }
        // The picker is a platform Dialog of three NumberPickers here, unlike the library, which
        // shows its own wheel views in a PopupWindow.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mProvinceWheel = new NumberPicker(mContext);
        mCityWheel = new NumberPicker(mContext);
        mDistrictWheel = new NumberPicker(mContext);
        String[] provinceNames = new String[mProvinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = mProvinces.get(i).getName();
        }
        setNames(mProvinceWheel, provinceNames, mConfig.getDefaultProvinceName());
        updateCities(mConfig.getDefaultCityName(), mConfig.getDefaultDistrict());
        mProvinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities(null, null);
            }
        });
        mCityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts(null);
            }
        });

        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        TextView confirm = button("确定");
        confirm.setTextColor(Color.parseColor(mConfig.getConfirmTextColorStr()));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProvinceBean province = mProvinces.get(mProvinceWheel.getValue());
                CityBean city = province.getCityList().isEmpty() ? null : province.getCityList().get(mCityWheel.getValue());
                DistrictBean district = city == null || city.getDistrictList().isEmpty()
                        ? null : city.getDistrictList().get(mDistrictWheel.getValue());
                if (mListener != null) {
                    mListener.onSelected(province, city, district);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(mContext);
        for (NumberPicker wheel : new NumberPicker[]{mProvinceWheel, mCityWheel, mDistrictWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(wheels);
        dialog.setContentView(content);
        dialog.show();
    }

    private TextView button(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(16);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Fills the city wheel from the chosen province, on the named city or the first.
     */
    private void updateCities(String cityName, String districtName) {
        List<CityBean> cities = mProvinces.get(mProvinceWheel.getValue()).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setNames(mCityWheel, names, cityName);
        updateDistricts(districtName);
    }

    private void updateDistricts(String districtName) {
        List<CityBean> cities = mProvinces.get(mProvinceWheel.getValue()).getCityList();
        List<DistrictBean> districts = cities.isEmpty() ? null : cities.get(mCityWheel.getValue()).getDistrictList();
        String[] names = new String[districts == null ? 0 : districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        setNames(mDistrictWheel, names, districtName);
    }

    private static void setNames(NumberPicker wheel, String[] names, String selectedName) {
        // The old names go first, as the wheel checks them against the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(selectedName)) {
                selected = i;
            }
        }
        wheel.setValue(selected);
    }
}
