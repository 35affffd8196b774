/*
 * Serializable selectable option with id, name, label, value, title, info, rate and a mutable
 * flag. It can be built empty or from a label and value pair. flag is the only field with a
 * setter, so selection can be toggled item by item.
 */
package com.payment.www.bean;

import java.io.Serializable;

public class PosChoicDialogBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String label;
    private String value;
    private String title;
    private String info;
    private String rate;
    private boolean flag;

    public PosChoicDialogBean() {
    }

    /**
     * Sets only label and value; every other field keeps its default, so id is 0, flag is false
     * and the other Strings are null.
     */
    public PosChoicDialogBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getRate() {
        return rate;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
