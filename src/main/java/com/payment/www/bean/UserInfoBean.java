/*
 * Describes the logged-in user: ids and names, avatar and icon, mobile, level and voice switch,
 * profit, money and score figures as text, auth status, referrer name, real name, identity card
 * and gender. AppUtil.getUserInfo builds it from the JSON stored under KEY_USER_INFO. Every field
 * is private with only a getter, so values arrive only through such parsing.
 */
package com.payment.www.bean;

public class UserInfoBean {
    private int id;
    private String username;
    private String nickname;
    private String avatar;
    private String icon;
    private String mobile;
    private int level;
    private int is_voice;
    /**
     * Money figures are strings, so any arithmetic on them must parse them first.
     */
    private String all_profit;
    private String month_profit;
    private String money;
    private String money2;
    private String score;
    private int auth_status;
    private String re_username;
    private String true_name;
    private String identity_card;
    private int gender;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_voice() {
        return is_voice;
    }

    public String getAll_profit() {
        return all_profit;
    }

    public String getMonth_profit() {
        return month_profit;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney2() {
        return money2;
    }

    public String getScore() {
        return score;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public String getRe_username() {
        return re_username;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public int getGender() {
        return gender;
    }
}
