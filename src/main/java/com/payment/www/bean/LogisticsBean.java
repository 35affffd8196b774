/*
 * One tracking step that pairs a context text with its time string, read through getters only.
 */
package com.payment.www.bean;

public class LogisticsBean {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
