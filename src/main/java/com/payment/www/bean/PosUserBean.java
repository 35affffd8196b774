package com.payment.www.bean;

/**
 * Read-only user entry with an int id, username, mobile and two image fields, avatar and thumb,
 * with no setters.
 */
public class PosUserBean {
    private int id;
    private String username;
    private String mobile;
    private String avatar;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThumb() {
        return thumb;
    }
}
