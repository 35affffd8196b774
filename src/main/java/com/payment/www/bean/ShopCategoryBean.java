/*
 * Describes one shop category by id, name, icon string and a hot flag, with plain accessors and no
 * validation.
 */
package com.payment.www.bean;

public class ShopCategoryBean {
    private Integer id;
    private String name;
    private String ico;
    private boolean hot = false;


    public ShopCategoryBean() {
    }


    /**
     * Sets only name and hot, leaving id and ico null until their setters run; the no-argument
     * constructor leaves hot false.
     */
    public ShopCategoryBean(String name, boolean hot) {
        this.name = name;
        this.hot = hot;
    }

    public Integer getId() {
        return id;
    }

    public boolean isHot() {
        return hot;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
