/*
 * Holds one shopping-cart line: goods and cart ids, title, image, variant text, price as text,
 * quantity and a boolean flag. Because it is Serializable, it can be put in an Intent or Bundle.
 * Only title, image, price, num and flag have setters; id, goods_id and different are read-only
 * here.
 */
package com.payment.www.bean;

import java.io.Serializable;

public class ShopCartBean implements Serializable {
    /**
     * Fixed so that a serialized cart line stays readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int goods_id;
    private String title;
    private String image;
    private String different;
    private String price;
    private int num;
    private boolean flag;

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDifferent() {
        return different;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
