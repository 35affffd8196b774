/*
 * A read-only product summary with id, title, price text and image; it also fills ShopDetailBean's
 * recommend list.
 */
package com.payment.www.bean;

public class ShopDataBean {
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
