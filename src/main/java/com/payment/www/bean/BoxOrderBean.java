/*
 * Read-only box order with id, number, amount, order_no, create_time, a state string and the
 * nested goods. pay_status, is_deliver and prize_status are separate ints with no range check
 * here, and state is a text field beside them.
 */
package com.payment.www.bean;

public class BoxOrderBean {
    private int id;
    private int number;
    private String amount;
    private String order_no;
    private String create_time;
    private String state;
    private int pay_status;
    private int is_deliver;
    private int prize_status;
    /**
     * goods is a single nested object, not a list.
     */
    private GoodsBean goods;

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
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

    public int getPay_status() {
        return pay_status;
    }

    public int getIs_deliver() {
        return is_deliver;
    }

    public int getPrize_status() {
        return prize_status;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    /**
     * Goods summary of the order: box_id, title, image, and need_price as a string.
     */
    public static class GoodsBean {
        private int box_id;
        private String title;
        private String image;
        private String need_price;

        public int getBox_id() {
            return box_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getNeed_price() {
            return need_price;
        }
    }
}
