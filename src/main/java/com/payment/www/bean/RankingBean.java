package com.payment.www.bean;

/**
 * Read-only ranking row: title, an int number, username and avatar, plus profit, active_num and
 * trade_money as Strings.
 */
public class RankingBean {
    private String title;
    /**
     * number is the one int field, so it reads 0 when unassigned, while the String fields read
     * null.
     */
    private int number;
    private String username;
    private String avatar;
    private String profit;
    private String active_num;
    private String trade_money;

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfit() {
        return profit;
    }

    public String getActive_num() {
        return active_num;
    }

    public String getTrade_money() {
        return trade_money;
    }
}
