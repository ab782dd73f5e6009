/*
 * Singleton holding the tab list for a browse screen: three default tabs (ALL, FOLLOW, VIDEO) plus
 * at most one affiliation tab kept at index 0. It also keeps a separate list of every affiliation
 * road from the server. refreshAffiliation queries groups of type "system", copies them into
 * AppConfig.sAffiliations, rebuilds mAffiliationRoads, and keeps or replaces the front tab
 * depending on whether its group is still returned. Both lists are handed out by reference, so
 * callers see later changes.
 */
package com.ralrovo.withpath.helper;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSureListener;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.GroupSimple;
import com.ralrovo.withpath.data.GroupSimpleWrapper;
import com.ralrovo.withpath.data.extra.LookTab;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class LookTabHelper2 {
    private static final LookTabHelper2 ourInstance = new LookTabHelper2();

    RoadRequest mRoadRequest3;
    /**
     * A size greater than 3 is used throughout as the sign that index 0 holds an affiliation tab.
     */
    public List<LookTab> mLookTabs = new ArrayList<>();
    /**
     * Rebuilt on every successful refresh, with one AFFILIATION tab per returned group.
     */
    public List<LookTab> mAffiliationRoads = new ArrayList<>();

    private LookTabHelper2() {
        mRoadRequest3 = new RoadRequest();
        mLookTabs.clear();
        mLookTabs.add(new LookTab("路客","","", LookTab.ALL));
        mLookTabs.add(new LookTab("跟随","","",LookTab.FOLLOW));
        mLookTabs.add(new LookTab("视频","","",LookTab.VIDEO));
    }

    public static LookTabHelper2 getInstance() {
        return ourInstance;
    }

    public List<LookTab> getLookTabs() {
        return mLookTabs;
    }

    public List<LookTab> getAffiliationRoads(){
        return mAffiliationRoads;
    }
    /**
     * 恢复tab数据
     */
    public List<LookTab> recoverLookTabs(){
        mLookTabs.clear();
        mLookTabs.add(new LookTab("路客","","", LookTab.ALL));
        mLookTabs.add(new LookTab("跟随","","",LookTab.FOLLOW));
        mLookTabs.add(new LookTab("视频","","",LookTab.VIDEO));
        return mLookTabs;
    }

    /**
     * 添加归属路必须保证原始有三条默认路
     */
    public void addAffiliation(LookTab item) {
        // Starting from [ALL, FOLLOW, VIDEO], the first add inserts at 0, giving 4 tabs. A later
        // add replaces index 0 and keeps the count at 4.
        if(mLookTabs.size()<=3){
            mLookTabs.add(0,item);
        }else{
            mLookTabs.set(0,item);
        }
    }

    /**
     * The groupId is stored in location_invitations, which the refresh later compares against
     * server group ids.
     */
    public void addAffiliation( String head,String title, String groupId) {
        LookTab item = new LookTab();
        item.setHead(head);
        item.setType(LookTab.AFFILIATION);
        item.setTitle(title);
        item.setLocation_invitations(groupId);
        addAffiliation(item);
    }

    public void refreshAffiliation(OnSureListener listener){
        mRoadRequest3.queryMyGroupsByType("system",new OnResponseListener<GroupSimpleWrapper>() {
            @Override
            public void onResponse(int code, GroupSimpleWrapper groupSimpleWrapper, List<GroupSimpleWrapper> list, String s, String s1, int i) {
                if(code==SUCCESS){
                    // The listener runs right after sAffiliations is updated, before
                    // mAffiliationRoads and mLookTabs are rebuilt below.
                    AppConfig.sAffiliations.clear();
                    AppConfig.sAffiliations.addAll(groupSimpleWrapper.getRet());
                    if(listener!=null){
                        listener.onSure();
                    }

                    List<GroupSimple> data = groupSimpleWrapper.getRet();
                    mAffiliationRoads.clear();
                    boolean currentFound = false;
                    // currentId is null when only the three defaults are present.
                    String currentId = mLookTabs.size() > 3 ? mLookTabs.get(0).getLocation_invitations() : null;
                    if(!ListHelper.isValidCollection(data)){
                        // An empty or invalid result drops any affiliation tab, leaving just the
                        // three defaults.
                        recoverLookTabs();
                    }else{
                        for (GroupSimple obj : data) {
                            LookTab item = new LookTab();
                            item.setTitle(obj.getGroupName());
                            item.setLocation_invitations(obj.getGroupId());
                            item.setType(LookTab.AFFILIATION);
                            item.setHead(obj.getGroupHead());
                            mAffiliationRoads.add(item);
                            if (currentId != null && currentId.equals(obj.getGroupId())) {
                                currentFound = true;
                            }
                        }
                        // Resets the tabs only when the current affiliation tab's group is no
                        // longer among the returned groups.
                        if(!currentFound){
                            // If currentId is null, currentFound stays false, so the first
                            // returned group becomes the tab. For example, if the current tab is
                            // g2 and the server returns g1 and g2, the tab is kept; if it returns
                            // g1 and g3, the tabs reset and g1 goes to the front.
                            GroupSimple dataLookTab = data.get(0);
                            recoverLookTabs();
                            addAffiliation(dataLookTab.getGroupHead(),dataLookTab.getGroupName(),dataLookTab.getGroupId());
                        }
                    }
                }else if(code==COMPLETE){
                    if(listener!=null){
                        listener.onSure();
                    }
                }
            }
        });
    }

    /**
     * Same refresh without a completion callback.
     */
    public void refreshAffiliation(){
        refreshAffiliation(null);
    }

}
