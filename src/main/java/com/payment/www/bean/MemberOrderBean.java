/*
 * Read-only order row with id, order number, amount, creation time, thumb2 image, a pay_status
 * code and a nested ProductsBean that holds the product title.
 */
package com.payment.www.bean;

public class MemberOrderBean {
    private int id;
    private String order_no;
    private String amount;
    private String createtime;
    private String thumb2;
    private int pay_status;
    /**
     * products has no default, so getProducts().getTitle() throws NullPointerException while
     * products is unassigned.
     */
    private ProductsBean products;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getThumb2() {
        return thumb2;
    }

    public int getPay_status() {
        return pay_status;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
