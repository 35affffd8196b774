/*
 * Detail of one box: a DetailBean with slider images and attr entries, the list of goods inside,
 * and a currency string. The data nests three levels, from BoxDetailsBean to DetailBean to
 * AttrBean, and every class only reads its fields.
 */
package com.payment.www.bean;

import java.util.List;

public class BoxDetailsBean {
    private DetailBean detail;
    private List<GoodsBean> goods;
    private String currency;

    public DetailBean getDetail() {
        return detail;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getCurrency() {
        return currency;
    }

    public static class DetailBean {
        private int id;
        private List<String> slider_image;
        private List<AttrBean> attr;

        public int getId() {
            return id;
        }

        public List<String> getSlider_image() {
            return slider_image;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        /**
         * One attr entry: an int number and three price strings, price, price_rmb and
         * no_coin_price_rmb, none of them parsed here.
         */
        public static class AttrBean {
            private int number;
            private String price;
            private String price_rmb;
            private String no_coin_price_rmb;

            public int getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_rmb() {
                return price_rmb;
            }

            public String getNo_coin_price_rmb() {
                return no_coin_price_rmb;
            }
        }
    }

    /**
     * One item of the box; prop is kept as a double, while price stays a string.
     */
    public static class GoodsBean {
        private String title;
        private String price;
        private String image;
        private double prop;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public double getProp() {
            return prop;
        }
    }
}
