/*
 * Shows and edits the signed-in user's detail profile: birthday, emotional status, homeland,
 * sexual orientation, school, personality, industry and hobbies. onCreate finds each row and wires
 * its label and click handler. onResume calls refresh, which fetches the user's own info through
 * mUserRequest4. On a response with request ID 3, refresh stores the data in mUserSecond and fills
 * every row through setWidget. Row clicks either launch an editing screen seeded from mUserSecond,
 * or open a dialog that sends a one-field update and writes the new value into its row only after
 * a request ID 3 response.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.MyHobbyAdapter;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.UserSecond;
import com.ralrovo.withpath.data.UserSecondWrapper;
import com.ralrovo.withpath.data.extra.Hobby;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.EmotionPublicDialog;
import com.ralrovo.withpath.widget.GenderPublicDialog;
import com.ralrovo.withpath.widget.SexOfPublicDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every row and as the OnSubmitListener, whose callback writes
 * returned text into the emotion row.
 */
public class PersonDetailActivity extends MyActivity implements View.OnClickListener, OnSubmitListener {

    private RelativeLayout rlMyLike;
    private RecyclerView rlLikeContent;
    /**
     * Request code handed to BaseEditActivity.launch for the homeland edit, so that screen's
     * result can be told apart from other results.
     */
    public final static int REQUEST_CODE_HOMELAND = 1004;

