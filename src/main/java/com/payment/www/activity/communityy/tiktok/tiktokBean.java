/*
 * Holds one video post of the full-screen feed: its author, text, video and cover image, the
 * viewer's like, collect and follow flags, and four counters.
 */
package com.payment.www.activity.communityy.tiktok;

public class tiktokBean {
    private int id;
    private int user_id;
    private String url;
    private String nickname;
    private String avatar;
    private String content;
    private String video;
    private String video_image;
    /**
     * Flags and counts are plain ints with no range check here. Only the three flags and the like
     * and collect counts have setters. comment_number, share_number and every other field cannot
     * be changed through this class after the object is built.
     */
    private int is_like;
    private int is_collect;
    private int is_follow;
    private int like_number;
    private int collect_number;
    private int comment_number;
    private int share_number;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUrl() {
        return url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_image() {
        return video_image;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * A setter changes only this object; nothing in this class sends the new value anywhere.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getLike_number() {
        return like_number;
    }

    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public int getCollect_number() {
        return collect_number;
    }

    public void setCollect_number(int collect_number) {
        this.collect_number = collect_number;
    }

    public int getComment_number() {
        return comment_number;
    }

    public int getShare_number() {
        return share_number;
    }
}
