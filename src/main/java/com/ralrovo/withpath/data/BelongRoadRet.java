/*
 * Single-field holder whose belongRoad is reached through
 * BelongRoadItemWrapper.getRet().getBelongRoad().
 */
package com.ralrovo.withpath.data;

public class BelongRoadRet  {


    BelongRoad belongRoad;

    public BelongRoad getBelongRoad() {
        return belongRoad;
    }

    public void setBelongRoad(BelongRoad belongRoad) {
        this.belongRoad = belongRoad;
    }
}
