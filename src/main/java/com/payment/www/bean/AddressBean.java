/*
 * Serializable address record with an id, name and mobile, province and address text, an
 * is_default int and a tag int. receiver and receiver_number sit beside name and mobile; each
 * getter returns only its own field, so none falls back to another.
 */
package com.payment.www.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String mobile;
    private String province;
    private String address;
    /**
     * is_default and tag are ints with no range check in this class.
     */
    private int is_default;
    private int tag;
    private String receiver;
    private String receiver_number;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getTag() {
        return tag;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_number() {
        return receiver_number;
    }
}
