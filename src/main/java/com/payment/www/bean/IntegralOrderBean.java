package com.payment.www.bean;

/**
 * Read-only integral order row with bank name, icon, integral, order number, time, amount, remark
 * and a numeric status.
 */
public class IntegralOrderBean {
    private String bank_name;
    private String icon_path;
    private String integral;
    private String order_no;
    private String create_at;
    private String amount;
    /**
     * status is an int code with no constants defined here, so its meaning is up to the code that
     * reads it; an unassigned value is 0.
     */
    private int status;
    private String remark;

    public String getBank_name() {
        return bank_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getIntegral() {
        return integral;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
