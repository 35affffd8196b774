/*
 * Read-only prize row with id, title and image, back_price as a String, and is_back_buy as an int
 * flag that reads 0 when unassigned.
 */
package com.payment.www.bean;

public class MhOrderPrizeBean {
    private int id;
    private String title;
    private String image;
    private String back_price;
    private int is_back_buy;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBack_price() {
        return back_price;
    }

    public int getIs_back_buy() {
        return is_back_buy;
    }
}
