/*
 * Serializable bank or card entry with id, names, assign_type, four icon fields and a list of
 * commission strings. Every field has a getter and none has a setter.
 */
package com.payment.www.bean;

import java.io.Serializable;
import java.util.List;

public class CardBankBean implements Serializable {
    /**
     * A fixed version id lets Java serialization accept instances even when the computed class
     * hash would change.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String bank_name;
    private String assign_type;
    private String icon_path;
    private String detail_icon_path;
    private String bank_icon;
    private String icon;
    private List<String> commission;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAssign_type() {
        return assign_type;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getDetail_icon_path() {
        return detail_icon_path;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getCommission() {
        return commission;
    }
}
