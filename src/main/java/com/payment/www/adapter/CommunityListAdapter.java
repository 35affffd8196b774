/*
 * Binds each community post to a feed row: author avatar and name, a follow button, the title, an
 * optional address, comment and like counts, a cover image and a strip of liker avatars. convert
 * runs every time a row is bound. Rows are recycled, so every view it touches is set on both
 * branches of each condition. Posts with source_id 1 show their first image. Other posts show a
 * video cover with a play marker, and their content replaces the title.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.CommunityListBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;

import org.jetbrains.annotations.NotNull;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityListBean, BaseViewHolder> {

    /**
     * Used for Glide loads and for dp-to-px conversion of the liker avatars.
     */
    private Context context;

    public CommunityListAdapter(int layoutResId, List<CommunityListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Only taps on these two views reach the child-click listener the hosting screen sets on
        // this adapter.
        addChildClickViewIds(R.id.rtv_is_follow,R.id.tv_like_number);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CommunityListBean item) {
        RoundTextView rtvIsFollow = baseViewHolder.getView(R.id.rtv_is_follow);
        // The follow button is hidden only when a logged-in user's id equals the post author's id.
        // With no user info it stays visible.
        if (AppUtil.getUserInfo() != null) {
            if (item.getUser_id() == AppUtil.getUserInfo().getId()) {
                rtvIsFollow.setVisibility(View.GONE);
            } else {
                rtvIsFollow.setVisibility(View.VISIBLE);
            }
        }else {
            rtvIsFollow.setVisibility(View.VISIBLE);
        }
        // is_follow 1 shows the "followed" style. Any other value shows the "+follow" prompt. Both
        // color and text are set so a reused row drops the previous post's look.
        if (item.getIs_follow() == 1)
        {
            rtvIsFollow.getDelegate().setBackgroundColor(Color.parseColor("#BBBCCD"));
            rtvIsFollow.setText("已关注");
        }else {
            rtvIsFollow.getDelegate().setBackgroundColor(Color.parseColor("#2D93F3"));
            rtvIsFollow.setText("+关 注");
        }

        baseViewHolder.setText(R.id.tv_nickname, item.getNickname());
        baseViewHolder.setText(R.id.tv_create_time, item.getCreate_time());
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // An empty or null address hides the whole address row instead of leaving a blank label.
        if (TextUtils.isEmpty(item.getAddress())) {
            baseViewHolder.getView(R.id.ll_address).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.ll_address).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_address, item.getAddress());
        }
        // Appending "" passes a String, so the count is shown as text rather than being read as a
        // string resource id.
        baseViewHolder.setText(R.id.tv_comment_number, item.getComment_number() + "");
        baseViewHolder.setText(R.id.tv_like_number, item.getLike_number() + "");
        GlideUtils.loadImageHeader(context, item.getAvatar(), (ImageView) baseViewHolder.getView(R.id.civ_header));

        // source_id 1 is an image post. With an empty image list the default placeholder is loaded
        // into the same view.
        if (item.getSource_id() == 1) {
            if (item.getImages().size() > 0) {
                GlideUtils.loadImage(context, item.getImages().get(0), (ImageView) baseViewHolder.getView(R.id.iv_img), R.mipmap.img_default);
            } else {
                GlideUtils.loadImage(context, R.mipmap.img_default, (ImageView) baseViewHolder.getView(R.id.iv_img), R.mipmap.img_default);
            }
            baseViewHolder.getView(R.id.iv_bf).setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, item.getVideo_image(), (ImageView) baseViewHolder.getView(R.id.iv_img), R.mipmap.img_default);
            baseViewHolder.getView(R.id.iv_bf).setVisibility(View.VISIBLE);
            // Replaces the title set above, so non-image posts show their content in that slot.
            baseViewHolder.setText(R.id.tv_title, item.getContent());
        }

        //个人头像
        LinearLayout ll_like_users = baseViewHolder.getView(R.id.ll_like_users);
        // The container is cleared on every bind. Without this, a recycled row would stack new
        // avatars onto the old ones.
        ll_like_users.removeAllViews();

        CircleImageView circleImageView;
        // Every liker gets a 20dp circle with a 3dp right margin. All likers are added, not just
        // the first few.
        for (int i = 0; i < item.getLike_users().size(); i++) {
            circleImageView = new CircleImageView(context);
            int widthheight = DimensionConvert.dip2px(context, 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthheight, widthheight);
            int margin = DimensionConvert.dip2px(context, 3);
            layoutParams.setMargins(0, 0, margin, 0);
            GlideUtils.loadImageHeader(context, item.getLike_users().get(i).getAvatar(), circleImageView);
            ll_like_users.addView(circleImageView, layoutParams);
        }

        // For example, 6 likers shows the label with 6. Five or fewer hides the label.
        if (item.getLike_users().size() > 5) {
            baseViewHolder.setVisible(R.id.tv_num,true);
            baseViewHolder.setText(R.id.tv_num,"等"+item.getLike_users().size()+"人点赞");
        } else {
            baseViewHolder.setVisible(R.id.tv_num,false);
        }
    }
}
