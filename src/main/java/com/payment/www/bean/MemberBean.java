/*
 * Read-only offer with id, title, two tips, a thumb2 image and a price string, plus the is_pay and
 * is_click int flags.
 */
package com.payment.www.bean;

public class MemberBean {
    private int id;
    private String title;
    private String tips1;
    private String tips2;
    private String thumb2;
    private String price;
    /**
     * is_pay and is_click read 0 when unassigned, and this class gives no meaning to any other
     * value.
     */
    private int is_pay;
    private int is_click;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public String getThumb2() {
        return thumb2;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_click() {
        return is_click;
    }
}
