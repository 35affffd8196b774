package com.payment.www.bean;

import java.util.List;

/**
 * Read-only feed item with a boxed id, source_id, status, title, content, author nickname, avatar
 * and gender, like count and flag, a follow flag, images and video_image. The follow flag is the
 * only field with a setter.
 */
public class PubuBean {
    /**
     * id is a boxed Integer, so getId can return null, and unboxing it to an int without a check
     * throws NullPointerException.
     */
    private Integer id;
    private int source_id;
    private int status;
    private String title;
    private String content;
    private String nickname;
    private String avatar;
    private int gender;
    private int like_number;
    private int is_like;
    /**
     * The field is named getIs_follow, so its accessors are getGetIs_follow and setGetIs_follow,
     * and any mapping by name must use that exact field name.
     */
    private int getIs_follow;
    private List<String> images;
    private String video_image;

    public Integer getId() {
        return id;
    }

    public int getSource_id() {
        return source_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getLike_number() {
        return like_number;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getGetIs_follow() {
        return getIs_follow;
    }

    public void setGetIs_follow(int getIs_follow) {
        this.getIs_follow = getIs_follow;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideo_image() {
        return video_image;
    }
}
