/*
 * Read-only application record: bank_site, apply time, applicant name, and two status fields, a
 * text status and an int status1, which this class does not tie together.
 */
package com.payment.www.bean;

public class ApplyRecordBean {
    private String bank_site;
    private String status;
    private String apply_time;
    private String apply_true_name;
    private int status1;

    public String getBank_site() {
        return bank_site;
    }

    public String getStatus() {
        return status;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getApply_true_name() {
        return apply_true_name;
    }

    public int getStatus1() {
        return status1;
    }
}
