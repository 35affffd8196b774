/*
 * Shared entry type behind five of HomeBean's six lists. Besides jump_id, it carries url, name,
 * the three image fields thumb, thumb1 and icon, desc, remark and price, all read-only.
 */
package com.payment.www.bean;

/** A navigation entry (grids, menus, banners, tasks); MyUtil.jumFun opens it by jump_id. */
public class NavigationBean {
    /**
     * jump_id is a primitive int, so an entry that never had one reads 0.
     */
    private int jump_id;
    private String url;
    private String name;
    private String thumb;
    private String thumb1;
    private String icon;
    private String desc;
    private String remark;
    private String price;

    public int getJump_id() {
        return jump_id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb1() {
        return thumb1;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }
}