    /**
     * Starts from the application context with no extras, so a caller needs no Activity of its
     * own.
     */
    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, PersonDetailActivity.class);
    }

    /**
     * Each row is a reused layout holding a label view and a content view, both found by the
     * shared ids label and content.
     */
    RelativeLayout mBirthdayLayout, mEmotionLayout, mHomelandLayout, mSexofLayout, mSchoolLayout, mPersonalityLayout, mWorkInfoLayout, mHobbyLayout;
    TextView mBirthdayLabel, mBirthdayView, mEmotionLabel, mEmotionView, mHomelandLabel, mHomelandView, mSexOfLabel, mSexOfView, mSchoolLabel,
            mPersonalityLabel, mPersonalityView, mWorkInfoLabel, mWorkInfoView,mHobbyLabel,mHobbyView;
    EmotionPublicDialog mEmotionPublicDialog;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        // Builds the action bar with the title "Details".
        ActionBarLayout actionBarLayout = new ActionBarLayout(this, "详细信息");

        TextView Like = (TextView) findViewById(R.id.tv_like);
        rlMyLike = (RelativeLayout) findViewById(R.id.rl_my_like);
        rlMyLike.setOnClickListener(this);
        rlLikeContent = (RecyclerView) findViewById(R.id.rl_like_content);


        // 生日的layout
        mBirthdayLayout = (RelativeLayout) findViewById(R.id.birthday);
        mBirthdayLayout.setOnClickListener(this);
        // 情感状态的layout
        mEmotionLayout = (RelativeLayout) findViewById(R.id.emotion);
        mEmotionLayout.setOnClickListener(this);
        // 故乡的layout
        mHomelandLayout = (RelativeLayout) findViewById(R.id.homeland);
        mHomelandLayout.setOnClickListener(this);
        // 性取向的layout
        mSexofLayout = (RelativeLayout) findViewById(R.id.sexof);
        mSexofLayout.setOnClickListener(this);
        // 学校的layout
        mSchoolLayout = (RelativeLayout) findViewById(R.id.school);
        mSchoolLayout.setOnClickListener(this);


        // 性格的layout
        mPersonalityLayout = (RelativeLayout) findViewById(R.id.personality);
        mPersonalityLayout.setOnClickListener(this);
        // 行业的layout
        mWorkInfoLayout = (RelativeLayout) findViewById(R.id.workingInfo);
        mWorkInfoLayout.setOnClickListener(this);
        Like.setText("爱好");

        // Lays hobbies out in one horizontal strip.
        rlLikeContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // 生日的控件
        mBirthdayLabel = mBirthdayLayout.findViewById(R.id.label);
        mBirthdayView = mBirthdayLayout.findViewById(R.id.content);
        mBirthdayLabel.setText("生辰");
        // 情感状态的label
        mEmotionLabel = mEmotionLayout.findViewById(R.id.label);
        // 情感状态的状态
        mEmotionView = mEmotionLayout.findViewById(R.id.content);
        mEmotionLabel.setText("情感状态");
        // 故乡的label
        mHomelandLabel = mHomelandLayout.findViewById(R.id.label);
        // 故乡的内容
        mHomelandView = mHomelandLayout.findViewById(R.id.content);
        mHomelandLabel.setText("故乡");
        // 性取向的label
        mSexOfLabel = mSexofLayout.findViewById(R.id.label);
        // 性取向的内容
        mSexOfView = mSexofLayout.findViewById(R.id.content);
        mSexOfLabel.setText("性取向");
        // 学校的label
        mSchoolLabel = mSchoolLayout.findViewById(R.id.label);
        mSchoolLabel.setText("学校");
        // 性格的label
        mPersonalityLabel = mPersonalityLayout.findViewById(R.id.label);
        // 性格的内容
        mPersonalityView = mPersonalityLayout.findViewById(R.id.content);
        mPersonalityLabel.setText("性格");
        // 行业的label
        mWorkInfoLabel = mWorkInfoLayout.findViewById(R.id.label);
        // 行业的内容
        mWorkInfoView = mWorkInfoLayout.findViewById(R.id.content);
        mWorkInfoLabel.setText("行业");




        // clickHobby fires on the press itself. Returning false leaves the touch unconsumed, so
        // the RecyclerView still receives the rest of the gesture.
        rlLikeContent.setOnTouchListener(new View.OnTouchListener() { //点击进入爱好选择
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickHobby();
                }
                return false;
            }
        });


    }

    /**
     * Stays null until the first refresh with request ID 3 succeeds; several handlers check for
     * null before reading it.
     */
    UserSecond mUserSecond;

    /**
     * One request object is shared by the profile query and by every single-field update below.
     */
    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Runs on every onResume, so values changed in a launched editing screen show up on return.
     * Any request ID other than 3 leaves mUserSecond and all rows unchanged.
     */
    public void refresh() {
        mUserRequest4.queryInfoForOwn(new OnResponseListener<UserSecondWrapper>() {
            @Override
            public void onResponse(int requestID, UserSecondWrapper userSecondWrapper, List<UserSecondWrapper> items, String msg, String error, int total) {
                if (requestID == SUCCESS) {
                    mUserSecond = userSecondWrapper.getRet();
                    setWidget();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Requires a non-null mUserSecond, which holds because only refresh calls this, after storing
     * a result. The birthday is kept as epoch milliseconds and shown as year, month and day.
     */
    public void setWidget() {
        //展示爱好
        List<String> hobbyList = mUserSecond.getHobby();
        ListHelper.listConvertString(" ", hobbyList);
        // Builds a new adapter on each refresh from the current hobby list, replacing the previous
        // one.
        MyHobbyAdapter myHobbyAdapter = new MyHobbyAdapter(hobbyList, this);
        rlLikeContent.setAdapter(myHobbyAdapter);
        //展示生日
        mBirthdayView.setText(DateHelper.longToString(mUserSecond.getBirthday(), "yyyy年MM月dd日"));
        //展示情感状态
        mEmotionView.setText(mUserSecond.getEmotion());
        //展示故乡
        mHomelandView.setText(mUserSecond.getHomeland());
        //展示性取向
        mSexOfView.setText(mUserSecond.getSexof());
        //展示性格
        mPersonalityView.setText(mUserSecond.getPersonality());
        //展示行业
        mWorkInfoView.setText(mUserSecond.getWorkingInfo());
    }

    /**
     * Unpacks up to three hobbies by position: index 0, then 1, then 2. For example, [a, b] passes
     * a, b and "". A list of four passes only its first entry, because neither size branch
     * matches.
     */
    public void clickHobby(){
        String zhuanyehobby = "";
        String quhobby = "";
        String xihobby = "";
        // With no user loaded, or a null or empty hobby list, all three values stay "".
        if (!(mUserSecond == null) && ListHelper.isValidList(mUserSecond.getHobby())) {
            List<String> userHobby = mUserSecond.getHobby();
            zhuanyehobby = userHobby.get(0);
            if (userHobby.size() == 2) {
                quhobby = userHobby.get(1);
            } else if (userHobby.size() == 3) {
                quhobby = userHobby.get(1);
                xihobby = userHobby.get(2);
            }
        }
        HobbyActivity.launch(zhuanyehobby, quhobby, xihobby, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_like:
                clickHobby();
                break;
            case R.id.birthday:
                clickBirthday();
                break;
            case R.id.emotion:
                // The emotion editor is seeded with the status and its visibility value only when
                // both are non-empty. If either is empty, both are passed as "".
                if (mUserSecond != null && !(TextUtils.isEmpty(mUserSecond.getEmotion()) || TextUtils.isEmpty(mUserSecond.getEmotionPublic()))) {
                    EmotionStateActivity.launch(this, mUserSecond.getEmotion(), mUserSecond.getEmotionPublic());
                } else {
                    EmotionStateActivity.launch(this, "", "");
                }

                break;
            case R.id.homeland:
                if (mUserSecond != null) {
                    // Opens the generic edit screen titled "Homeland", prefilled with the current
                    // value, or with "" before the first load.
                    BaseEditActivity.launch("故乡", mUserSecond.getHomeland(), this, REQUEST_CODE_HOMELAND);
                } else {
                    BaseEditActivity.launch("故乡", "", this, REQUEST_CODE_HOMELAND);
                }

                break;
            case R.id.sexof:
                // An empty orientation opens the editor with "男" (male) preselected.
                if (mUserSecond != null && TextUtils.isEmpty(mUserSecond.getSexof())) {
                    GenderActivity.launch(this, "性取向", "男", mUserSecond.getSexofPublic());
                } else if (mUserSecond != null) {
                    GenderActivity.launch(this, "性取向", mUserSecond.getSexof(), mUserSecond.getSexofPublic());
                }

                break;
            case R.id.school:
                // The school screen takes the whole user object, so this click does nothing until
                // a refresh has loaded one.
                if (mUserSecond != null) {
                    SchoolActivity.launch(mUserSecond);
                }
                break;
            case R.id.personality:
                PersonalityActivity.launch(this, mUserSecond != null ? mUserSecond.getPersonality() : "");
                break;
            case R.id.workingInfo:
                selectWork();
                break;
        }
    }

    /**
     * Builds titles from the first 14 entries of Hobby.getWorkInfos(), so that list must hold at
     * least 14. The dialog index `which` maps straight into this array because both share its
     * order.
     */
    public void selectWork() {
        final String[] array = new String[14];
        for (int i = 0; i < 14; i++) {
            array[i] = Hobby.getWorkInfos().get(i).getTitle();
        }
        DialogHelper.showListDialog(this, "选择你所在的行业", array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                HashMap<String, Object> map = new HashMap<>();
                // The update map carries only the changed field, keyed workingInfo.
                map.put("workingInfo", array[which]);
                mUserRequest4.updateUserDetailInfo(map, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int requestID, BaseData2 baseData2, List<BaseData2> items, String msg, String error, int total) {
                        if (requestID == SUCCESS) {
                            // The row shows the choice only after the server answers with request
                            // ID 3; no full refresh follows.
                            mWorkInfoView.setText(array[which]);
                        }
                    }
                });
            }
        });
    }

    /**
     * Seeds the dialog with the current orientation and its visibility. On submit it shows the new
     * value at once, then calls refresh to reload every row from the server.
     */
    public void clickSexOf() {
        if (mUserSecond != null) {
            SexOfPublicDialog sexOfPublicDialog = new SexOfPublicDialog(this, mUserSecond.getSexof(), mUserSecond.getSexofPublic());
            sexOfPublicDialog.setSubmitCompleteListener(new GenderPublicDialog.OnSubmitCompleteListener() {
                @Override
                public void onSubmitComplete(String sexOF, String sexOFpublic) {
                    mSexOfView.setText(sexOF);
                    refresh();
                }
            });
            sexOfPublicDialog.show();
        }

    }

    /**
     * The picker opens on today's date. The chosen day is combined with the current time of day,
     * because Calendar.set(year, month, day) keeps the hour and minute fields of getInstance().
     */
    public void clickBirthday() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Picker months and Calendar months are both zero-based, so month passes through
                // unchanged. For example, 5 March 1990 arrives as month 2.
                calendar.set(year, month, dayOfMonth);
                final long birthday = calendar.getTimeInMillis();
                HashMap<String, Object> map = new HashMap<>();
                // Sent as epoch milliseconds, the same form setWidget formats when displaying.
                map.put("birthday", birthday);
                mUserRequest4.updateUserDetailInfo(map, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int requestID, BaseData2 result, List<BaseData2> items, String msg, String error, int total) {
                        if (requestID == SUCCESS) {
                            mBirthdayView.setText(DateHelper.longToString(birthday, "yyyy年MM月dd日"));
                        }
                    }
                });
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Caps the picker at the present moment, so no future birthday can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Only the status text is shown; publicResult is not used here.
     */
    @Override
    public void onSubmit(String result, String publicResult) {
        mEmotionView.setText(result);
    }

}
