/*
 * One date block of achievement figures: a list of DataDTO rows, each with a title, a value, a
 * colour string for the value and an int type.
 */
package com.payment.www.bean;

import java.util.List;

public class AchievementBean {
    private String date;
    private boolean show;
    private List<DataDTO> data;

    public String getDate() {
        return date;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * show is the only field with a setter and starts false; the date and the rows have no
     * setters.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private String value;
        /**
         * Kept as a string and not parsed here.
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
