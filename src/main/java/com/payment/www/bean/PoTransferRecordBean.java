/*
 * Read-only transfer record with id, order number, username, time, amount, item count, thumb,
 * is_ya and pay_status, plus an order_info list of product_type and pos_sn pairs.
 */
package com.payment.www.bean;

import java.util.List;

public class PoTransferRecordBean {
    private int id;
    private String order_no;
    private String username;
    private String created_at;
    private String amount;
    /**
     * num is stored apart from order_info, and nothing here ties it to the size of that list.
     */
    private int num;
    private String thumb;
    private int is_ya;
    private int pay_status;
    /**
     * Has no default, so getOrder_info returns null until assigned; iterate over it only after a
     * null check.
     */
    private List<OrderInfoBean> order_info;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getUsername() {
        return username;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public int getNum() {
        return num;
    }

    public String getThumb() {
        return thumb;
    }

    public int getIs_ya() {
        return is_ya;
    }

    public int getPay_status() {
        return pay_status;
    }

    public List<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean {
        private String product_type;
        private String pos_sn;

        public String getProduct_type() {
            return product_type;
        }

        public String getPos_sn() {
            return pos_sn;
        }
    }
}
