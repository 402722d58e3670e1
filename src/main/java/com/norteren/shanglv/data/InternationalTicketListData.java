/*
 * Response wrapper that pairs BaseData's result code with an InternationalData payload in d, which
 * is filled when getResult is called on an instance.
 */
package com.norteren.shanglv.data;

/**
 * 总类别,国际机票航班 信息
 */
public class InternationalTicketListData extends BaseData {
    private InternationalData d;

    public InternationalData getD() {
        return d;
    }

    public void setD(InternationalData d) {
        this.d = d;
    }
}
