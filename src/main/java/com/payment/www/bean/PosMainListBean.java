package com.payment.www.bean;

import java.util.List;

/**
 * Wraps a list of DataBean rows, each with a title, a value, a valueColor string and an int type.
 */
public class PosMainListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String value;
        /**
         * valueColor is free text here; turning it into a color, and choosing a layout from type,
         * is left to the reader.
         */
        private String valueColor;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getValueColor() {
            return valueColor;
        }

        public int getType() {
            return type;
        }
    }
}
