package com.payment.www.bean;

import java.util.List;

/**
 * Shop page payload made of four lists: top image entries, center image entries, hot items, and a
 * list of ShopDataBean. Every member is read through getters only.
 */
public class ShopBean {
    /**
     * None of the lists has a default, so each getter returns null until its field is assigned.
     */
    private List<TopBean> top;
    private List<CenterBean> center;
    private List<HotBean> hot;
    private List<ShopDataBean> list;

    public List<TopBean> getTop() {
        return top;
    }

    public List<CenterBean> getCenter() {
        return center;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public List<ShopDataBean> getList() {
        return list;
    }

    /**
     * TopBean and CenterBean each pair an int id with a single image string.
     */
    public static class TopBean {
        private int id;
        private String top_image;

        public int getId() {
            return id;
        }

        public String getTop_image() {
            return top_image;
        }
    }

    public static class CenterBean {
        private int id;
        private String center_image;

        public int getId() {
            return id;
        }

        public String getCenter_image() {
            return center_image;
        }
    }

    /**
     * Hot item. count is a String, like price, so it must be parsed before it can be used as a
     * number.
     */
    public static class HotBean {
        private int id;
        private String title;
        private String price;
        private String image;
        private String count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public String getCount() {
            return count;
        }
    }
}
