/*
 * Holds one image string, exposed through a getter only and never assigned inside this class.
 */
package com.payment.www.bean;

public class BoxPrizeDialogBean {
    private String image;

    public String getImage() {
        return image;
    }
}
