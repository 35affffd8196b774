/*
 * Exchange screen data: score and its explanation, currency as text with init_currency as a
 * nullable Double, two proportion strings, a coin and score pair in ScoreBoxArrayBean, and a list
 * of recharge options. Every member is read through getters only.
 */
package com.payment.www.bean;

import java.util.List;

public class ExchangeBean {
    private String score;
    private String score_explain;
    private String currency;
    /**
     * This is a boxed Double, so getInit_currency can return null, and unboxing it into a double
     * without a check throws NullPointerException.
     */
    private Double init_currency;
    private String score_box_prop;
    private String box_prop;
    private ScoreBoxArrayBean score_box_array;
    private List<RechargeBean> recharge;

    public String getScore() {
        return score;
    }

    public String getScore_explain() {
        return score_explain;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getInit_currency() {
        return init_currency;
    }

    public String getScore_box_prop() {
        return score_box_prop;
    }

    public String getBox_prop() {
        return box_prop;
    }

    public ScoreBoxArrayBean getScore_box_array() {
        return score_box_array;
    }

    public List<RechargeBean> getRecharge() {
        return recharge;
    }

    /**
     * coin and score are primitives, so an unassigned pair reads 0.0, and any ratio built from
     * them must guard against division by zero.
     */
    public static class ScoreBoxArrayBean {
        private double coin;
        private double score;

        public double getCoin() {
            return coin;
        }

        public double getScore() {
            return score;
        }
    }

    /**
     * One recharge option. coin, give_coin and price are Strings, so they need parsing before coin
     * and give_coin can be added.
     */
    public static class RechargeBean {
        private int id;
        private String coin;
        private String give_coin;
        private String price;

        public int getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }

        public String getGive_coin() {
            return give_coin;
        }

        public String getPrice() {
            return price;
        }
    }
}
