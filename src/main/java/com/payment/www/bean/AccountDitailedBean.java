/*
 * Read-only row of an account history with a type name, user, time, avatar and two amounts, all as
 * strings. The amounts stay text, so no arithmetic or rounding happens in this class.
 */
package com.payment.www.bean;

public class AccountDitailedBean {
    private String type_name;
    private String username;
    private String created_at;
    private String amount;
    private String cur_amount;
    private String avatar;

    public String getType_name() {
        return type_name;
    }

    public String getUsername() {
        return username;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public String getCur_amount() {
        return cur_amount;
    }

    public String getAvatar() {
        return avatar;
    }
}
