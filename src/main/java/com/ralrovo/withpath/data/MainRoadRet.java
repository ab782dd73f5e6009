/*
 * Wraps one MainRoad in the mainRoad field, which stays null until setMainRoad is called.
 */
package com.ralrovo.withpath.data;

public class MainRoadRet {
    MainRoad mainRoad;

    public MainRoad getMainRoad() {
        return mainRoad;
    }

    public void setMainRoad(MainRoad mainRoad) {
        this.mainRoad = mainRoad;
    }
}
