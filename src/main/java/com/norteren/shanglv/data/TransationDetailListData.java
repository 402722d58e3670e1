/*
 * Holds one page of transaction records on top of BaseData: the record count, total pages, current
 * page and the records themselves in d.
 */
package com.norteren.shanglv.data;

import com.norteren.shanglv.been.TransationDetailData;

import java.util.ArrayList;

public class TransationDetailListData extends BaseData {
	private String recordcount;
	/**
	 * As an int, totalpg defaults to 0, while recordcount and pg are strings that stay null until
	 * set, so pg needs parsing before it is compared with totalpg.
	 */
	private int totalpg;
	private String pg;
	public String getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(String recordcount) {
		this.recordcount = recordcount;
	}



	public int getTotalpg() {
		return totalpg;
	}

	public void setTotalpg(int totalpg) {
		this.totalpg = totalpg;
	}

	public String getPg() {
		return pg;
	}

	public void setPg(String pg) {
		this.pg = pg;
	}

	private ArrayList<TransationDetailData> d; // 数据体

	public ArrayList<TransationDetailData> getD() {
		return d;
	}

	public void setD(ArrayList<TransationDetailData> d) {
		this.d = d;
	}

}
