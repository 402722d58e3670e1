/*
 * Response wrapper that pairs the BaseData result code with a CustomerDData payload in d.
 */
package com.norteren.shanglv.data;

public class CustomerListData extends BaseData {
    private CustomerDData d;

    public CustomerDData getD() {
        return d;
    }

    public void setD(CustomerDData d) {
        this.d = d;
    }
}
