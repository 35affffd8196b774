/*
 * Binds each short-video post to a row: avatar, nickname, text, the four counters, a video player
 * with its poster, and the like, collect and follow controls. Tapping like, collect or follow
 * calls a private method that posts a toggle request. Only when the server answers OK does that
 * method flip the flag on the bean, adjust its counter and restyle the same holder, so a failed
 * request changes nothing and just shows a toast. The bean is the state shared between binding and
 * these callbacks, and follow changes are also broadcast on RxBus under "is_follow".
 */
package com.payment.www.activity.communityy.tiktok;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.communityy.tiktok.view.JzvdStdTikTok;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.AppUtil;
import com.tamsiree.rxkit.view.RxToast;

import java.util.List;

public class TikTokAdapter extends BaseQuickAdapter<tiktokBean, BaseViewHolder> {
    private Context context;

    public TikTokAdapter(int layoutResId,List<tiktokBean> list,Context context) {
        super(layoutResId,list);
        this.context = context;
        // Comment and share taps are not handled here; they go to whatever child-click listener
        // the owner registers on this adapter.
        addChildClickViewIds(R.id.ll_pl, R.id.ll_zf);

    }

    @Override
    protected void convert(BaseViewHolder holder, tiktokBean data) {
        GlideUtils.loadImage(context,data.getAvatar(),(ImageView) holder.getView(R.id.civ_header));
        holder.setText(R.id.ll_name,"@"+data.getNickname());
        // The content is parsed as HTML and then concatenated into a String, so the markup is
        // removed and only plain text is shown.
        holder.setText(R.id.tv_content,""+ Html.fromHtml(""+data.getContent()));
        holder.setText(R.id.tv_dz_num,""+data.getLike_number());
        holder.setText(R.id.tv_pl_num,""+data.getComment_number());
        holder.setText(R.id.tv_sc_num,""+data.getCollect_number());
        holder.setText(R.id.tv_zf_num,""+data.getShare_number());
        JzvdStdTikTok jzvdStdTikTok= holder.getView(R.id.videoplayer);
        // Each bind points the recycled player at this post's video URL, and the poster image is
        // loaded into the player's own poster view below.
        jzvdStdTikTok.setUp(data.getVideo(),"", 0);
        GlideUtils.loadImage(context,data.getVideo_image(), jzvdStdTikTok.posterImageView);
        if (data.getIs_like()==0) {
            holder.setImageResource(R.id.iv_dz,R.mipmap.iv_tk_ax);
        }else {
            holder.setImageResource(R.id.iv_dz,R.mipmap.iv_tk_ax_y);
        }
        if (data.getIs_collect()==0) {
            holder.setImageResource(R.id.iv_sc,R.mipmap.iv_tk_xx);
        }else {
            holder.setImageResource(R.id.iv_sc,R.mipmap.iv_tk_xx_y);
        }
        if (data.getIs_follow()==0) {
            holder.getView(R.id.rtv_gz).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.rtv_gz).setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so a recycled holder acts on the bean it
        // currently shows. The type sent is the opposite of the current state: is_like 1 sends 2,
        // and any other value sends 1. Collect and follow work the same way.
        holder.getView(R.id.ll_dz).setOnClickListener(v -> {
            setLike(data.getIs_like() == 1?2:1,data.getId(),data,holder);
        });
        holder.getView(R.id.ll_sc).setOnClickListener(v -> {
            setCollect(data.getIs_collect() == 1?2:1,data.getId(),data,holder);
        });
        holder.getView(R.id.rtv_gz).setOnClickListener(v -> {
            setFollow(data.getIs_follow() == 1?2:1,data.getUser_id(),data,holder);
        });

        // This block sets the follow button's final visibility, overriding the one set above. The
        // button is hidden on the user's own posts, e.g. user_id 7 with logged-in id 7, and is
        // otherwise shown only while is_follow is 0.
        if (AppUtil.getUserInfo() != null){
            if (data.getUser_id() ==  AppUtil.getUserInfo().getId()){
                holder.getView(R.id.rtv_gz).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.rtv_gz).setVisibility(data.getIs_follow()==0 ? View.VISIBLE : View.GONE);
            }
        }else {
            holder.getView(R.id.rtv_gz).setVisibility(data.getIs_follow()==0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sends type 1 to follow or 2 to unfollow the post's author. On success is_follow becomes 1
     * for type 1 and 0 for type 2, the updated bean is posted on RxBus, and the button is shown
     * again only when not following.
     */
    private void setFollow(int type, int user_id, tiktokBean data, BaseViewHolder holder) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("type",type);
        jsonData.put("follow_user_id",user_id);
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data1) {
                RxToast.showToast(data1.optString("msg"));
                data.setIs_follow(type==1?1:0);
                RxBus.getInstance().post("is_follow", data);
                if (data.getIs_follow()==0){
                    holder.getView(R.id.rtv_gz).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.rtv_gz).setVisibility(View.GONE);
                }

            }

            @Override
            public void onBaseError(String code, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                RxToast.showToast(msg);
            }
        }.post(context, "http://api.example/api/v1/community/index/follow",jsonData);
    }

    /**
     * Sends type 1 to like or 2 to unlike the post. On success the heart icon and the count follow
     * the new state: with 12 likes, type 1 gives 13 and the filled icon, and type 2 gives 11.
     */
    private void setLike(int type, int id, tiktokBean data,BaseViewHolder holder) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("community_id",id);
        jsonData.put("type",type);
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data1) {
                RxToast.showToast(data1.optString("msg"));
                data.setIs_like(type==1?1:0);
                if (data.getIs_like()==0){
                    holder.setImageResource(R.id.iv_dz,R.mipmap.iv_tk_ax);
                    data.setLike_number(data.getLike_number()-1);
                }else {
                    holder.setImageResource(R.id.iv_dz,R.mipmap.iv_tk_ax_y);
                    data.setLike_number(data.getLike_number()+1);
                }
                holder.setText(R.id.tv_dz_num,""+data.getLike_number());
            }

            @Override
            public void onBaseError(String code, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                RxToast.showToast(msg);
            }
        }.post(context, "http://api.example/api/v1/community/index/like",jsonData);
    }

    /**
     * Same flow as setLike for the collect control: type 1 sets is_collect and adds one to
     * collect_number, type 2 clears it and subtracts one, and errors only show a toast.
     */
    private void setCollect(int type, int id, tiktokBean data,BaseViewHolder holder) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("community_id",id);
        jsonData.put("type",type);
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data1) {
                RxToast.showToast(data1.optString("msg"));

                data.setIs_collect(type==1?1:0);
                if (data.getIs_collect()==0){
                    holder.setImageResource(R.id.iv_sc,R.mipmap.iv_tk_xx);
                    data.setCollect_number(data.getCollect_number()-1);
                }else {
                    holder.setImageResource(R.id.iv_sc,R.mipmap.iv_tk_xx_y);
                    data.setCollect_number(data.getCollect_number()+1);
                }
                holder.setText(R.id.tv_sc_num,""+data.getCollect_number());
            }

            @Override
            public void onBaseError(String code, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                RxToast.showToast(msg);
            }
        }.post(context, "http://api.example/api/v1/community/index/collect",jsonData);
    }
}
