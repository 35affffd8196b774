/*
 * Holds one banner's top_image value and nothing else.
 */
package com.payment.www.bean;

public class BannerBean {
    private String top_image;

    public String getTop_image() {
        return top_image;
    }
}
