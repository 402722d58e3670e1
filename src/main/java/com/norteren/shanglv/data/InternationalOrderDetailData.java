/*
 * Response wrapper whose d field holds the international order detail body.
 */
package com.norteren.shanglv.data;

/**
 * 国际机票订单详情的回复
 */
public class InternationalOrderDetailData extends BaseData {
	private InternationalOrderDetail d;

	public InternationalOrderDetail getD() {
		return d;
	}
}
