/*
 * Payload of InternationalTicketListData: a message, needQueryMore and channelCount as text, a
 * logo URL, and the list of InternationalTicketList results. When the wrapper is parsed through
 * BaseData.getResult, Gson fills these fields from the JSON keys of the same names.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

public class InternationalData {
    private String msg;
    private String needQueryMore;
    private String channelCount; // 通道数量
    private String airlineLogoUrl;
    /**
     * Stays null when the JSON has no data key, so callers should check it before iterating.
     */
    private ArrayList<InternationalTicketList> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNeedQueryMore() {
        return needQueryMore;
    }

    public void setNeedQueryMore(String needQueryMore) {
        this.needQueryMore = needQueryMore;
    }

    public String getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
    }

    public String getAirlineLogoUrl() {
        return airlineLogoUrl;
    }

    public void setAirlineLogoUrl(String airlineLogoUrl) {
        this.airlineLogoUrl = airlineLogoUrl;
    }

    public ArrayList<InternationalTicketList> getData() {
        return data;
    }

    public void setData(ArrayList<InternationalTicketList> data) {
        this.data = data;
    }
}
