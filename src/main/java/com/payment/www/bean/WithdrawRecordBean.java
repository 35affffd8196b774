/*
 * A read-only withdrawal record: bank name, creation time, amount, remark, charge and transaction
 * fee, all kept as text.
 */
package com.payment.www.bean;

public class WithdrawRecordBean {
    private String bank_name;
    private String created_at;
    private String amount;
    private String remark;
    private String charge;
    private String transaction_fee;

    public String getBank_name() {
        return bank_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getCharge() {
        return charge;
    }

    public String getTransaction_fee() {
        return transaction_fee;
    }
}
