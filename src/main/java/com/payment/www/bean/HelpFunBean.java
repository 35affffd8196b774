package com.payment.www.bean;

/**
 * Read-only entry with an int id, name, icon2, title and content. There are no setters, so code
 * that holds an instance can only read it.
 */
public class HelpFunBean {
    private int id;
    private String name;
    private String icon2;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
