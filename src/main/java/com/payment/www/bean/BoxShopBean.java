/*
 * Read-only box shop item with id, box_id, title, price, image, collect count and end time.
 * is_collect is the one field with a setter, so a collect toggle can be shown without refetching.
 */
package com.payment.www.bean;

public class BoxShopBean {
    private int id;
    private int box_id;
    private String title;
    /**
     * Price and end_time are Strings, so arithmetic or date comparison needs parsing first.
     */
    private String price;
    private String image;
    private int collect_number;
    private int is_collect;
    private String end_time;

    public int getId() {
        return id;
    }

    public int getBox_id() {
        return box_id;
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

    public int getCollect_number() {
        return collect_number;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getEnd_time() {
        return end_time;
    }
}
