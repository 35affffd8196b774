/*
 * A bank group with an id, a name and a list of BankBean entries. Each entry has its own id, name,
 * icon path and list of tag strings. retail_price and compute_type are kept as strings and are
 * neither parsed nor checked here.
 */
package com.payment.www.bean;

import java.util.List;

public class BankDetailListBean {
    private int id;
    private String bank_name;
    private List<BankBean> bank;

    public int getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    /**
     * Returns the held list, not a copy.
     */
    public List<BankBean> getBank() {
        return bank;
    }

    public static class BankBean {
        private int id;
        private String bank_name;
        private String retail_price;
        private String compute_type;
        private String icon_path;
        private List<String> tags;

        public int getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getCompute_type() {
            return compute_type;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
