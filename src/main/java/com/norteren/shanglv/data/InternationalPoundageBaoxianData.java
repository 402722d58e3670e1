/*
 * Response wrapper that pairs the BaseData result code with an InternationalPoundageBaoxianRelData
 * payload in d.
 */
package com.norteren.shanglv.data;

public class InternationalPoundageBaoxianData extends BaseData {
	private InternationalPoundageBaoxianRelData d;

	public InternationalPoundageBaoxianRelData getD() {
		return d;
	}

	public void setD(InternationalPoundageBaoxianRelData d) {
		this.d = d;
	}

}
