/*
 * Wraps the goldsay endpoints: questions, user entries, labels, and the weekly add check. Each
 * method fills a map for the inherited post. queryChooseGoldSayLabel and queryGoldSayLabel take a
 * raw listener and pass null as the reply type. getGoldenTypes is separate from the requests: it
 * turns a JSON string shaped like {"ret":[{name:count,...},...]} into a list of GoldenType
 * name/count pairs.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GoldQuestionWrapper;
import com.ralrovo.withpath.data.GoldSayWrapper;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.data.StatusWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldRequest extends WithPathRequest {
    /**
     * 查询用户的金句(查询个人主页的金句)
     */
    String queryGoldSayQuestionByUid_ = AppConfig.getHost() + "goldsay/read/queryGoldSayQuestionByUid";

    /**
     * 添加新的金句
     */
    String addGoldSayForUser_ = AppConfig.getHost() + "goldsay/write/addGoldSayForUser";

    /**
     * 查询用户金句标签
     */
    String queryGoldSayLabel_ = AppConfig.getHost() + "goldsay/read/queryGoldSayLabel";

    /**
     * 查询用户的金句问题
     */
    String queryGoldSay_ = AppConfig.getHost() + "goldsay/read/queryGoldSay";

    /**
     * 查询问题列表
     */
    String queryGoldSayQuestion_ = AppConfig.getHost() + "goldsay/read/queryGoldSayQuestion";

    /**
     * 更新问题
     */
    String updateGoldSayQuestion_ = AppConfig.getHost() + "goldsay/write/updateGoldSayQuestion";
    //<--------------------非点刷新--------------------------------------------------------------------->

    /**
     * 查询更多标签
     */
    String queryChooseGoldSayLabel_ = AppConfig.getHost() + "goldsay/read/queryChooseGoldSayLabel";

    /**
     * 查询更多标签
     *
     * @param limit
     * @param uid
     * @param responseListener
     */
    public void queryChooseGoldSayLabel(int limit, String uid, OnResponseListener responseListener) {
        // limit is always sent; uid is added only when non-empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);//请输入用户的id
        post(queryChooseGoldSayLabel_, params, null, responseListener);
    }

    /**
     * 查询今日为他人添加的金句
     */
    String isAddGoldSayForWeek_ = AppConfig.getHost() + "goldsay/read/isAddGoldSayForWeek";

    /**
     * 查询今日为他人添加的金句
     *
     * @param fid
     * @param responseListener
     */
    public void isAddGoldSayForWeek(String fid, OnResponseListener<StatusWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // fid names the other user; the StatusWrapper reply carries the check result.
        params.put("fid", fid);
        post(isAddGoldSayForWeek_, params, StatusWrapper.class, responseListener);
    }

    //<--------------------end--------------------------------------------------------------------->

    /**
     * 更新问题
     *
     * @param question         问题
     * @param responseListener
     */
    public void updateGoldSayQuestion(String question, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the new question text.
        params.put("question", question);//更换用户标签
        post(updateGoldSayQuestion_, params, BaseData2.class, responseListener);
    }

    /**
     * 查询问题列表
     *
     * @param responseListener
     */
    public void queryGoldSayQuestion(OnResponseListener<GoldQuestionWrapper> responseListener) {
        // Posts a fresh empty map.
        post(queryGoldSayQuestion_, new HashMap<String, String>(), GoldQuestionWrapper.class, responseListener);
    }

    /**
     * 查询用户的金句问题
     *
     * @param limit
     * @param responseListener
     */
    public void queryGoldSay(int limit, String id, OnResponseListener<GoldSayWrapper> responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        // limit is always put. id, the position paging starts from, is left out when empty, which
        // presumably requests the first page.
        params.put("limit", limit);//请输入点刷的个数  默认为10
        if (!TextUtils.isEmpty(id))
            params.put("id", id);//请输入点刷开始的位置
        post(queryGoldSay_, params, GoldSayWrapper.class, responseListener);
    }

    /**
     * 查询用户金句标签
     *
     * @param responseListener
     */
    public void queryGoldSayLabel(String uid, int limit, OnResponseListener responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike queryChooseGoldSayLabel, uid is put even when null or empty.
        params.put("uid", uid);//请输入用户的id
        params.put("limit", limit);//请输入点刷的个数  默认为9
        post(queryGoldSayLabel_, params, null, responseListener);
    }


    //-----------------------------------------------------------------------------------------------------

    /**
     * 添加金句
     *
     * @param userId
     * @param question
     * @param answer
     * @param cover
     * @param label
     * @param responseListener
     */
    public void addGoldSayForUser(String userId, String question, String answer, String cover, String label, int is_open, OnResponseListener<BaseData2> responseListener) {
        // Map keys differ from the parameter names: question goes to answer, answer to wantSay,
        // cover to picture, label to goldenType, and is_open to isHide.
        HashMap<String, Object> params = new HashMap<>();
        params.put("valuator", userId);//标记人id（或为他人添加金句时需要
        params.put("answer", question);//答案（名称：属性）之间以字符隔开
        params.put("wantSay", answer);//用户想说（最多100字
        params.put("picture", cover);
        params.put("goldenType", label); // 金句类型和答案以字符隔开；举例：最佳情侣:4;最佳朋友:2;
        params.put("isHide", is_open);//是否隐藏 1.不隐藏，2.隐藏
        post(addGoldSayForUser_, params, BaseData2.class, responseListener);
    }

    /**
     * 查询用户的金句
     *
     * @param fid
     * @param responseListener
     */
    public void queryGoldSayQuestionByUid(String fid, final OnResponseListener<GoldQuestionWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", fid);
        post(queryGoldSayQuestionByUid_, params, GoldQuestionWrapper.class, responseListener);
    }

    /**
     * 网络请求结果转换为key-value
     *
     * @param response
     */
    public List<GoldenType> getGoldenTypes(String response) {
        // The list is created before parsing, so the method always returns a list and never null.
        List<GoldenType> types = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // Each element of ret is an object that may hold several keys, and each key becomes
            // its own GoldenType. For example, {"ret":[{"a":4,"b":2},{"c":1}]} yields three
            // entries: a/4, b/2 and c/1.
            JSONArray array = json.getJSONArray("ret");
            types.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject subJson = array.getJSONObject(i);
                Iterator<String> iterator = subJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // getInt throws JSONException for a value it cannot read as an int. That ends
                    // the whole loop, so entries added before the failure stay and the rest are
                    // dropped.
                    int count = subJson.getInt(key);
                    GoldenType subType = new GoldenType(key, count);
                    types.add(subType);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, and the partly filled or empty list is still returned
            // to the caller.
            e.printStackTrace();
        }
        return types;
    }
}
