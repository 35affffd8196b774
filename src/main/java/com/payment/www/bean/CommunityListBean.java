/*
 * Community feed post with author, follow and like flags, title, text, address, comment and like
 * counts, an image list, a video cover and the avatars of users who liked it. is_follow is the
 * only field with a setter, so a follow toggle can be shown locally, while likes and counts stay
 * read-only here.
 */
package com.payment.www.bean;

import java.util.List;

public class CommunityListBean {
    private int id;
    private int user_id;
    private int is_follow;
    private int is_like;
    private int source_id;
    private String nickname;
    private String avatar;
    private String create_time;
    private String title;
    private String content;
    private String address;
    private int comment_number;
    private int like_number;
    /**
     * images and like_users have no default value, so they stay null until assigned, and callers
     * should check for null before iterating.
     */
    private List<String> images;
    private String video_image;
    private List<LikeUsersBean> like_users;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getSource_id() {
        return source_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public int getComment_number() {
        return comment_number;
    }

    public int getLike_number() {
        return like_number;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideo_image() {
        return video_image;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<LikeUsersBean> getLike_users() {
        return like_users;
    }

    /**
     * Holds only the avatar string of one user who liked the post.
     */
    public static class LikeUsersBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
