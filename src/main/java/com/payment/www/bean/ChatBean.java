/*
 * Chat list row for a multi-type adapter. getItemType returns state, so the adapter picks the row
 * layout from it. qid, content and kefu_code carry the row's data, and each has a getter and a
 * setter.
 */
package com.payment.www.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A chat row; state is the item type: 1 service (left), 0 user (right). */
public class ChatBean implements MultiItemEntity {
    private int state;
    private int qid;
    private String content;
    private String kefu_code;

    /**
     * state has no getter of its own; getItemType is the only way to read it, and a row whose
     * state was never set has type 0.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKefu_code() {
        return kefu_code;
    }

    public void setKefu_code(String kefu_code) {
        this.kefu_code = kefu_code;
    }

    @Override
    public int getItemType() {
        return state;
    }
}
