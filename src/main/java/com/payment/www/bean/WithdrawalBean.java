/*
 * Describes a payout or payment target: ids, name, icon, category and bank details such as name,
 * code, holder, number and image, plus a local drawable int. Because it is Serializable, it can be
 * put in an Intent or Bundle.
 */
package com.payment.www.bean;

import java.io.Serializable;

public class WithdrawalBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String icon;
    private int cate;
    private int bank_id;
    private String bank_name;
    private String bank_code;
    private String bank_user;
    private String bank_number;
    private String bank_img;
    private int img; // drawable of a local pay type (PayActivity)

    /**
     * Leaves every field at 0 or null.
     */
    public WithdrawalBean() {
    }

    /**
     * Builds a local entry from only a bank name, a drawable and a code; ids, cate and the other
     * strings stay 0 or null.
     */
    public WithdrawalBean(String bank_name, int img, String bank_code) {
        this.bank_name = bank_name;
        this.img = img;
        this.bank_code = bank_code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCate() {
        return cate;
    }

    public int getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_user() {
        return bank_user;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getBank_img() {
        return bank_img;
    }

    public int getImg() {
        return img;
    }
}
