/*
 * Read-only bank row with id, pid, name, icon path, and amount and commission as strings.
 */
package com.payment.www.bean;

public class BankListBean {
    private int id;
    private int pid;
    private String bank_name;
    private String icon_path;
    private String amount;
    private String commission;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }
}
