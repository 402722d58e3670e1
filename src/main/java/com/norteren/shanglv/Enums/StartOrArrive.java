package com.norteren.shanglv.Enums;

/**
 * 	//出发地 还是 目的地
 *
 */
public enum StartOrArrive {
	/**
	 * Marks whether a chosen city fills the departure or the destination.
	 */
	StartCity,
	ArriveCity;
}
