package com.payment.www.bean;

import java.util.List;

/**
 * Read-only shop order with id, order number, time, amount, express fee, the apply_type,
 * pay_status and deliver_status codes, and a list of GoodsBean lines carrying title, price,
 * quantity and image.
 */
public class PosShopOrderBean {
    private int id;
    private String order_no;
    private String createtime;
    /**
     * amount and express_fee are separate Strings, and nothing here adds them, so the caller must
     * parse and sum them to get a total.
     */
    private String amount;
    private String express_fee;
    private int apply_type;
    private int pay_status;
    private int deliver_status;
    private List<GoodsBean> goods;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAmount() {
        return amount;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public int getApply_type() {
        return apply_type;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getDeliver_status() {
        return deliver_status;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One line item. num is an int quantity while price is text, so the line cost means parsing
     * price and multiplying, for example price "2.50" with num 3 gives 7.50.
     */
    public static class GoodsBean {
        private String title;
        private String price;
        private int num;
        private String image;

        public String getTitle() {
            return title;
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
