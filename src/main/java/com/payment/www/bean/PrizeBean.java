package com.payment.www.bean;

/**
 * Read-only prize row of username, avatar, amount, ranking and money, each a String, so ranking
 * must be parsed before any numeric sort.
 */
public class PrizeBean {
    private String username;
    private String avatar;
    private String amount;
    private String ranking;
    private String money;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAmount() {
        return amount;
    }

    public String getRanking() {
        return ranking;
    }

    public String getMoney() {
        return money;
    }
}
