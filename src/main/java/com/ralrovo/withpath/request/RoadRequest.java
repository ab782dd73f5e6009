/*
 * Builds the group, room, room-label, vote, ranking, ban and road-message requests. Each public
 * method copies its arguments into a fresh map and passes it to the inherited post method with one
 * endpoint URL, a reply wrapper class and the caller's listener. The URLs are instance fields
 * derived from AppConfig.getHost(). queryTalkRanking and addMessageLike also read the main road id
 * from WPHelper at call time instead of taking it as an argument. Several methods put an argument
 * under a key with a different name, so the map key decides what the server receives, not the
 * parameter name.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GroupListWrapper;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.data.GroupRankWrapper;
import com.ralrovo.withpath.data.GroupSimpleWrapper;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.IsEligibleWrapper;
import com.ralrovo.withpath.data.MemberFateWrapper;
import com.ralrovo.withpath.data.RoadBlurbWrapper;
import com.ralrovo.withpath.data.RoadMessageWrapper;
import com.ralrovo.withpath.data.RoomAndGroupNameWrapper;
import com.ralrovo.withpath.data.RoomLabelWrapper;
import com.ralrovo.withpath.data.RoomWithNameObjectWrapper;
import com.ralrovo.withpath.data.RoomWithNameWrapper;
import com.ralrovo.withpath.data.SimpleUserWrapper;
import com.ralrovo.withpath.data.UserInGroupWrapper;
import com.ralrovo.withpath.data.VoteWrapper;
import com.ralrovo.withpath.data.persist.GroupPersistWrapper;
import com.ralrovo.withpath.helper.WPHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoadRequest extends WithPathRequest {
	/**
	 * Every URL field is evaluated once, during construction of each RoadRequest, from the host
	 * AppConfig.getHost() returns at that moment.
	 */
	String queryMyGroupsByType_ = AppConfig.getHost()+"road/read/queryMyGroupsByType";
	String intoGroupByInvitation_ = AppConfig.getHost()+"road/write/intoGroupByInvitation";
	String queryGroupInfo_ = AppConfig.getHost()+"road/read/queryGroupInfo";
	String queryMyGroups_ = AppConfig.getHost()+"road/read/queryMyGroups";
	String queryRoadInfo_ = AppConfig.getHost()+"road/read/queryRoadInfo";
	String randomIntoGroup_ = AppConfig.getHost()+"road/write/randomIntoGroup";
	String cancelIntoRandomGroup_ = AppConfig.getHost()+"road/write/cancelIntoRandomGroup";
	String compareRoadFund_ = AppConfig.getHost()+"ranking/read/compareRoadFund";
	String compareUserFund_ = AppConfig.getHost()+"ranking/read/compareUserFund";
	String queryGroupInfoForChat_ = AppConfig.getHost()+"road/read/queryGroupInfoForChat";
	String queryGroupMembers_ = AppConfig.getHost()+"road/read/queryGroupMembers";
	String leaveGroup_ = AppConfig.getHost()+"road/write/leaveGroup";
	String updateGroupMemberInfo_ = AppConfig.getHost()+"road/write/updateGroupMemberInfo";
	String updateGroupInfo_ = AppConfig.getHost()+"road/write/updateGroupInfo";
	String membersFate_ = AppConfig.getHost()+"road/read/membersFate";
	String oneKeyToOccupyScreen_ = AppConfig.getHost()+"money/write/oneKeyToOccupyScreen";
	String masterToKickMember_ = AppConfig.getHost()+"road/write/masterToKickMember";
	String createGroup_ = AppConfig.getHost()+"road/write/createGroup";
	String queryMyGroupSetInfo_ = AppConfig.getHost()+"road/read/queryMyGroupSetInfo";
	String queryMyGroupSetInfoByGroupId_ = AppConfig.getHost()+"road/read/queryMyGroupSetInfoByGroupId";
	String intoGroupByQR_ = AppConfig.getHost()+"road/write/intoGroupByQR";
	String inviteUserIntoGroup_ = AppConfig.getHost()+"road/write/inviteUserIntoGroup";
	String membersRelation_ = AppConfig.getHost()+"road/read/membersRelation";
	String exitSubGroups_ = AppConfig.getHost()+"road/write/exitSubGroups";
	String queryRoadMessage_ = AppConfig.getHost()+"common/queryRoadMessage";
	String queryVoteDetails_ = AppConfig.getHost()+"common/queryVoteDetails";
	String queryRoomLableByBelongId_ = AppConfig.getHost()+"road/read/queryRoomLabelByBelongId";
	String querySelectedRoomLableByUidAndBelongId_ = AppConfig.getHost()+"road/read/querySelectedRoomLabelByUidAndBelongId";
	String selectRoomLable_ = AppConfig.getHost()+"road/write/selectRoomLabel";
	String queryRoomListRoadId_ = AppConfig.getHost()+"road/read/queryRoomListRoadId";
	String queryRoomInfoById_ = AppConfig.getHost()+"road/read/queryRoomInfoById";
	String getNewRoom_ = AppConfig.getHost()+"road/read/getNewRoom";
	String queryRoomListRoadIdSort_ = AppConfig.getHost()+"road/read/queryRoomListRoadIdSort";
	String queryGroupMembersOutMe_ = AppConfig.getHost()+"road/read/queryGroupMembersOutMe";
	String queryRoomListRoadIdContainName_ = AppConfig.getHost()+"road/read/queryRoomListRoadIdContainName";
	String addMessageLike_ = AppConfig.getHost()+"ranking/write/addMessageLike";
	String queryTalkRanking_ = AppConfig.getHost()+"ranking/read/queryTalkRanking";
	/**
	 * The main road id comes from WPHelper.getMainRoadId() each time this runs, so it reflects
	 * whatever value is current then.
	 */
	public void queryTalkRanking(OnResponseListener<GroupRankWrapper> onResponseListener){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mainRoadId", WPHelper.getMainRoadId());
		post(queryTalkRanking_, params, GroupRankWrapper.class, onResponseListener);
	}
	/**
	 * This field is declared between methods, but it is still an instance initializer. Like the
	 * fields above, it is set before any method can be called.
	 */
	String road_isEligible_ = AppConfig.getHost()+"road_isEligible";
	/**
	 * The toUserId argument is sent under the key "type".
	 */
	public void isEligible(String toUserId,OnResponseListener<IsEligibleWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", toUserId);
		post(road_isEligible_, params, IsEligibleWrapper.class, onResponseListener);
	}
	String vote_ = AppConfig.getHost()+"road_vote";
	String road_managerBan = AppConfig.getHost() + "road_managerBan";
	/**
	 * Both the wrapper class and the listener are passed as null, so the caller gets no parsed
	 * result or status callback from this method. userId and the current main road id are the only
	 * parameters.
	 */
	public void addMessageLike(String userId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("mainRoadId", WPHelper.getMainRoadId());
		post(addMessageLike_, params, null, null);
	}
	/**
	 * Limit is always sent. id is added only when non-null and non-empty, so a null id yields a
	 * request with just groupId and limit.
	 */
	public void queryGroupMembersOutMe(String groupId,String id,int limit,OnResponseListener<GroupOrRoadMembersWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupId", groupId);
		if(!TextUtils.isEmpty(id)){
			params.put("id", id);
		}
		params.put("limit", limit);
		post(queryGroupMembersOutMe_, params, GroupOrRoadMembersWrapper.class, onResponseListener);
	}
	/**
	 * getNewRoom and queryRoomInfoById both parse into RoomWithNameObjectWrapper; they differ in
	 * endpoint and in whether a roadId or a roomId is sent.
	 */
	public void getNewRoom(String roadId, OnResponseListener<RoomWithNameObjectWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roadId", roadId);
		post(getNewRoom_, params, RoomWithNameObjectWrapper.class, onResponseListener);
	}
	public void queryRoomInfoById(String roomId, OnResponseListener<RoomWithNameObjectWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomId", roomId);
		post(queryRoomInfoById_, params, RoomWithNameObjectWrapper.class, onResponseListener);
	}
	public void queryRoomListRoadIdContainName(String roadId, OnResponseListener<RoomAndGroupNameWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roadId", roadId);
		post(queryRoomListRoadIdContainName_, params, RoomAndGroupNameWrapper.class, onResponseListener);
	}
	/**
	 * Sends roadId alone. queryRoomListRoadIdSort below reaches a different endpoint and adds one
	 * extra value.
	 */
	public void queryRoomListByRoadId(String roadId,OnResponseListener<RoomWithNameWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("roadId", roadId);
		post(queryRoomListRoadId_, params, RoomWithNameWrapper.class, onResponseListener);
	}
	/**
	 * isSort is sent under the key "limit". For example, isSort 1 puts limit=1 in the map.
	 */
	public void queryRoomListRoadIdSort(String roadId, int isSort, OnResponseListener<RoomWithNameWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("roadId", roadId);
		params.put("limit", isSort);
		post(queryRoomListRoadIdSort_, params, RoomWithNameWrapper.class, onResponseListener);
	}
	/**
	 * The caller's label map is wrapped in a JSONObject and stored as one value under "labels".
	 * The labels therefore travel as a single nested object, not as separate top-level parameters.
	 */
	public void selectRoomLable(String belongId, Map<String, String> map, OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("belongId", belongId);
		params.put("labels", new JSONObject(map));
		post(selectRoomLable_, params, BaseData2.class, onResponseListener);
		
	}
	/**
	 * This and queryRoomLableByBelongId send the same belongId key and parse into
	 * RoomLabelWrapper; only the endpoint differs.
	 */
	public void querySelectedRoomLableByUidAndBelongId(String belongId,OnResponseListener<RoomLabelWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("belongId", belongId);
		post(querySelectedRoomLableByUidAndBelongId_, params, RoomLabelWrapper.class, onResponseListener);
		
	}
	public void queryRoomLableByBelongId(String belongId,OnResponseListener<RoomLabelWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("belongId", belongId);
		post(queryRoomLableByBelongId_, params, RoomLabelWrapper.class, onResponseListener);
		
	}
	
	public void queryVoteDetails(String id,OnResponseListener<VoteWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", id);
		post(queryVoteDetails_, params, VoteWrapper.class, onResponseListener);
	}
	/**
	 * time is turned into its decimal string, so 600 is sent as "600". fid and type go in
	 * unchanged.
	 */
	public void managerBan(String fid,String type, long time,OnResponseListener<BaseData2> stringVoidOnResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("fid", fid);
		params.put("type", type);
		params.put("time", time+"");
		post(road_managerBan, params, BaseData2.class, stringVoidOnResponseListener);
		
	}
	/**
	 * The options string is passed through as one value; any joining of several choices happens
	 * before this call.
	 */
	public void vote(String id,String options,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", id);
		params.put("options", options);
		post(vote_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * Limit is always present. id is sent only when non-empty, so passing null or "" omits it.
	 */
	public void queryRoadMessage(String roadId,int limit,String id, OnResponseListener<RoadMessageWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roadId", roadId);
		params.put("limit", limit);
		if(!TextUtils.isEmpty(id)){
			params.put("id", id);
		}
		post(queryRoadMessage_, params, RoadMessageWrapper.class, onResponseListener);
	}
	/**
	 * roomNo is boxed as an Integer next to groupId; nothing here checks that the room belongs to
	 * the group.
	 */
	public void exitSubGroups(String groupId,int roomNo, OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("roomNo", roomNo);
		post(exitSubGroups_, params, BaseData2.class, onResponseListener);
		
	}
	public void membersRelation(String groupId,OnResponseListener<SimpleUserWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(membersRelation_, params, SimpleUserWrapper.class, onResponseListener);
		
	}
	/**
	 * The ids string is sent under "members" as a single value; this method does not split or
	 * validate it.
	 */
	public void inviteUserIntoGroup(String groupId,String ids,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("members", ids);
		post(inviteUserIntoGroup_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * flag is forwarded as a boxed Integer without checking its range.
	 */
	public void intoGroupByQR(String groupId,int flag,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("flag", flag);
		post(intoGroupByQR_, params, BaseData2.class, onResponseListener);
	}
	
	public void queryMyGroupSetInfoByGroupId(String groupId,OnResponseListener<UserInGroupWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(queryMyGroupSetInfoByGroupId_, params, UserInGroupWrapper.class, onResponseListener);
		
	}
	/**
	 * members, groupHead and groupType are always sent, even when null.
	 */
	public void createGroup(String members,String groupHead,String groupType,String groupName,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("members", members);
		params.put("groupHead", groupHead);
		params.put("groupType", groupType);
		// groupName is added only when non-null and non-empty, so an empty name leaves the key
		// out.
		if(!TextUtils.isEmpty(groupName)){
			params.put("groupName", groupName);
		}
		post(createGroup_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * isAgain is sent as a boxed Integer alongside the members string exactly as given.
	 */
	public void masterToKickMember(String groupId,String members,int isAgain,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("members", members);
		params.put("isAgain", isAgain);
		post(masterToKickMember_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * The URL comes from oneKeyToOccupyScreen_, which sits under a money path. groupType is sent
	 * as a boxed Integer and content is sent unchanged.
	 */
	public void oneKeyToOccupyScreen(String groupId,int groupType,String content,OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("groupType", groupType);
		params.put("content", content);
		post(oneKeyToOccupyScreen_, params, BaseData2.class,onResponseListener);
	}
	public void membersFate(String groupId,OnResponseListener<MemberFateWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(membersFate_, params, MemberFateWrapper.class, onResponseListener);
	}
	/**
	 * The caller's map becomes one JSONObject under "update", so every changed field travels
	 * inside that nested object next to groupId. An empty map sends an empty object.
	 */
	public void updateGroupInfo(String groupId, HashMap<String, Object> paramsMap, OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		JSONObject json = new JSONObject(paramsMap);
		params.put("update", json);
		post(updateGroupInfo_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * This mirrors updateGroupInfo, with the same "update" JSONObject shape, but goes to the
	 * member-info endpoint.
	 */
	public void updateGroupMemberInfo(String groupId, HashMap<String, Object> paramsMap, OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		JSONObject json = new JSONObject(paramsMap);
		params.put("update", json);
		post(updateGroupMemberInfo_, params, BaseData2.class, onResponseListener);
	}
	public void leaveGroup(String groupId, OnResponseListener<BaseData2> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(leaveGroup_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * id is skipped when null or empty; limit is always put in after it.
	 */
	public void queryGroupMembers(String groupId,String id,int limit, OnResponseListener<GroupOrRoadMembersWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		if(!TextUtils.isEmpty(id)){
			params.put("id", id);
		}
		params.put("limit", limit);
		post(queryGroupMembers_, params, GroupOrRoadMembersWrapper.class, onResponseListener);
	}
	/**
	 * The reply is parsed as GroupPersistWrapper, not GroupWrapper.
	 */
	public void queryGroupInfoForChat(String groupId,OnResponseListener<GroupPersistWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(queryGroupInfoForChat_, params, GroupPersistWrapper.class, onResponseListener);
	}
	/**
	 * This sends only groupId; compareRoadFund below uses a different endpoint and adds one more
	 * value.
	 */
	public void compareUserFund(String groupId,OnResponseListener<GroupRankWrapper> onResponseListener){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(compareUserFund_, params, GroupRankWrapper.class, onResponseListener);
	}
	/**
	 * roadId is sent under the key "type", next to groupId.
	 */
	public void compareRoadFund(String groupId,String roadId,OnResponseListener<GroupRankWrapper> onResponseListener){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		params.put("type", roadId);
		post(compareRoadFund_, params, GroupRankWrapper.class, onResponseListener);
	}
	
	/**
	 * The random-group join and its cancel each post an empty map and parse into BaseData2.
	 */
	public void cancelIntoRandomGroup(OnResponseListener<BaseData2> onResponseListener){
		post(cancelIntoRandomGroup_, new HashMap<String, Object>(), BaseData2.class, onResponseListener);
	}
	public void randomIntoGroup(OnResponseListener<BaseData2> onResponseListener) {
		post(randomIntoGroup_, new HashMap<String, Object>(), BaseData2.class, onResponseListener);
	}
	public void queryRoadInfo(String groupId ,OnResponseListener<RoadBlurbWrapper> onResponseListener){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", groupId);
		post(queryRoadInfo_, params, RoadBlurbWrapper.class, onResponseListener);
	}
	public void queryMyGroups(OnResponseListener<GroupListWrapper> onResponseListener) {
		post(queryMyGroups_, new HashMap<String, Object>(), GroupListWrapper.class, onResponseListener);
	}
	/**
	 * The rongId argument is sent under the key "groupId".
	 */
	public void queryGroupInfo(String rongId,OnResponseListener<GroupWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId", rongId);
		post(queryGroupInfo_, params, GroupWrapper.class, onResponseListener);
	}
	
	/**
	 * Marked deprecated; it still posts the invitation string and parses into GroupWrapper.
	 */
	@Deprecated
	public void intoGroupByInvitation(String invitation,OnResponseListener<GroupWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("invitation", invitation);
		post(intoGroupByInvitation_, params, GroupWrapper.class, onResponseListener);
	}
	/**
	 * roadId is sent under the key "type".
	 */
	public void queryMyGroupsByType(String roadId,OnResponseListener<GroupSimpleWrapper> onResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("type", roadId);
		post(queryMyGroupsByType_, params, GroupSimpleWrapper.class, onResponseListener);
	}

}
