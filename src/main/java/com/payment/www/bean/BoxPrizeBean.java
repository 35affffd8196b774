/*
 * Read-only prize entry: the user's name and avatar, create_time, an int number, an int
 * prize_status and a list of ImagesBean items.
 */
package com.payment.www.bean;

import java.util.List;

public class BoxPrizeBean {
    private String username;
    private String avatar;
    private String create_time;
    private int number;
    private int prize_status;
    private List<ImagesBean> images;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getNumber() {
        return number;
    }

    public int getPrize_status() {
        return prize_status;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One image of the prize with an int is_back_buy beside it; both are only read.
     */
    public static class ImagesBean {
        private String image;
        private int is_back_buy;

        public String getImage() {
            return image;
        }

        public int getIs_back_buy() {
            return is_back_buy;
        }
    }
}
