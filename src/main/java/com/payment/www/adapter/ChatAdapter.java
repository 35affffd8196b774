/*
 * Renders a chat list with two row layouts keyed by item type: IM_LEFT rows use item_im_lift and
 * IM_RIGHT rows use item_im_right. Left rows branch on qid. A qid of 0 shows a tappable question
 * list parsed from the content JSON, 1 shows the content as HTML, and any other value shows the
 * kefu_code image. Question taps go to the onClickQu callback from setOnClickListener, and ll_h
 * taps go to the listener from setListener.
 */
package com.payment.www.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.R;
import com.payment.www.bean.ChatBean;
import com.payment.www.bean.ChatQidBean;
import com.payment.www.util.AppUtil;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {
    /**
     * Each ChatBean's getItemType has to return one of these two values, because they are the only
     * keys registered with addItemType.
     */
    public static int IM_LEFT = 1;
    public static int IM_RIGHT = 0;
    View.OnClickListener listener;
    public String liftHearde = "";

    public ChatAdapter(List<ChatBean> data) {
        super(data);
        addItemType(IM_LEFT, R.layout.item_im_lift);
        addItemType(IM_RIGHT, R.layout.item_im_right);
    }

    public onClickQu onClickListener;

    public void setOnClickListener(onClickQu onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public String getLiftHearde() {
        return liftHearde;
    }

    public void setLiftHearde(String liftHearde) {
        this.liftHearde = liftHearde;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        if (item.getItemType() == IM_LEFT) {
            LinearLayout rtv_rwm = (LinearLayout) helper.getView(R.id.rtv_rwm);
            // Each branch sets the visibility of rtv_comment, tv_knw, rtv_rwm and rl itself. A
            // reused row may have been left in another branch's state.
            if (item.getQid() == 0) {
                helper.getView(R.id.rtv_comment).setVisibility(View.GONE);
                helper.getView(R.id.tv_knw).setVisibility(View.VISIBLE);
                rtv_rwm.setVisibility(View.GONE);
                RoundLinearLayout rtv_ll = (RoundLinearLayout) helper.getView(R.id.rtv_ll);
                LinearLayout ll_rl = (LinearLayout) helper.getView(R.id.rl);
                LinearLayout ll_h = (LinearLayout) helper.getView(R.id.ll_h);
                ll_h.setOnClickListener(listener);
                ll_rl.setVisibility(View.VISIBLE);
                // Question views are rebuilt on every bind, so those from a reused row are removed
                // first.
                rtv_ll.removeAllViews();
                // content holds a JSON array of ChatQidBean, and each element becomes one
                // TextView. For example, three questions give three lines in rtv_ll.
                List<ChatQidBean> list = GsonUtil.ToList(item.getContent(), ChatQidBean.class);
                for (int i = 0; i < list.size(); i++) {
                    TextView view = new TextView(getContext());
                    view.setPadding(0, 7, 0, 7);
                    view.setText(list.get(i).getQuestion());
                    view.setTextColor(getContext().getResources().getColor(R.color.main_color));
                    // The anonymous listener needs a final copy of the index. A click passes that
                    // question's id and text to onClickQu.
                    int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClickQu(list.get(finalI).getId(), list.get(finalI).getQuestion());
                        }
                    });
                    rtv_ll.addView(view);
                }
            } else if (item.getQid() == 1) {
                helper.getView(R.id.rl).setVisibility(View.GONE);
                rtv_rwm.setVisibility(View.GONE);
                helper.getView(R.id.rtv_comment).setVisibility(View.VISIBLE);
                // Html.fromHtml turns the markup in content into styled text for rtv_comment.
                helper.setText(R.id.rtv_comment, Html.fromHtml(item.getContent()));
                helper.getView(R.id.tv_knw).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rl).setVisibility(View.GONE);
                helper.getView(R.id.rtv_comment).setVisibility(View.GONE);
                rtv_rwm.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), item.getKefu_code(), (ImageView) helper.getView(R.id.iv_rwm));
                helper.getView(R.id.tv_knw).setVisibility(View.GONE);
            }
        } else {
            // Right rows show content as plain text. The avatar comes from AppUtil's stored user
            // info, not from the message, and is left unchanged when there is none.
            helper.getView(R.id.rtv_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_comment, item.getContent());
            if (AppUtil.getUserInfo() != null) {
                GlideUtils.loadImageHeader(getContext(), AppUtil.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.civ_header));
            }
        }
    }

    /**
     * Callback for a tapped question, given its id and question text.
     */
    public interface onClickQu {
        void onClickQu(int qid, String question);
    }
}
