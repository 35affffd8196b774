package com.payment.www.bean;

/**
 * Read-only block of four title strings and three amount strings named all, now_month and
 * last_month, with no setters.
 */
public class PosMainBonBean {
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    /**
     * These values are Strings, so they are shown as given and must be parsed before months can be
     * compared.
     */
    private String all;
    private String now_month;
    private String last_month;

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getAll() {
        return all;
    }

    public String getNow_month() {
        return now_month;
    }

    public String getLast_month() {
        return last_month;
    }
}
