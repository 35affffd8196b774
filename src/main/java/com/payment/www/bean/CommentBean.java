/*
 * Comment with its author, text, time, like state and a nested list of replies, for a view that
 * loads replies in pages. like_number and is_like have setters on both the comment and each
 * ReplyBean, so a like toggle can be shown by changing the bean in place. The reply list starts
 * empty rather than null, and the page counter starts at 1 and sits beside reply_count.
 */
package com.payment.www.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {
    private int id;
    private int user_id;
    private String nickname;
    private String avatar;
    private String content;
    private String comment_time;
    private int like_number;
    private int is_like;
    private int is_author;
    private int reply_count;
    /**
     * Starts as an empty ArrayList, so a new bean returns an empty list from getReply, not null.
     */
    private List<ReplyBean> reply = new ArrayList<>();
    private int page = 1; // next page of replies to load (client side)

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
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

    public String getComment_time() {
        return comment_time;
    }

    public int getLike_number() {
        return like_number;
    }

    /**
     * Count and flag are set separately; nothing here adjusts one from the other, so a like toggle
     * must update both, for example is_like 0 to 1 together with like_number 4 to 5.
     */
    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_author() {
        return is_author;
    }

    public int getReply_count() {
        return reply_count;
    }

    /**
     * Returns the backing list itself, so replies a caller appends to it become part of this
     * comment.
     */
    public List<ReplyBean> getReply() {
        return reply;
    }

    public int getPage() {
        return page;
    }

    /**
     * Plain assignment with no check against reply_count, so the caller decides when reply paging
     * stops.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * One entry of a CommentBean's reply list. Like its parent, it lets only like_number and
     * is_like change after creation.
     */
    public static class ReplyBean {
        private int id;
        private int comment_id;
        private int user_id;
        private String comment_user_nickname;
        private String comment_user_avatar;
        private String bei_reply_user_nickname;
        private String content;
        private String comment_time;
        private int like_number;
        private int is_like;
        private int is_author;
        private int is_reply_comment;

        public int getId() {
            return id;
        }

        public int getComment_id() {
            return comment_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getComment_user_nickname() {
            return comment_user_nickname;
        }

        public String getComment_user_avatar() {
            return comment_user_avatar;
        }

        public String getBei_reply_user_nickname() {
            return bei_reply_user_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public int getLike_number() {
            return like_number;
        }

        /**
         * As on CommentBean, the count and the flag are set separately, so a toggle must update
         * both.
         */
        public void setLike_number(int like_number) {
            this.like_number = like_number;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_author() {
            return is_author;
        }

        public int getIs_reply_comment() {
            return is_reply_comment;
        }
    }
}
