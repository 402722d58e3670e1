/*
 * Payload of InternationalPoundageBaoxianData: a message, a receipt price kept as text, a picture
 * folder URL and a list of BaoxianProductList entries, with no logic of its own.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

public class InternationalPoundageBaoxianRelData {
	private String msg;
	private String receiptPrice;
	private String pictureFolderURL;
	/**
	 * Null when the key is absent from the parsed JSON; an empty JSON array gives an empty list.
	 */
	private ArrayList<BaoxianProductList> insProductList;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getReceiptPrice() {
		return receiptPrice;
	}

	public void setReceiptPrice(String receiptPrice) {
		this.receiptPrice = receiptPrice;
	}

	public String getPictureFolderURL() {
		return pictureFolderURL;
	}

	public void setPictureFolderURL(String pictureFolderURL) {
		this.pictureFolderURL = pictureFolderURL;
	}

	public ArrayList<BaoxianProductList> getInsProductList() {
		return insProductList;
	}

	public void setInsProductList(ArrayList<BaoxianProductList> insProductList) {
		this.insProductList = insProductList;
	}

}
