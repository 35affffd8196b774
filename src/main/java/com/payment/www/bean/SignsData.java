package com.payment.www.bean;

/** A signed day of the month (an item of sign/index data.month). */
public class SignsData {
    private int day;

    public int getDay() {
        return day;
    }
}
