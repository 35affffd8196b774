/*
 * Serializable record with id, name, pos_sn, created_at and a boolean flag, so it can travel in an
 * Intent or a Bundle.
 */
package com.payment.www.base;

import java.io.Serializable;

public class PosTransferBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String pos_sn;
    private String created_at;
    private boolean flag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPos_sn() {
        return pos_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * flag is the only field with a setter and starts false; it is the one value that can change
     * after the object is built.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
