/*
 * Wraps an InternationalTicketOrderData payload in field d, alongside the members inherited from
 * BaseData.
 */
package com.norteren.shanglv.data;

public class InternationalTicketSubmitData extends BaseData {
	private InternationalTicketOrderData d;

	public InternationalTicketOrderData getD() {
		return d;
	}

	public void setD(InternationalTicketOrderData d) {
		this.d = d;
	}

}
