/*
 * Binds PubuBean posts into a cell showing the title, nickname, like count, author avatar and a
 * cover image. When source_id is 1, the first entry of images is the cover and the play icon is
 * hidden. Any other value uses video_image as the cover, shows the play icon and replaces the
 * title with the post content. The cover is fetched as a bitmap through Glide. When it arrives,
 * the view's height is set from the bitmap's aspect ratio at half the screen width, capped at a
 * third of the screen height.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PubuBean;
import com.payment.www.util.AppUtil;

import java.util.List;

public class PubudAdapter extends BaseQuickAdapter<PubuBean, BaseViewHolder> {

    private Context context;

    public PubudAdapter(int layoutResId, @Nullable List<PubuBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PubuBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getNickname());
        // Appending an empty string turns the numeric like count into text, so the text form of
        // setText is used.
        helper.setText(R.id.tv_num, item.getLike_number()+"");


        String url="";
        ImageView ivBg=(ImageView)helper.getView(R.id.iv_img);

            if(item.getSource_id()==1){
                // An empty images list yields an empty URL, so get(0) is never called on an empty
                // list.
                url=item.getImages().isEmpty() ? "" : item.getImages().get(0);
                helper.getView(R.id.iv_bf).setVisibility(View.GONE);
            }else{
                url=item.getVideo_image();
                helper.getView(R.id.iv_bf).setVisibility(View.VISIBLE);
            }
            // Repeats the source_id test. For non-image posts it overwrites the title set above
            // with the content text.
            if(item.getSource_id()==1){
                helper.getView(R.id.iv_bf).setVisibility(View.GONE);
            }else{
                helper.setText(R.id.tv_title, item.getContent());
                helper.getView(R.id.iv_bf).setVisibility(View.VISIBLE);
            }
        GlideUtils.loadImageHeader(context, item.getAvatar(), helper.getView(R.id.civ_header));


        // fitCenter scaling, the placeholder on error, and disk caching of the decoded resource.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(R.mipmap.placeholder)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        ImageView finalIvBg = ivBg;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(finalIvBg) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Keep the image's aspect ratio at half the screen width, capped at a third of the screen height
                        ViewGroup.LayoutParams layoutParams = finalIvBg.getLayoutParams();
                        // Worked example: a 400-wide, 600-tall bitmap gives 1.5. On a
                        // 1080-pixel-wide screen the height becomes 1.5 × 1080 / 2 = 810. On a
                        // 2160-pixel-tall screen the cap is 720, so 720 is used.
                        float multiple = (float) resource.getHeight() / (float) resource.getWidth();
                        layoutParams.height = (int) (multiple * getScreenWidth(context) / 2f);

                        if (layoutParams.height>AppUtil.getHeightPixels(context)/3.0){
                            layoutParams.height= (int) (AppUtil.getHeightPixels(context)/3.0);
                        }

                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        finalIvBg.setLayoutParams(layoutParams);
                        // Calling super after the resize lets the base target place the bitmap
                        // into the view.
                        super.onResourceReady(resource, transition);
                    }
                });

    }
    /**
     * Reads the display width in pixels from the WindowManager. This runs on every image load, and
     * the result is not cached.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
