/*
 * Common base of the response wrappers: it carries a result code and a refund amount, tests the
 * code, and parses JSON into the caller's runtime class.
 */
package com.norteren.shanglv.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseData implements Serializable {
    // result code, mapped by Gson from the "c" key
    private String c;
    
    private String maxrefundamount;

    public String getR() {
        return c;
    }

    public void setR(String r) {
        this.c = r;
    }

    /**
     * True only when the code is exactly "0000"; a null code gives false because equals is called
     * on the literal.
     */
    public boolean isSuccess() {
        return "0000".equals(getR());
    }

    /**
     * getClass() makes a subclass parse into its own type, including its d field; a new object is
     * returned and this one is left unchanged.
     */
    public BaseData getResult(String json) {
        return new Gson().fromJson(json, this.getClass());
    }

	public String getMaxrefundamount() {
		return maxrefundamount;
	}

	public void setMaxrefundamount(String maxrefundamount) {
		this.maxrefundamount = maxrefundamount;
	}
}
