/*
 * A plain holder of three String fields with getters and setters. Unlike the other holders, its
 * fields have no initial value, so each getter returns null until set.
 */
package com.norteren.shanglv.been;

public class DealerLevel {
	String LevalID;
	String LevalName;
	String IsDefault;

	public String getLevalID() {
		return LevalID;
	}

	public void setLevalID(String levalID) {
		LevalID = levalID;
	}

	public String getLevalName() {
		return LevalName;
	}

	public void setLevalName(String levalName) {
		LevalName = levalName;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}

}
