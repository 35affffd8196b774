/*
 * A read-only order record: id, order number, creation time, state text, the amount, fare and
 * score price as text, a second numeric status and the ordered goods. Each GoodsBean is one line
 * of the order with its title, variant text, price, count and image.
 */
package com.payment.www.bean;

import java.util.List;

public class ShopOrderBean {
    private int id;
    private String order_no;
    private String create_time;
    private String state;
    private String amount;
    private String fare;
    private String score_price;
    private int status2;
    private List<GoodsBean> goods;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getState() {
        return state;
    }

    public String getAmount() {
        return amount;
    }

    public String getFare() {
        return fare;
    }

    public String getScore_price() {
        return score_price;
    }

    public int getStatus2() {
        return status2;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One goods line; its price stays text, next to an int count in num.
     */
    public static class GoodsBean {
        private String title;
        private String different;
        private String price;
        private int num;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDifferent() {
            return different;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public String getImage() {
            return image;
        }
    }
}
