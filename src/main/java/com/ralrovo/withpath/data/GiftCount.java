/*
 * Mutable bean of twelve private int counters, each with its own getter and setter, with no shared
 * state or arithmetic between them.
 */
package com.ralrovo.withpath.data;

public class GiftCount {

	/**
	 * All twelve counters start at 0, and every setter stores any int unchanged, negatives
	 * included, because no range check is made.
	 */
	private int worldFlowers,tenFlowers,yard,mountainFlowers,manyFlowers,bungalow,garden,
	oneFlowers,brick,wall,villa,building;

	public int getTenFlowers() {
		return tenFlowers;
	}

	public void setTenFlowers(int tenFlowers) {
		this.tenFlowers = tenFlowers;
	}

	public int getYard() {
		return yard;
	}

	public void setYard(int yard) {
		this.yard = yard;
	}

	public int getMountainFlowers() {
		return mountainFlowers;
	}

	public void setMountainFlowers(int mountainFlowers) {
		this.mountainFlowers = mountainFlowers;
	}

	public int getManyFlowers() {
		return manyFlowers;
	}

	public void setManyFlowers(int manyFlowers) {
		this.manyFlowers = manyFlowers;
	}

	public int getBungalow() {
		return bungalow;
	}

	public void setBungalow(int bungalow) {
		this.bungalow = bungalow;
	}

	public int getGarden() {
		return garden;
	}

	public void setGarden(int garden) {
		this.garden = garden;
	}

	public int getOneFlowers() {
		return oneFlowers;
	}

	public void setOneFlowers(int oneFlowers) {
		this.oneFlowers = oneFlowers;
	}

	public int getBrick() {
		return brick;
	}

	public void setBrick(int brick) {
		this.brick = brick;
	}

	public int getWall() {
		return wall;
	}

	public void setWall(int wall) {
		this.wall = wall;
	}

	public int getVilla() {
		return villa;
	}

	public void setVilla(int villa) {
		this.villa = villa;
	}

	public int getBuilding() {
		return building;
	}

	public void setBuilding(int building) {
		this.building = building;
	}

	/**
	 * worldFlowers is declared first but its accessors come last; the order of the accessors has
	 * no effect on behavior.
	 */
	public int getWorldFlowers() {
		return worldFlowers;
	}

	public void setWorldFlowers(int worldFlowers) {
		this.worldFlowers = worldFlowers;
	}
	
	
}
