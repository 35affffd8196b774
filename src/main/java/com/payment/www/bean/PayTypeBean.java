/*
 * Holds one payment option as three nullable values, a numeric bank_id, a numeric cate and a
 * display bank_name, read and written only through plain getters and setters with no checks.
 */
package com.payment.www.bean;

public class PayTypeBean {
    private Integer bank_id;
    private Integer cate;
    private String bank_name;

    public Integer getBank_id() {
        return bank_id;
    }

    public void setBank_id(Integer bank_id) {
        this.bank_id = bank_id;
    }

    public Integer getCate() {
        return cate;
    }

    public void setCate(Integer cate) {
        this.cate = cate;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
