package com.norteren.shanglv.data;

import java.util.ArrayList;

public class ZhenceDetailData {

	private String msg; // 消息
	/**
	 * getPolicys returns this list itself, so edits made through it change this object. It is null
	 * until set.
	 */
	private ArrayList<ZhengcePolicys> policys; // 政策集合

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

	/**
	 * 获取政策集合
	 * 
	 * @return
	 */
	public ArrayList<ZhengcePolicys> getPolicys() {
		return policys;
	}

	/**
	 * 设置政策集合
	 * 
	 * @param policys
	 */
	public void setPolicys(ArrayList<ZhengcePolicys> policys) {
		this.policys = policys;
	}

}
