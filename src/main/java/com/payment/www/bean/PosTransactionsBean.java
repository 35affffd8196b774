/*
 * Carries one POS transaction record as eleven string fields, each exposed through a plain getter
 * and setter pair with no validation, conversion or defaults, so every field stays null until set.
 */
package com.payment.www.bean;

public class PosTransactionsBean {
    private String merch_no;
    private String  pos_sn ;
    /**
     * Amount is kept as text, not a number, so any arithmetic, rounding or currency formatting
     * must parse it first and handle null or non-numeric values.
     */
    private String amount  ;
    private String   username  ;
    private String  card_type  ;
    /**
     * The transaction time is an unparsed string, so ordering records by it only works if the text
     * format sorts lexically.
     */
    private String   trans_time ;
    private String trans_type  ;
    /**
     * Fee is text like amount, and no relation between fee and amount is enforced here, so callers
     * cannot assume one is part of the other.
     */
    private String  fee ;
    private String  merch_name ;
    private String  order_sn  ;
    private String  type_name  ;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public String getPos_sn() {
        return pos_sn;
    }

    public void setPos_sn(String pos_sn) {
        this.pos_sn = pos_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMerch_no() {
        return merch_no;
    }

    public void setMerch_no(String merch_no) {
        this.merch_no = merch_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getMerch_name() {
        return merch_name;
    }

    public void setMerch_name(String merch_name) {
        this.merch_name = merch_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
