package com.payment.www.bean;

/**
 * Read-only article entry with title, desc, image, create_time and content, all Strings and all
 * without setters.
 */
public class SchoolBean {
    private String title;
    private String desc;
    private String image;
    private String create_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
