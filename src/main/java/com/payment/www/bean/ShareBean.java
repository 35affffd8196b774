package com.payment.www.bean;

/**
 * Pairs share content text with an image string, read through getters only.
 */
public class ShareBean {
    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
