/*
 * Shows the user's credibility tier. The code, level, credit and exp values that launch packs into
 * the intent are read back in onCreate. onCreate then loads a round avatar, shows the tier name
 * and "credit/ exp" text, and fills a progress bar scaled to exp. Below these, a RecyclerView uses
 * CreditAdapter to list a fixed table of ten tiers, which initCredit builds. A description link
 * appears unless the user's real-auth value is 2, and tapping it opens
 * CertificateAuthenticationActivity.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.setting.CertificateAuthenticationActivity;
import com.ralrovo.withpath.adapters.CreditAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class CredibilityActivity extends MyActivity implements View.OnClickListener {

    TextView mDescriptionView;
    private List<Credit> creditList = new ArrayList<>();
    String mCredit;
    String mCreditLevel;
    String mCreditCode;
    int mExp;

    /**
     * The four keys written here must match the ones onCreate reads. The level must be an integer
     * string and the credit a decimal string, because onCreate parses them with Integer.parseInt
     * and Double.parseDouble, which throw NumberFormatException otherwise.
     */
    public static void launch(Context context, String code, String level, String credit, int exp) {
        Bundle bundle = new Bundle();
        bundle.putString("creditCode", code);
        bundle.putString("creditLevel", level);
        bundle.putString("credit", credit);
        bundle.putInt("exp", exp);
        ActivityHelper.changeActivity(context, bundle, CredibilityActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the activity to have been started through launch, so that the extras bundle and
        // all four keys are present.
        Bundle bundle = this.getIntent().getExtras();
        mCreditCode = bundle.getString("creditCode");
        mCreditLevel = bundle.getString("creditLevel");
        mCredit = bundle.getString("credit");
        mExp = bundle.getInt("exp");
        // The layout must be set before any findViewById call below, or those lookups return null.
        this.setContentView(R.layout.activity_crediblity);
        new ActionBarLayout(this, "信誉度");
        // The list is filled before the adapter is built, so the adapter's first layout shows all
        // ten rows without needing a change notification.
        initCredit();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.credit_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        CreditAdapter adapter = new CreditAdapter(creditList);
        recyclerView.setAdapter(adapter);

        // Glide uses the mCreditCode value itself as the image source, crops it to a circle and
        // shows the grey circle drawable until the load completes.
        mHeadImage = (ImageView) this.findViewById(R.id.credit_head);
        Glide.with(this)
                .load(mCreditCode)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.shape_gray_circle))
                .into(mHeadImage);
        mNameView = (TextView) this.findViewById(R.id.tv_credit);
        // The level string is parsed to an int and mapped by getCreditLevel, so any number outside
        // 0 to 9 shows the default unknown-tier text.
        mNameView.setText(getCreditLevel(Integer.parseInt(mCreditLevel)));
        credit_number_ = (TextView) this.findViewById(R.id.credit_number_);
        // Credit comes first, then exp, so for example credit "120" and exp 180 display as "120/
        // 180".
        credit_number_.setText(mCredit + "/ " + mExp);

        mProgressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
        int vip = mExp;
        double grade = Double.parseDouble(mCredit);
        // outside the last point before the maximum, the progress is shown one point ahead
        if (!(grade >= vip - 1 && grade < vip)) {
            grade++;
        }
        // With exp 60: credit "59" falls in [59, 60) and stays 59. Credit "30" becomes 31. Credit
        // "12.5" becomes 13.5 and the cast truncates it to 13. Credit "60" becomes 61, which is
        // above max, so ProgressBar clamps it to 60.
        int gradesize = (int) grade;
        mProgressBar.setMax(vip);
        mProgressBar.setProgress(gradesize);
        mDescriptionView = (TextView) this.findViewById(R.id.description);
        // The listener is attached in both cases, but a GONE view takes no taps, so the
        // certificate screen opens only when the link is visible.
        if (AppConfig.sUserData.getRealAuth() != 2) {
            mDescriptionView.setVisibility(View.VISIBLE);
        } else {
            mDescriptionView.setVisibility(View.GONE);
        }
        mDescriptionView.setOnClickListener(this);
    }

    /**
     * The ten tiers are in ascending order of required credit, which is stored as a string in the
     * third argument. This order is the order of the rows on screen.
     */
    private void initCredit() {
        creditList.add(new Credit("https://images.app.example/level_xin_0q.png", "原石", "0", "1.原石级别私有路人数上限为50\n2.原石级别日邀请码数量为1"));
        creditList.add(new Credit("https://images.app.example/level-0-0q.png", "黑铁", "10", "1.黑铁级别私有路人数上限为60\n2.黑铁级别日邀请码数量为1"));
        creditList.add(new Credit("https://images.app.example/level-1-0q.png", "青铜", "60", "1.青铜级别日提现次数为3次，日提现额度为100\n2.青铜级别私有路人数上限为80\n3.青铜级别日邀请码数量为1"));
        creditList.add(new Credit("https://images.app.example/level-2-0q.png", "白银", "180", "1.白银级别日提现次数为3次，日提现额度为200\n2.白银级别申请管理员加分为1\n3.白银级别私有路人数上限为110\n4.白银级别日邀请码数量为2\n5.白银级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-3-0q.png", "黄金", "360", "1.黄金级别日提现次数为3次，日提现额度为300\n2.黄金级别申请管理员加分为2\n3.黄金级别私有路人数上限为150\n4.黄金级别日邀请码数量为3\n5.黄金级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-4-0q.png", "紫晶", "600", "1.紫晶级别日提现次数为3次，日提现额度为400\n2.紫晶级别申请管理员加分为3\n3.紫晶级别私有路人数上限为200\n4.紫晶级别日邀请码数量为4\n5.紫晶级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-5-0q.png", "钻石", "900", "1.钻石级别日提现次数为3次，日提现额度为500\n2.钻石级别申请管理员加分为\n3.钻石级别私有路人数上限为260\n4.钻石级别日邀请码数量为5\n5.钻石级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-6-0q.png", "翡翠", "1260", "1.翡翠级别日提现次数为3次，VIP提现通道\n2.翡翠级别申请管理员加分为5\n3.翡翠级别私有路人数上限为330\n4.翡翠级别日邀请码数量为6\n5.翡翠级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-7-0q.png", "黑曜石", "1700", "1.黑曜石级别日提现次数为3次，VIP提现通道\n2.黑曜石级别申请管理员加分为6\n3.黑曜石级别私有路人数上限为410\n4.黑曜石级别日邀请码数量为7\n5.黑曜石级别vip客服专线具有优先级"));
        creditList.add(new Credit("https://images.app.example/level-8-0q.png", "琥珀", "2240", "1.琥珀级别日提现次数为3次，VIP提现通道\n2.琥珀级别申请管理员加分为7\n3.琥珀级别私有路人数上限为500\n4.琥珀级别日邀请码数量为8\n5.琥珀级别vip客服专线具有优先级"));
    }


    /**
     * These views are assigned in onCreate and stay null until it runs.
     */
    ImageView mHeadImage;
    TextView mNameView;
    ProgressBar mProgressBar;
    TextView credit_number_;

    /**
     * Holds one row of the tier table and is never changed after construction. Because it is a
     * non-static inner class, each instance keeps a reference to the enclosing activity.
     */
    public class Credit {

        String crediturlLogo;//信誉度等级图标
        String creditname;//信誉度等级名称
        String creditlevelCreate;//达到该等级所需信誉度
        String creditcontent;//信誉度内容

        public Credit(String crediturlLogo, String creditname, String creditlevelCreate, String creditcontent) {
            this.crediturlLogo = crediturlLogo;
            this.creditname = creditname;
            this.creditlevelCreate = creditlevelCreate;
            this.creditcontent = creditcontent;
        }


        public String getCrediturlLogo() {
            return crediturlLogo;
        }

        public String getCreditcontent() {
            return creditcontent;
        }

        public String getCreditlevelCreate() {
            return creditlevelCreate;
        }

        public String getCreditname() {
            return creditname;
        }

    }

    /**
     * Maps 0 to 9 onto the same index of name_t. Every other value, including negatives, falls
     * through the switch and returns the default "未知等级", so the method acts as a bounds-checked
     * array lookup.
     */
    public String getCreditLevel(int lv) {
        String name = "未知等级";
        String[] name_t = {"原石", "黑铁", "青铜", "白银", "黄金", "紫晶", "钻石", "翡翠", "黑曜石", "琥珀"};
        switch (lv) {
            case 0:
                name = name_t[0];
                break;
            case 1:
                name = name_t[1];
                break;
            case 2:
                name = name_t[2];
                break;
            case 3:
                name = name_t[3];
                break;
            case 4:
                name = name_t[4];
                break;
            case 5:
                name = name_t[5];
                break;
            case 6:
                name = name_t[6];
                break;
            case 7:
                name = name_t[7];
                break;
            case 8:
                name = name_t[8];
                break;
            case 9:
                name = name_t[9];
                break;
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // Only the description view is handled here, and any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.description:
                CertificateAuthenticationActivity.launch(this);
                break;
        }

    }
}
