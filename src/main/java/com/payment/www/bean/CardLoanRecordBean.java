/*
 * Read-only record row of time, type name and amount, all Strings, so sums need parsing before any
 * arithmetic.
 */
package com.payment.www.bean;

public class CardLoanRecordBean {
    private String created_at;
    private String type_name;
    private String amount;

    public String getCreated_at() {
        return created_at;
    }

    public String getType_name() {
        return type_name;
    }

    public String getAmount() {
        return amount;
    }
}
