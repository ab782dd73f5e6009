/*
 * Holds a road ranking result: one RoadRankItem for the caller's own road in myroad, plus the list
 * of ranked RoadRankItem entries in road.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class RoadRank {
    RoadRankItem myroad;
    ArrayList<RoadRankItem> road;

    public RoadRankItem getMyroad() {
        return myroad;
    }

    public void setMyroad(RoadRankItem myroad) {
        this.myroad = myroad;
    }

    public ArrayList<RoadRankItem> getRoad() {
        return road;
    }

    public void setRoad(ArrayList<RoadRankItem> road) {
        this.road = road;
    }
}
