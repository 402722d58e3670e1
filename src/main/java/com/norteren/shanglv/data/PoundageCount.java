package com.norteren.shanglv.data;

// 手续费数据类
public class PoundageCount {

	/**
	 * Kept as text, so parse it before any fee arithmetic. It is null if never set.
	 */
	private String costant; // 常量
	private String msg; // 消息

	/**
	 * 获取常量
	 * 
	 * @return
	 */
	public String getCostant() {
		return costant;
	}

	/**
	 * 设置常量
	 * 
	 * @param costant
	 */
	public void setCostant(String costant) {
		this.costant = costant;
	}

	/**
	 * 获取消息
	 * 
	 * @return
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 设置消息
	 * 
	 * @param msg
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
