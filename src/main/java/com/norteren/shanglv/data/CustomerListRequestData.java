/*
 * Write-only request holder for a paged frequent-passenger list: account and site fields, paging
 * values and optional start date and name filters, all Strings with setters only.
 */
package com.norteren.shanglv.data;

/**
 * 常旅客列表的请求
 */
public class CustomerListRequestData {
	private String userid;
	private String username;
	private String siteid;
	private String systype;
	/**
	 * pageSize and pageIndex are Strings, so the caller turns page numbers into text; nothing here
	 * checks that they are positive.
	 */
	private String pageSize;
	private String pageIndex;
	private String startDate;
	private String psgName;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
}
