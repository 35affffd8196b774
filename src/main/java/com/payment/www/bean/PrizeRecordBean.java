package com.payment.www.bean;

/**
 * Read-only record with an int id, a stage, start and end time strings, and money. The times are
 * text, so ordering by them needs parsing.
 */
public class PrizeRecordBean {
    private int id;
    private String stage;
    private String start_time;
    private String end_time;
    private String money;

    public int getId() {
        return id;
    }

    public String getStage() {
        return stage;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMoney() {
        return money;
    }
}
