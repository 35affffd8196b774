/*
 * Serializable holder of one list row's id and text fields. It has getters but no setters, so its
 * values come from a deserializer that writes the private fields, such as the Gson conversion in
 * GsonUtil.
 */
package com.bankschase.baselibrary.baserx;

import java.io.Serializable;

/**
 * A generic list item of the server's answers (categories, tabs, time ranges, banners).
 */
public class BaseBean implements Serializable {
    private int id;
    private String name;
    private String title;
    private String icon;
    private String time;
    private String desc;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }
}
