/*
 * Edits a friend's extended "mark" details: when and where they met, relation, impression, places
 * visited, knowledge and memorable things. The launcher passes a FriendInfo and the friend's id;
 * setRemark copies the FriendInfo into the views. Four rows open pickers or dialogs that write
 * straight into their TextViews: a date dialog, a city wheel, a fixed list and a text dialog. The
 * submit menu then reads every view, sends the non-empty values through updateFriendsMark, and
 * closes on success.
 */
package com.ralrovo.withpath.activities.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendInfo;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserSubMarkActivity extends MyActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener {

  RelativeLayout mTimeLayout;
  RelativeLayout mAreaLayout;
  RelativeLayout mRelationLayout;
  RelativeLayout mImpressionLayout;
  TextView mTimeView, mAreaView, mRelationView, mImpressionView;
  EditText mGotoplacesEdit, mKnowEdit, mThingsEdit;
  ActionBarLayout mActionBarLayout;
  /**
   * One picker instance is built once in onCreate and reused on every tap of the area row.
   */
  CityPickerView mPicker = new CityPickerView();
  FriendInfo mFriendInfo;
  /**
   * Epoch millis of the date picked in clickTime. It stays 0 until a date is picked, so a meeting
   * time shown from mFriendInfo is never sent back unless it is picked again.
   */
  long mKnowTime;
  String mFid;
  FriendRequest mFriendRequest2 = new FriendRequest();

  /**
   * FriendInfo travels as a Serializable extra, so the screen gets its own copy of the object, not
   * the caller's instance.
   */
  public static void launch(Context context, FriendInfo info, String fid) {
    Bundle extras = new Bundle();
    extras.putSerializable("info", info);
    extras.putString("fid", fid);
    ActivityHelper.changeActivity(context, extras, UserSubMarkActivity.class);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // May be null when the caller had not loaded the info yet; setRemark checks for that.
    mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("info");
    mFid = getIntent().getExtras().getString("fid");
    setContentView(R.layout.activity_sub_mark);
    mActionBarLayout = new ActionBarLayout(this, "马克");
    mActionBarLayout.setMenuText("完成");
    mActionBarLayout.setClickMenuListener(this);
    mTimeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
    mTimeLayout.setOnClickListener(this);
    mTimeView = (TextView) findViewById(R.id.time);
    mAreaLayout = (RelativeLayout) findViewById(R.id.areaLayout);
    mAreaLayout.setOnClickListener(this);
    mAreaView = (TextView) findViewById(R.id.area);
    mRelationLayout = (RelativeLayout) findViewById(R.id.relationLayout);
    mRelationLayout.setOnClickListener(this);
    mRelationView = (TextView) findViewById(R.id.relation);
    mImpressionLayout = (RelativeLayout) findViewById(R.id.impressionLayout);
    mImpressionLayout.setOnClickListener(this);
    mImpressionView = (TextView) findViewById(R.id.impression);

    mGotoplacesEdit = (EditText) findViewById(R.id.gotoplaces);
    mKnowEdit = (EditText) findViewById(R.id.knowledge);
    mThingsEdit = (EditText) findViewById(R.id.memorablethings);
    // The picker is initialised with this activity, and the config is then set to default to
    // Tianjin's Binhai district with a custom confirm colour.
    mPicker.init(this);
    CityConfig cityConfig = new CityConfig.Builder().build();
    cityConfig.setDefaultProvinceName("天津市");
    cityConfig.setDefaultCityName("天津市");
    cityConfig.setDefaultDistrict("滨海新区");
    cityConfig.setConfirmTextColorStr("#d19c51");
    mPicker.setConfig(cityConfig);
    setRemark();
  }

  public void setRemark() {
    if (mFriendInfo != null) {
      // getKnowtime() is parsed as a long, so it must hold a numeric millis string; a missing or
      // non-numeric value throws at Long.valueOf. The date is shown zero-padded, for example
      // "2020-03-05".
      mTimeView.setText(DateHelper.longToString(Long.valueOf(mFriendInfo.getKnowtime()), "yyyy-MM-dd"));
      mAreaView.setText(mFriendInfo.getKnowaddress());
      mRelationView.setText(mFriendInfo.getRelation());
      mImpressionView.setText(mFriendInfo.getImpression());

      mGotoplacesEdit.setText(mFriendInfo.getGotoplaces());
      mKnowEdit.setText(mFriendInfo.getKnowledge());
      mThingsEdit.setText(mFriendInfo.getMemorablethings());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.timeLayout:
        clickTime();
        break;
      case R.id.areaLayout:
        clickArea();
        break;
      case R.id.relationLayout:
        clickRelation();
        break;
      case R.id.impressionLayout:
        clickImpression();
        break;
    }
  }

  /**
   * The entered text replaces the impression label directly; it reaches the server only when the
   * user submits.
   */
  public void clickImpression() {
    DialogHelper.showEditDialog(this, "输入印象", new DialogHelper.OnSelectEditListener() {
      @Override
      public void onSelect(String select) {
        mImpressionView.setText(select);
      }
    });
  }

  /**
   * sets is final so the click callback can map the chosen index back to its label.
   */
  public void clickRelation() {
    final String[] sets = new String[]{"朋友","亲人","恋人"};
    DialogHelper.showListDialog(this, "选择关系", sets, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        mRelationView.setText(sets[which]);
      }
    });
  }

  /**
   * The listener is set again on every tap before the picker is shown, so the newest callback
   * always handles the selection.
   */
  public void clickArea() {
    mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
      @Override public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        super.onSelected(province, city, district);
        String madeArea = "";
        if(province != null) {
          madeArea += province.getName();
        }
        // The city name is skipped when it matches the province name. With the defaults, Tianjin +
        // Tianjin + Binhai district gives "天津市滨海新区", not "天津市天津市滨海新区".
        if(city != null && !city.getName().equals(province.getName())) {
          madeArea += city.getName();
        }
        if(district != null) {
          madeArea += district.getName();
        }
        mAreaView.setText(madeArea);
      }

      @Override
      public void onCancel() {
        super.onCancel();
      }
    });
    mPicker.showCityPicker();
  }

  /**
   * The dialog opens on today's date, and setMaxDate stops future dates from being chosen.
   */
  public void clickTime() {
    Calendar calendar= Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert,new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Years before 1970 are raised to 1970, so the stored millis never fall in an earlier
        // year.
        if (year < 1970) {
          year = 1970;
        }
        Calendar tempCalendar = Calendar.getInstance();
        // set() changes only year, month and day, so the hour, minute, second and millisecond
        // fields keep the current time of day.
        tempCalendar.set(year, month, dayOfMonth);
        mKnowTime = tempCalendar.getTimeInMillis();
        // month is zero-based, so it is shifted by one and left unpadded. Picking 5 March 2020
        // arrives as (2020, 2, 5) and shows "2020-3-5", unlike the padded form that setRemark
        // uses.
        String time = year + "-" + (month + 1) + "-" + dayOfMonth;
        mTimeView.setText(time);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    dialog.show();
  }

  /**
   * The request is built from whatever the views show right now, including values filled in from
   * mFriendInfo, so unchanged fields are sent again.
   */
  @Override
  public void onClickMenu() {
    HashMap<String, Object> map = new HashMap<>();
    // knowtime is sent as a string and only when a date was picked this session; a value of 0
    // means no pick.
    if (mKnowTime > 0) {
      map.put("knowtime", mKnowTime + "");
    }
    String area = mAreaView.getText().toString();
    if (!TextUtils.isEmpty(area)) {
      map.put("knowaddress", area);
    }
    String relationStr = mRelationView.getText().toString();
    if (!TextUtils.isEmpty(relationStr)) {
      map.put("relation", relationStr);
    }
    String impression = mImpressionView.getText().toString();
    if (!TextUtils.isEmpty(impression)) {
      map.put("impression", impression);
    }
    String gotoplacesStr = mGotoplacesEdit.getText().toString();
    if (!TextUtils.isEmpty(gotoplacesStr)) {
      map.put("gotoplaces", gotoplacesStr);
    }
    String knowledgeStr = mKnowEdit.getText().toString();
    if (!TextUtils.isEmpty(knowledgeStr)) {
      map.put("knowledge", knowledgeStr);
    }
    String thignsStr = mThingsEdit.getText().toString();
    if (!TextUtils.isEmpty(thignsStr)) {
      map.put("memorablethings", thignsStr);
    }
    // Reached only when every view is empty and no date was picked. A toast is shown and nothing
    // is sent.
    if (map.isEmpty()) {
      ToastHelper.showToast("您没有修改任何信息");
      return;
    }
    // Goes through updateFriendsMark, separate from the updateFriendsInfo call that
    // UserRemarkActivity uses. The screen closes only when the status equals 3.
    mFriendRequest2.updateFriendsMark(mFid, map, new OnResponseListener<BaseData2>() {
      @Override
      public void onResponse(int status, BaseData2 response, List<BaseData2> responseList, String target, String customerTarget, int customerStatus) {
        if (status == SUCCESS) {
          finish();
        }
      }
    });
  }
}
