/*
 * Read-only row holding username, re_username, mobile, createtime, avatar, level_icon, an int
 * number, month and name.
 */
package com.payment.www.bean;

public class Marketbean {
    private String username;
    private String re_username;
    private String mobile;
    private String createtime;
    private String avatar;
    private String level_icon;
    /**
     * number is an int, so an unassigned value reads 0 rather than null, unlike the String fields.
     */
    private int number;
    private String month;
    private String name;

    public String getUsername() {
        return username;
    }

    public String getRe_username() {
        return re_username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public int getNumber() {
        return number;
    }

    public String getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }
}
