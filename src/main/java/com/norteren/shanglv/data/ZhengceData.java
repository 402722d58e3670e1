package com.norteren.shanglv.data;

public class ZhengceData extends BaseData {

	/**
	 * Response wrapper. The policy body is null until set, so check it before reading msg or
	 * policys.
	 */
	private ZhenceDetailData d; // 数据体

	/**
	 * 获取数据体
	 * 
	 * @return
	 */
	public ZhenceDetailData getD() {
		return d;
	}

	/**
	 * 设置数据体
	 * 
	 * @param d
	 */
	public void setD(ZhenceDetailData d) {
		this.d = d;
	}

}
