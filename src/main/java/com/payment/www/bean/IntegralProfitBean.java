/*
 * Profit rows grouped under a date string: each instance holds one date and the ListBean rows for
 * it.
 */
package com.payment.www.bean;

import java.util.List;

public class IntegralProfitBean {
    private String date;
    /**
     * Has no default, so getList returns null until the field is assigned.
     */
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One row of type name, level, username, order number, amount and time, all Strings.
     */
    public static class ListBean {
        private String type_name;
        private String level;
        private String username;
        private String order_no;
        private String amount;
        private String created_at;

        public String getType_name() {
            return type_name;
        }

        public String getLevel() {
            return level;
        }

        public String getUsername() {
            return username;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
