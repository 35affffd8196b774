/*
 * Renders top-level comments, each with a nested RecyclerView of its replies drawn by the inner
 * TwoAdapter. Child taps on comment rows (ll_more, ll_zan, tv_hf, rtv_ckwl, rtv_qrsh) go to this
 * adapter's item-child click listener. Child taps inside a reply list are forwarded through
 * childClickViewIdsTwo with both the comment's position and the reply's position. TwoAdapter is an
 * inner class because it reads the outer context field to load avatars.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.CommentBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private Context context;
    /**
     * Receives reply-row taps as the view, the comment position and the reply position.
     */
    public childClickViewIdsTwo clickViewIds;

    public void setClickViewIds(childClickViewIdsTwo clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    public CommentAdapter(int layoutResId, List<CommentBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;
        addChildClickViewIds(R.id.ll_more, R.id.ll_zan, R.id.tv_hf, R.id.rtv_ckwl, R.id.rtv_qrsh);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getComment_time());
        helper.setText(R.id.tv_is_like, item.getLike_number() + "");
        GlideUtils.loadImageHeader(context, item.getAvatar(), (ImageView) helper.getView(R.id.civ_header));
        RecyclerView rv_view = helper.getView(R.id.recyclerview);
        // A new layout manager and TwoAdapter are made on every bind, so a reused row shows the
        // current item's replies.
        rv_view.setLayoutManager(new LinearLayoutManager(context));
        TwoAdapter commentAdapter = new TwoAdapter(R.layout.item_comment_two, item.getReply());
        rv_view.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // getItemPosition(item) finds the outer comment's index at tap time. For example,
                // tapping like on the second reply of the fourth comment gives position 3 and
                // positionTwo 1.
                clickViewIds.childClickViewIds1(view, getItemPosition(item), position);
            }
        });
        if (item.getIs_like() == 1) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.iv_zan_y);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.iv_dianzan);
        }
        RoundTextView rtv_zuoz = (RoundTextView) helper.getView(R.id.rtv_zuoz);
        if (item.getIs_author() == 1) {
            rtv_zuoz.setVisibility(View.VISIBLE);

        } else {
            rtv_zuoz.setVisibility(View.GONE);

        }
        LinearLayout ll_more = (LinearLayout) helper.getView(R.id.ll_more);
        TextView textView = (TextView) helper.getView(R.id.tv_more);
        // ll_more shows when fewer replies are loaded than reply_count. For example, reply_count 5
        // with 2 loaded shows it, while 2 with 2 hides it.
        if (item.getReply_count() == item.getReply().size())
            ll_more.setVisibility(View.GONE);
        else
            ll_more.setVisibility(View.VISIBLE);
        // This check runs after the one above and overrides it: no loaded replies, or a
        // reply_count of exactly 1, hides ll_more.
        if (item.getReply().size() == 0 || item.getReply_count() == 1)
            ll_more.setVisibility(View.GONE);

    }

    /**
     * Callback for child views tapped inside a reply row. positionTwo is the reply's index in its
     * comment's list.
     */
    public interface childClickViewIdsTwo {
        void childClickViewIds1(View view, int position, int positionTwo);
    }

    /**
     * Binds one reply row: author name, content, time, like count, avatar, like icon, author
     * badge, and an ll_hf line naming the user being replied to.
     */
    class TwoAdapter extends BaseQuickAdapter<CommentBean.ReplyBean, BaseViewHolder> {

        public TwoAdapter(int layoutResId, @Nullable List<CommentBean.ReplyBean> data) {
            super(layoutResId, data);
            // In reply rows only ll_zan and tv_hf produce item-child clicks, and the outer convert
            // forwards those.
            addChildClickViewIds(R.id.ll_zan, R.id.tv_hf);
        }


        @Override
        protected void convert(@NotNull BaseViewHolder helper, CommentBean.ReplyBean item) {

            helper.setText(R.id.tv_name, item.getComment_user_nickname());
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, item.getComment_time());
            helper.setText(R.id.tv_is_like, item.getLike_number() + "");
            GlideUtils.loadImage(context, item.getComment_user_avatar(), (ImageView) helper.getView(R.id.civ_header));

            if (item.getIs_like() == 1) {
                helper.setImageResource(R.id.iv_zan, R.mipmap.iv_zan_y);
            } else {
                helper.setImageResource(R.id.iv_zan, R.mipmap.iv_dianzan);
            }
            RoundTextView rtv_zuoz = (RoundTextView) helper.getView(R.id.rtv_zuoz);
            if (item.getIs_author() == 1) {
                rtv_zuoz.setVisibility(View.VISIBLE);

            } else {
                rtv_zuoz.setVisibility(View.GONE);

            }
            LinearLayout ll_hf = (LinearLayout) helper.getView(R.id.ll_hf);
            // is_reply_comment equal to 0 shows ll_hf with the replied-to nickname, and any other
            // value hides it.
            if (item.getIs_reply_comment() == 0) {
                ll_hf.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hf_name, item.getBei_reply_user_nickname());
            } else {
                ll_hf.setVisibility(View.GONE);
            }

        }

    }
}
