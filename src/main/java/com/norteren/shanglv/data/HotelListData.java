/*
 * Response wrapper whose d field nests a message and the hotel rows; getHotels returns the held
 * list itself, not a copy.
 */
package com.norteren.shanglv.data;

import com.norteren.shanglv.been.Hotel;

import java.util.ArrayList;

/**
 * hotellist 的回复：d 为 msg 与 hotels
 */
public class HotelListData extends BaseData {
	private HotelList d;

	public HotelList getD() {
		return d;
	}

	public static class HotelList {
		private String msg;
		private ArrayList<Hotel> hotels;

		public String getMsg() {
			return msg;
		}

		public ArrayList<Hotel> getHotels() {
			return hotels;
		}
	}
}
