/*
 * Mutable bundle of six String values (brand, start, end, merch_type, is_activated and order),
 * each with a getter and a setter, so one instance can be filled step by step and then read as a
 * whole.
 */
package com.payment.www.bean;

public class PosChoicRxjavaBean {
    private String brand;
    private String start;
    private String end;
    private String merch_type;
    /**
     * is_activated and order are Strings, not booleans or ints, so callers pass and compare text,
     * and any field left unset stays null.
     */
    private String is_activated;
    private String order;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMerch_type() {
        return merch_type;
    }

    public void setMerch_type(String merch_type) {
        this.merch_type = merch_type;
    }

    public String getIs_activated() {
        return is_activated;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
