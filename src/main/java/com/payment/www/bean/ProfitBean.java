package com.payment.www.bean;

/**
 * A container for two nested types only: TypeProfitDTO, with type_name, profit and prop as
 * Strings, and DataDTO, with a double profit and a date string.
 */
public class ProfitBean {
    public static class TypeProfitDTO {
        private String type_name;
        private String profit;
        private String prop;

        public String getType_name() {
            return type_name;
        }

        public String getProfit() {
            return profit;
        }

        public String getProp() {
            return prop;
        }
    }

    public static class DataDTO {
        /**
         * Unlike in TypeProfitDTO, profit here is a double, so it can feed sums directly and reads
         * 0.0 when unassigned.
         */
        private double profit;
        private String date;

        public double getProfit() {
            return profit;
        }

        public String getDate() {
            return date;
        }
    }
}
