/*
 * Pairs an int question id with its question text, read through getters only.
 */
package com.payment.www.bean;

public class ChatQidBean {
    private int id;
    private String question;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
