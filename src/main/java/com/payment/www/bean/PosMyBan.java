package com.payment.www.bean;

/**
 * Read-only title and value pair, both Strings.
 */
public class PosMyBan {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
