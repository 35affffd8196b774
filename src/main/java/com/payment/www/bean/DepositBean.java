/*
 * Read-only deposit row of pos_sn, time, remark, amount, bound user and name, all Strings with no
 * setters.
 */
package com.payment.www.bean;

public class DepositBean {
    private String pos_sn;
    private String created_at;
    private String remark;
    /**
     * amount is text, so totals need parsing, and a blank or non-numeric value has to be handled
     * by the caller.
     */
    private String amount;
    private String bind_user;
    private String name;

    public String getPos_sn() {
        return pos_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getBind_user() {
        return bind_user;
    }

    public String getName() {
        return name;
    }
}
