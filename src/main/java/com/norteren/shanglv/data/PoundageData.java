package com.norteren.shanglv.data;

// 手续费数据类
public class PoundageData extends BaseData {

	/**
	 * The body of the response. It is null until set, so check it before reading costant or msg.
	 */
	private PoundageCount d; // 数据体

	/**
	 * 获取数据体
	 * 
	 * @return
	 */
	public PoundageCount getD() {
		return d;
	}

	/**
	 * 设置数据体
	 * 
	 * @param d
	 */
	public void setD(PoundageCount d) {
		this.d = d;
	}

}
