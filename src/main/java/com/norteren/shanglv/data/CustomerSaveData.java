/*
 * Response wrapper that pairs the BaseData result code with a CustomerSaveInfoData payload in d.
 */
package com.norteren.shanglv.data;

public class CustomerSaveData extends BaseData {
    private CustomerSaveInfoData d;

    public CustomerSaveInfoData getD() {
        return d;
    }

    public void setD(CustomerSaveInfoData d) {
        this.d = d;
    }
}
