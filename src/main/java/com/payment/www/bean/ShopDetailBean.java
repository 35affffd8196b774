/*
 * Models a product detail reply: the detail itself plus a list of recommended products. DetailBean
 * carries the title, price, content, slider images and attribute groups. Each AttrBean names a
 * group, lists its ValueBean choices and keeps the index of the chosen one, which is the only
 * field here with a setter.
 */
package com.payment.www.bean;

import java.util.List;

public class ShopDetailBean {
    private DetailBean detail;
    private List<ShopDataBean> recommend;

    public DetailBean getDetail() {
        return detail;
    }

    public List<ShopDataBean> getRecommend() {
        return recommend;
    }

    public static class DetailBean {
        private String title;
        private String price;
        private String content;
        private List<String> slider_image;
        private List<AttrBean> attr;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public List<String> getSlider_image() {
            return slider_image;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public static class AttrBean {
            private String name;
            private List<ValueBean> value;
            private int checked = -1; // index of the chosen value, -1 = none yet

            public String getName() {
                return name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public int getChecked() {
                return checked;
            }

            /**
             * Stores the index as given, so the caller must keep it between -1 and value.size() -
             * 1.
             */
            public void setChecked(int checked) {
                this.checked = checked;
            }

            public static class ValueBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
