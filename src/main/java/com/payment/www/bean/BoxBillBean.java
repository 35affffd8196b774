/*
 * Read-only bill row with title, amount, time, cur_amount and image, all strings, so the amounts
 * reach the screen exactly as held.
 */
package com.payment.www.bean;

public class BoxBillBean {
    private String title;
    private String amount;
    private String created_at;
    private String cur_amount;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCur_amount() {
        return cur_amount;
    }

    public String getImage() {
        return image;
    }
}
