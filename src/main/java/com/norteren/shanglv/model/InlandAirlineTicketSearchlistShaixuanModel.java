/*
 * Static helpers for a flight search list: one reports which plane-size categories appear in a
 * list of flights, the other filters flights by a departure-time window, a carrier name and a
 * plane model. Neither changes the list it is given; the filter builds a new list, except when a
 * departure time cannot be parsed.
 */
package com.norteren.shanglv.model;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.been.InlandAirlineInfo;

import java.text.ParseException;
import java.util.ArrayList;

public class InlandAirlineTicketSearchlistShaixuanModel {
	/**
	 * 获取当天机票信息所有机型数据
	 */
	public static String getPlaneModel(ArrayList<InlandAirlineInfo> data) {
		String cxing = "";
		boolean hasda = false;
		boolean hasZhong = false;
		boolean hasxiao = false;
		// The flags are appended in a fixed order, so the result is always in 大, 中, 小 order
		// whatever the list order; for example, models [小, 大] give "大小", and an empty list gives
		// "".
		StringBuffer buffer = new StringBuffer(cxing);
		for (int i = 0; i < data.size(); i++) {
			InlandAirlineInfo info = data.get(i);
			cxing = info.getPlaneModel();
			if ("大" .equals(cxing)) {
				hasda = true;
			} else if ("中" .equals(cxing)) {
				hasZhong = true;
			} else if ("小" .equals(cxing)) {
				hasxiao = true;
			}
			// Once all three sizes have been seen, later items cannot change the result, so the
			// scan stops early.
			if (hasda == true && hasZhong == true && hasxiao == true) {
				break;
			}
		}
		if (hasda) {
			buffer.append("大");
		}
		if (hasZhong) {
			buffer.append("中");

		}
		if (hasxiao) {
			buffer.append("小");

		}
		return buffer.toString();
	}

	/**
	 * 根据筛选条件，获取对应数据
	 */
	// 开始时间-结束时间-航空公司-机型
	public static ArrayList<InlandAirlineInfo> getShaiXuanData(String start,
			String end, String sxcompay, String sxxing,
			ArrayList<InlandAirlineInfo> airlineList) {

		ArrayList<InlandAirlineInfo> newdata = new ArrayList<InlandAirlineInfo>();
		try {

			for (InlandAirlineInfo bean : airlineList) {
				// 1、过滤时间
				// 2、航空公司
				// 3、机型
				// 根据起始时间和结束时间筛星数据
				String time = DateUtil.getTime(bean.getOffTime());

				// The times are compared as strings, so start and end must use the same
				// fixed-width format that DateUtil.getTime returns; both ends are inclusive.
				int startnum = time.compareTo(start);
				int endum = time.compareTo(end);

				if (startnum >= 0 && endum <= 0) {
					// A null carrier or model filter drops every flight, while "不限" matches any
					// value.
					if (sxcompay != null
							&& (sxcompay.equals("不限") || sxcompay.equals(bean
									.getCarrinerName()))) {

						if (sxxing != null
								&& (sxxing.equals("不限") || sxxing.equals(bean
										.getPlaneModel()))) {
							newdata.add(bean);
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure, any partial result is discarded and the caller gets back the
			// same unfiltered list object it passed in.
			newdata = airlineList;
			return newdata;
		}
		return newdata;
	}

}
