/*
 * Holds one passenger's order details as text fields with getters and setters and no logic. CanRef
 * and CanCha are per-passenger flags stored as strings, so the caller must read and compare their
 * values itself.
 */
package com.norteren.shanglv.data;

public class InlandOrderDetailPsginfo {
    /**
     * Every field starts with a capital letter, which is why each setter assigns without this.:
     * the lower-case parameter is a different name. Renaming a parameter to match its field would
     * make that setter silently do nothing.
     */
    private String PsgKey;
    private String PsgName;
    private String CardNo;
    private String Mobile;
    private String TicketNumber;
    private String CardType;
    private String BirthDay;
    private String CanRef;// 是否可以退票
    private String CanCha;// 是否可以改签

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getPsgKey() {
        return PsgKey;
    }

    public void setPsgKey(String psgKey) {
        PsgKey = psgKey;
    }

    public String getPsgName() {
        return PsgName;
    }

    public void setPsgName(String psgName) {
        PsgName = psgName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTicketNumber() {
        return TicketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        TicketNumber = ticketNumber;
    }

    public String getCanRef() {
        return CanRef;
    }

    public void setCanRef(String canRef) {
        CanRef = canRef;
    }

    public String getCanCha() {
        return CanCha;
    }

    public void setCanCha(String canCha) {
        CanCha = canCha;
    }
}
