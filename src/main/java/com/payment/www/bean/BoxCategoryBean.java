/*
 * Read-only box category whose id, name and price bounds are all strings; nothing here compares
 * min_price with max_price.
 */
package com.payment.www.bean;

public class BoxCategoryBean {
    private String id;
    private String name;
    private String min_price;
    private String max_price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getMax_price() {
        return max_price;
    }
}
