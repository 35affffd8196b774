/*
 * Serializable group of account types: a name with a list of TypeBean entries, each holding an id
 * and a type_name. Both classes fix serialVersionUID, so the whole tree can be put in an Intent.
 */
package com.payment.www.bean;

import java.io.Serializable;
import java.util.List;

public class AccountTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<TypeBean> type;

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, so changes a caller makes show up in this object.
     */
    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String type_name;

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
