/*
 * Edits a question text. initWidget loads the current question through queryGoldSayQuestion and
 * puts it into the input field. The action bar's "完成" menu calls Complete, which sends the edited
 * text through updateGoldSayQuestion and closes the screen when the reply carries requestCode 3.
 * getLayoutId supplies the layout that the base class inflates.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GoldQuestion;
import com.ralrovo.withpath.data.GoldQuestionWrapper;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class ProblemSettingActivity extends WithPathActivity {


    EditText mInputEdit;

    GoldRequest mGoldRequest = new GoldRequest();

    /**
     * 入口
     *
     * @param context
     */
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, ProblemSettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_setting;
    }

    @Override
    public void initWidget() {
        setTitle("设置问题");
        mActionBarLayout.setMenuText("完成");
        mActionBarLayout.setMenuTextColor(R.color.colorPrimary);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                Complete();
            }
        });

        // The field is found before the query starts so that the callback has a view to fill when
        // the reply arrives.
        mInputEdit = (EditText) findViewById(R.id.input);
        mGoldRequest.queryGoldSayQuestion(new OnResponseListener<GoldQuestionWrapper>() {
            @Override
            public void onResponse(int requestCode, GoldQuestionWrapper goldQuestionWrapper, List<GoldQuestionWrapper> responseList, String msg, String status, int id) {
                if (requestCode == SUCCESS) {
                    GoldQuestion question = goldQuestionWrapper.getRet();
                    mInputEdit.setText(question.getPicQuestion());
                    // The cursor index equals the text's length, which puts it at the end of the
                    // loaded question. For example, a 5-character question gives selection 5.
                    mInputEdit.setSelection(question.getPicQuestion().length());
                }
            }
        });
    }

    public void Complete() {
        // TextUtils.isEmpty only rejects empty text. The input is not trimmed, so text made only
        // of spaces still gets sent.
        String input = mInputEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ToastHelper.showToast("请输入内容");
            return;
        }

        mGoldRequest.updateGoldSayQuestion(input, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int requestCode, BaseData2 baseData2, List<BaseData2> responseList, String msg, String status, int id) {
                // Any code other than 3 keeps the screen open with the user's text still in the
                // field.
                if (requestCode == SUCCESS) {
                    finish();
                }
            }
        });
    }
}
