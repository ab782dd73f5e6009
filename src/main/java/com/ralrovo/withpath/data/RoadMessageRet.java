/*
 * Holds one page of RoadMessage entries together with paging counters and several road values.
 * Each field is stored and returned as is, and the class computes none of them from the others.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoadMessageRet {
    List<RoadMessage> queryRoadMessage;
    private int roadTicket;
    private int total;
    private int totalPage;
    private int pageSize;
    /**
     * isMore is an int, not a boolean, so callers compare it to a number. Nothing here ties it to
     * currentPage and totalPage, so page 3 of 3 could still carry any isMore value.
     */
    private int isMore;
    /**
     * luFund and luExp are Strings here, unlike the doubles in RoadInfo, so they hold whatever
     * text was set and need parsing before any arithmetic.
     */
    private String luFund;
    private String luExp;
    private int currentPage;
    private int luLevel;
    private String luBlurb;

    public List<RoadMessage> getQueryRoadMessage() {
        return queryRoadMessage;
    }

    public void setQueryRoadMessage(List<RoadMessage> queryRoadMessage) {
        this.queryRoadMessage = queryRoadMessage;
    }

    public int getRoadTicket() {
        return roadTicket;
    }

    public void setRoadTicket(int roadTicket) {
        this.roadTicket = roadTicket;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLuFund() {
        return luFund;
    }

    public void setLuFund(String luFund) {
        this.luFund = luFund;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public String getLuExp() {
        return luExp;
    }

    public void setLuExp(String luExp) {
        this.luExp = luExp;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLuLevel() {
        return luLevel;
    }

    public void setLuLevel(int luLevel) {
        this.luLevel = luLevel;
    }

    public String getLuBlurb() {
        return luBlurb;
    }

    public void setLuBlurb(String luBlurb) {
        this.luBlurb = luBlurb;
    }

}
