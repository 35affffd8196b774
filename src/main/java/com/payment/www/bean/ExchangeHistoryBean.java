package com.payment.www.bean;

/**
 * Read-only history row of bank name, icon path, creation time and integral, each kept as a
 * String.
 */
public class ExchangeHistoryBean {
    private String bank_name;
    private String icon_path;
    private String create_at;
    private String integral;

    public String getBank_name() {
        return bank_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getIntegral() {
        return integral;
    }
}
