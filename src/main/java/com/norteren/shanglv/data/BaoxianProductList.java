/*
 * Holds one product entry as eight text fields, each with a getter and setter and no logic. When
 * the entry sits in InternationalPoundageBaoxianRelData.insProductList and the outer wrapper is
 * parsed through BaseData.getResult, Gson fills each field from the JSON key of the same name, and
 * any key that is missing leaves its field null.
 */
package com.norteren.shanglv.data;

public class BaoxianProductList {
	private String insProductCode;
	private String insProductShortName;
    private String insProductName;
    private String insImg;
    /**
     * The price is kept as a String, so the caller must parse it before any sum or comparison and
     * must handle a null or non-numeric value itself.
     */
    private String insProductPrice;
    private String shortDescription;
    private String commissionValue;//佣金值
    private String remark;

    public String getInsProductCode() {
		return insProductCode;
	}

	public void setInsProductCode(String insProductCode) {
		this.insProductCode = insProductCode;
	}

	public String getCommissionValue() {
		return commissionValue;
	}

	public void setCommissionValue(String commissionValue) {
		this.commissionValue = commissionValue;
	}

	public String getInsProductShortName() {
		return insProductShortName;
	}

	public void setInsProductShortName(String insProductShortName) {
		this.insProductShortName = insProductShortName;
	}

	public String getInsProductName() {
		return insProductName;
	}

	public void setInsProductName(String insProductName) {
		this.insProductName = insProductName;
	}

	public String getInsImg() {
		return insImg;
	}

	public void setInsImg(String insImg) {
		this.insImg = insImg;
	}

	public String getInsProductPrice() {
		return insProductPrice;
	}

	public void setInsProductPrice(String insProductPrice) {
		this.insProductPrice = insProductPrice;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
