/*
 * Home screen payload that groups five NavigationBean lists (navigation, agent, top_navigation,
 * center and top) and one goods list. None of the lists has a default, so an unassigned section
 * stays null and callers must check it before use.
 */
package com.payment.www.bean;

import java.util.List;

public class HomeBean {
    private List<NavigationBean> navigation;
    private List<NavigationBean> agent;
    private List<NavigationBean> top_navigation;
    private List<NavigationBean> center;
    private List<NavigationBean> top;
    private List<GoodsBean> goods;

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public List<NavigationBean> getAgent() {
        return agent;
    }

    public List<NavigationBean> getTop_navigation() {
        return top_navigation;
    }

    public List<NavigationBean> getCenter() {
        return center;
    }

    public List<NavigationBean> getTop() {
        return top;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Goods card with id, title, image and price. price is a String, so it is shown as given and
     * must be parsed before any comparison.
     */
    public static class GoodsBean {
        private int id;
        private String title;
        private String price;
        private String image;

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
    }
}
