/*
 * Read-only merchant entry with title, desc, int num, percent and icon. id is a String here,
 * unlike most beans in this package, so it must be parsed before being treated as an int.
 */
package com.payment.www.bean;

public class MerchantBean {
    private String id;
    private String title;
    private String desc;
    private int num;
    private String percent;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getNum() {
        return num;
    }

    public String getPercent() {
        return percent;
    }

    public String getIcon() {
        return icon;
    }
}
