/*
 * Read-only exchange record with id, amount, order_no, image, type name and an int pay_status. It
 * also holds two time fields, created_at and create_time, and each getter returns its own field as
 * held.
 */
package com.payment.www.bean;

public class BoxExChangeRecordBean {
    private int id;
    private String amount;
    private String created_at;
    private String create_time;
    private String type_name;
    private String order_no;
    private String image;
    private int pay_status;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType_name() {
        return type_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getImage() {
        return image;
    }

    public int getPay_status() {
        return pay_status;
    }
}
