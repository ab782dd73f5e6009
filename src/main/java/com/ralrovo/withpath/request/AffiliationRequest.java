/*
 * Wraps the road, road-group and membership endpoints of the server. Each public method copies its
 * arguments into a HashMap of form parameters and hands it to post along with one endpoint URL,
 * the wrapper class matching the listener's type, and the caller's listener. No method keeps state
 * between calls or reads a reply itself; results arrive only through the listener. Some optional
 * arguments, such as currentId, are left out of the map when null or empty, while others are
 * always sent, even as null.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadGroupWrapper;
import com.ralrovo.withpath.data.BelongRoadItemWrapper;
import com.ralrovo.withpath.data.BelongRoadOnlyItemWrapper;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.data.MainRoadWrapper;
import com.ralrovo.withpath.data.RoadAndChatIdWrapper;
import com.ralrovo.withpath.data.RoadClassifyWrapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AffiliationRequest extends WithPathRequest {

    /**
     * Each URL is joined with AppConfig.getHost() when this object is constructed, so an instance
     * keeps the host it was built with even if getHost() later returns another value.
     */
    String queryHomeShowBelongRoad_ = AppConfig.getHost() + "road/read/queryHomeShowBelongRoad";
    String attributionWaySearch_ = AppConfig.getHost() + "road/read/searchBelongRoad";
    String attributionWayType_ = AppConfig.getHost() + "road/read/roadClassifyList";
    String attributionWayCreate_ = AppConfig.getHost() + "road/write/createBelongRoad";
    String roadClassifyList_ = AppConfig.getHost() + "road/read/roadClassifyList";
    String queryBelongRoadByClassifyId_ = AppConfig.getHost() + "road/read/queryBelongRoadByClassifyId";
    String queryMyJoinBelongRoad_ = AppConfig.getHost() + "road/read/queryMyJoinBelongRoad";
    String queryMyCreateBelongRoad_ = AppConfig.getHost() + "road/read/queryMyCreateBelongRoad";
    String queryMyAllBelongRoad_ = AppConfig.getHost() + "road/read/queryMyAllBelongRoad";
    String queryMyChooseHomeShow_ = AppConfig.getHost() + "road/read/queryMyChooseHomeShow";
    String chooseHomeShowRoad_ = AppConfig.getHost() + "road/write/chooseHomeShowRoad";
    String removeHomeShowRoad_ = AppConfig.getHost() + "road/write/removeHomeShowRoad";
    String queryBelongRoadInfo_ = AppConfig.getHost() + "road/read/queryBelongRoadInfo";
    String queryBelongRoadGroup_ = AppConfig.getHost() + "road/read/queryBelongRoadGroup";
    String queryMainRoadInfo_ = AppConfig.getHost() + "road/read/queryMainRoadInfo";
    String joinBelongRoad_ = AppConfig.getHost() + "road/write/joinBelongRoad";
    String querySettingBelongRoad_ = AppConfig.getHost() + "road/write/settingBelongRoad";
    String queryUpdateBelongRoad_ = AppConfig.getHost() + "road/write/updateBelongRoad";
    String createGroup_ = AppConfig.getHost() + "road/write/createGroup";
    String removeRoadGroup_ = AppConfig.getHost() + "road/write/removeRoadGroup";
    String verifyJoinGroup_ = AppConfig.getHost() + "road/write/verifyJoinGroup";
    String intoBelongRoadByInvitation_ = AppConfig.getHost() + "road/write/intoBelongRoadByInvitation";
    String outBelongRoad_ = AppConfig.getHost() + "road/write/outBelongRoad";
    String queryBelongRoadMembers_ = AppConfig.getHost() + "road/read/queryBelongRoadMembers";
    String kickBelongRoadMembers_ = AppConfig.getHost() + "road/write/kickBelongRoadMembers";
    String getBelongRoadId_ = AppConfig.getHost() + "road/read/getBelongRoadId";


    /**
     * Looks up by group id alone; the listener is typed to RoadAndChatIdWrapper.
     */
    public void getBelongRoadId(String groupId, OnResponseListener<RoadAndChatIdWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        post(getBelongRoadId_, map, RoadAndChatIdWrapper.class, listener);
    }

    /**
     * @param belongRoadId 所属路id
     * @param kickUserId   被踢出成员id
     * @param isAgain
     * @param listener
     */
    public void kickBelongRoadMembers(String belongRoadId, String kickUserId, int isAgain, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        map.put("kickUserId", kickUserId);
        // isAgain is sent as the int given, with no check on its range.
        map.put("isAgain", isAgain);
        post(kickBelongRoadMembers_, map, BaseData2.class, listener);
    }

    /**
     * @param belongRoadId 所属路id
     * @param page   分页pageIndex标示页码
     * @param currentId 当前请求列表id
     * @param listener
     */
    public void queryBelongRoadMembers(String belongRoadId, int page, String currentId, int size, OnResponseListener<GroupOrRoadMembersWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        // The page number goes out under "currentPage", not the "page" key used by the other paged
        // queries here; for example, page 2 with size 20 sends currentPage=2 and limit=20.
        map.put("currentPage", page);
        if (!TextUtils.isEmpty(currentId)) {
            map.put("currentId", currentId);  //不传，或者为空 默认最新那条
        }
        map.put("limit", size);
        post(queryBelongRoadMembers_, map, GroupOrRoadMembersWrapper.class, listener);
    }

    /**
     * @param invitation 邀请码
     * @param listener
     */
    public void intoBelongRoadByInvitation(String invitation, OnResponseListener<BelongRoadOnlyItemWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The invitation is always put, even when null or empty, whereas joinBelongRoad drops an
        // empty one.
        map.put("invitation", invitation);
        post(intoBelongRoadByInvitation_, map, BelongRoadOnlyItemWrapper.class, listener);
    }

    /**
     * @param targetId 成员d
     * @param groupId  构成群id
     * @param listener
     */
    public void verifyJoinGroup(String targetId, String groupId, OnResponseListener<BaseData2> listener) {
        // Neither id is checked before posting, so a null id reaches post as a null map value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("groupId", groupId);
        post(verifyJoinGroup_, map, BaseData2.class, listener);
    }

    /**
     * @param belongRoadId 所属路id
     * @param listener
     */
    public void outBelongRoad(String belongRoadId, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        post(outBelongRoad_, map, BaseData2.class, listener);
    }

    /**
     * 删除群聊
     *
     * @param groupId  所所属的群id
     * @param listener 监听
     */
    public void removeRoadGroup(String groupId, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        post(removeRoadGroup_, map, BaseData2.class, listener);
    }


    /**
     * 创建群聊
     *
     * @param map      里面包括：1.所属路ID：creatorBelongRoadId，2.私密群传参数 invitation(邀请码) //不传默认1,私密群  isPrivate=1 or 0;
     *                 3.群头像：head=http://aaaa.png 4.群描述：describe=群描述  //5.群名字 name=群名字  //6.儿子身份限制：adminLimit=儿子身份"child"
     * @param listener
     */
    public void createGroup(HashMap<String, Object> map, OnResponseListener<BaseData2> listener) {
        // The caller's map is posted as-is, so every key the server needs must already be in it;
        // this method adds nothing.
        post(createGroup_, map, BaseData2.class, listener);
    }

    /**
     * @param map      里面可能包括 ：name 名称， announcement 公告，headImage 头像，describe 描述，adminLimit  管理员限制，subGroupLimit 群的限制
     * @param listener
     */
    public void queryUpdateBelongRoad(String belongRoadId, HashMap<String, Object> map, OnResponseListener<BelongRoadWrapper> listener) {
        // Only belongRoadId and a single "update" parameter are sent, and the fields to change
        // travel as one JSON string; for example, a map holding name=Road A yields
        // update={"name":"Road A"}.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("belongRoadId", belongRoadId);
        JSONObject jsonObject = new JSONObject(map);
        parms.put("update", jsonObject.toString());
        post(queryUpdateBelongRoad_, parms, BelongRoadWrapper.class, listener);
    }


    /**
     * 路管理，创建者权限（修改，设置战队隐私公告牌，打开个人可直接加入，关闭个人需要验证）
     *
     * @param belongRoadId 所属路id
     * @param isPrivate    是否公开（关闭），1公开(开启)，0关闭
     * @param invitation   邀请码
     * @param listener
     */
    public void querySettingBelongRoad(String belongRoadId, int isPrivate, String invitation, OnResponseListener<BelongRoadWrapper> listener) {
        // Unlike joinBelongRoad, this always includes invitation, even null; the caller supplies
        // the value that suits the chosen isPrivate.
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        map.put("isPrivate", isPrivate);
        map.put("invitation", invitation); //邀请码   公开时候如果enter 传值为0：“”，1：该值传入empty
        post(querySettingBelongRoad_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * @param belongRoadId 所属路id
     * @param invitation   邀请码
     * @param listener
     */
    public void joinBelongRoad(String belongRoadId, String invitation, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        // An invitation is added only when non-empty, so a join without one sends just
        // belongRoadId.
        if (!TextUtils.isEmpty(invitation)) {
            map.put("invitation", invitation);
        }
        post(joinBelongRoad_, map, BaseData2.class, listener);
    }

    /**
     * 主路的详情数据
     *
     * @param mainRoadId
     * @param listener
     */
    public void queryMainRoadInfo(String mainRoadId, OnResponseListener<MainRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mainRoadId", mainRoadId);
        post(queryMainRoadInfo_, map, MainRoadWrapper.class, listener);
    }

    /**
     * 路构成
     *
     * @param belongRoadId
     * @param listener
     */
    public void queryBelongRoadGroup(String belongRoadId, OnResponseListener<BelongRoadGroupWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        post(queryBelongRoadGroup_, map, BelongRoadGroupWrapper.class, listener);
    }

    /**
     * 路信息
     *
     * @param belongRoadId
     * @param listener
     */
    public void queryBelongRoadInfo(String belongRoadId, OnResponseListener<BelongRoadItemWrapper> listener) {
        // This lookup, like queryBelongRoadGroup and queryMainRoadInfo, sends one id and differs
        // from them only in key, URL and wrapper type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongRoadId", belongRoadId);
        post(queryBelongRoadInfo_, map, BelongRoadItemWrapper.class, listener);
    }


    /**
     * 用户个人  删除首页展示路接口
     *
     * @param ids      需要删除的路id
     * @param listener
     */
    public void removeHomeShowRoad(String ids, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The ids string goes out unchanged under the key "json"; this method neither builds nor
        // checks its format.
        map.put("json", ids);
        post(removeHomeShowRoad_, map, BaseData2.class, listener);
    }

    /**
     * 用户个人  设置首页展示路接口
     *
     * @param belongRoadData 要设置为首页展示数据
     * @param listener
     */
    public void chooseHomeShowRoad(List<BelongRoad> belongRoadData, OnResponseListener<BaseData2> listener) {
        // Builds one JSON object that maps each road id to its position in the list, which becomes
        // its home-page order. For roads A, B and C where B has an empty id, the result is
        // {"A":0,"C":2}; skipped entries leave a gap because i still counts them. A repeated id
        // keeps the index of its last occurrence.
        JSONObject jsonObject = new JSONObject();
        // When ListHelper.isValidCollection rejects the list, the loop is skipped and an empty
        // object is still posted.
        if (ListHelper.isValidCollection(belongRoadData)) {
            for (int i = 0; i < belongRoadData.size(); i++) {
                try {
                    if (!TextUtils.isEmpty(belongRoadData.get(i).getId())) {
                        jsonObject.put(belongRoadData.get(i).getId(), i);  //key是路id ，value 是 首页展示排序
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        // The JSONObject instance, not its toString() form, is put in the map, so post receives it
        // as an Object.
        map.put("json", jsonObject);
        post(chooseHomeShowRoad_, map, BaseData2.class, listener);
    }

    /**
     * 用户个人  查询首页展示数据
     *
     * @param size
     * @param listener
     */
    public void queryMyChooseHomeShow(int size, OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Only a size limit is sent; this list has no page or cursor parameter.
        map.put("limit", size);
        post(queryMyChooseHomeShow_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 我的所有路数据
     *
     * @param listener
     */
    public void queryMyAllBelongRoad(int size, OnResponseListener<BelongRoadWrapper> listener) {
        // Same shape as queryMyChooseHomeShow: a single limit parameter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", size);
        post(queryMyAllBelongRoad_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 我创建的路数据
     *
     * @param currentId  当前请求列表的id ( 第一次传空，当前为最新那条)
     * @param page     分页(pageIndex 页码)
     * @param size 分页大小
     * @param listener
     */
    public void queryMyCreateBelongRoad(String currentId, int page, int size, OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // currentId is dropped when null or empty, while page and limit are always sent;
        // queryMyJoinBelongRoad and queryBelongRoadByClassifyId build their maps the same way.
        if (!TextUtils.isEmpty(currentId)) {
            map.put("currentId", currentId);
        }
        map.put("page", page);
        map.put("limit", size);
        post(queryMyCreateBelongRoad_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 我参与的列表数据
     *
     * @param currentId  当前请求列表的id ( 第一次传空，当前为最新那条)
     * @param page     分页(pageIndex 页码)
     * @param size 分页大小
     * @param listener
     */
    public void queryMyJoinBelongRoad(String currentId, int page, int size, OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(currentId)) {
            map.put("currentId", currentId);
        }
        map.put("page", page);
        map.put("limit", size);
        post(queryMyJoinBelongRoad_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 根据 归属类型查询列表
     *
     * @param currentId  当前请求列表的id ( 第一次传空，当前为最新那条)
     * @param classifyId  所属类型id
     * @param page     分页(pageIndex 页码)
     * @param size 分页大小
     * @param listener
     */
    public void queryBelongRoadByClassifyId(String currentId, String classifyId, int page, int size, OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(currentId)) {
            map.put("currentId", currentId);
        }
        // classifyId is always put, even when null; only currentId is optional here.
        map.put("classifyId", classifyId);
        map.put("page", page);
        // With page 1 and size 20, this sends classifyId, page=1 and limit=20, plus currentId only
        // if one was given.
        map.put("limit", size);
        post(queryBelongRoadByClassifyId_, map, BelongRoadWrapper.class, listener);
    }


    /**
     * 获取全部路归属类型接口
     *
     * @param listener
     */
    public void roadClassifyList(OnResponseListener<RoadClassifyWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Sends an empty parameter map; this endpoint takes no arguments from this method.
        post(roadClassifyList_, map, RoadClassifyWrapper.class, listener);
    }

    /**
     * 获取用户首页自主设置的展示路列表接口
     *
     * @param listener
     */
    public void queryHomeShowBelongRoad(int size, OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", size);
        post(queryHomeShowBelongRoad_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 路归属搜索接口
     *
     * @param keywords   搜索关键字
     * @param page     分页(pageIndex 页码)
     * @param size 分页大小
     * @param listener
     */
    public void attributionWaySearch(String keywords, int page, int size, OnResponseListener<BelongRoadWrapper> listener) {
        // All three values are always sent, so an empty keywords string still reaches the server.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keywords", keywords); //搜索路名字和id
        map.put("page", page);
        map.put("limit", size);
        post(attributionWaySearch_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 路归属类型接口
     *
     * @param listener
     */
    public void attributionWayType(OnResponseListener<BelongRoadWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        post(attributionWayType_, map, BelongRoadWrapper.class, listener);
    }

    /**
     * 创建 我的路 接口
     *
     * @param head
     * @param name
     * @param classifyId
     * @param isPrivate  //是否公开（关闭），1公开，0关闭
     * @param invitation //邀请码
     * @param listener
     */
    public void attributionWayCreate(String head, String name, String classifyId, int isPrivate, String invitation, OnResponseListener<BelongRoadWrapper> listener) {
        // describe, announcement and adminLimit are always sent as empty strings and cannot be set
        // through this method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("classifyId", classifyId);  //分类id
        map.put("name", name);  //路名字
        map.put("describe", "");  //描述
        map.put("announcement", "");  //公告
        map.put("adminLimit", "");  //管理员方案是否开启
        map.put("isPrivate", isPrivate);  //是否公开（关闭），1公开，0关闭
        // invitation is included only when isPrivate is exactly 0; with 1, or any other value, it
        // is left out even if a code was passed.
        if (isPrivate == 0) {  //私密路
            map.put("invitation", invitation);
        }
        map.put("head", head);  //路头像
        post(attributionWayCreate_, map, BelongRoadWrapper.class, listener);
    }

}
