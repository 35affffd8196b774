/*
 * Shows a share sheet at the bottom of the screen and turns taps on its options into WeChat link
 * shares. A caller sets the link data with setData and an optional onClick callback, then calls
 * showChooseDialog. That method stores the Activity, inflates the layout, routes the option rows
 * to this object and sizes the window full width at the bottom. A tap on an option reports its
 * code to the callback and then runs share, which picks a thumbnail, passes everything to
 * WeChatShareUtils and closes the dialog. The fields are read at tap time, so setData can be
 * called any time before the tap.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.payment.www.R;
import com.payment.www.bean.ShareBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.WeChatShareUtils;

public class ShareDialog implements View.OnClickListener {

    private ShareBean bean = new ShareBean();
    private LinearLayout llPyq, llHy, llQq;
    private TextView tvQx, tvSure;
    public Dialog dialog;
    public Activity mContext;

    /**
     * These start as empty strings, so share shows the loading toast and returns until setData
     * supplies a non-empty url.
     */
    private String imgUrl = "", url = "", title = "", description = "";

    public void setData(String title, String url, String imgUrl, String description) {
        this.imgUrl = imgUrl;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    /**
     * Optional; a null value only skips the notification, and sharing still happens.
     */
    public onClick click;

    public void setClick(onClick click) {
        this.click = click;
    }

    @Override
    public void onClick(View view) {
        // The codes passed to onListener and share match (1 for moments, 0 for chat). The callback
        // runs first, even when share then stops because url is empty.
        switch (view.getId()) {
            case R.id.ll_pyq:
                if (click != null) {
                    click.onListener(1);
                }
                share(1);
                break;
            case R.id.ll_hy:
                if (click != null) {
                    click.onListener(0);
                }
                share(0);
                break;
        }
    }

    //微信分享
    private void share(final int type) {
        // mContext and dialog are set only in showChooseDialog, so share depends on the dialog
        // having been shown through it.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "正在加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty imgUrl uses the launcher icon as the thumbnail and shares at once.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The load is asynchronous, so the share runs later in onResourceReady, after the
            // dialog below is already dismissed. If the image fails to load, the launcher icon is used.
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            WeChatShareUtils.getInstance(mContext).shareUrl(url, title, AppUtil.getShareBitmap(resource), description, type);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            WeChatShareUtils.getInstance(mContext).shareUrl(url, title, AppUtil.getShareBitmap(mContext.getDrawable(R.mipmap.ic_launcher_foreground)), description, type);
                        }
                    });
        } else {
            WeChatShareUtils.getInstance(mContext).shareUrl(url, title, AppUtil.getShareBitmap(mContext.getDrawable(R.mipmap.ic_launcher_foreground)), description, type);
        }
        // Dismissal happens right away on every path past the url check, without waiting for the
        // Glide load.
        dialog.dismiss();
    }

    public interface OnClickListener {
        void onClick(String url);
    }

    public interface onClick {
        /**
         * @param posion 0:会话,1:朋友圈
         */
        void onListener(int posion);
    }

    /**
     * The three option rows report to this object's onClick, which switches on the view id. The
     * cancel text gets its own listener in showChooseDialog.
     */
    private void initView(View view) {
        llPyq = (LinearLayout) view.findViewById(R.id.ll_pyq);
        llHy = (LinearLayout) view.findViewById(R.id.ll_hy);
        llQq = (LinearLayout) view.findViewById(R.id.ll_qq);
        tvQx = (TextView) view.findViewById(R.id.tv_qx);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        llPyq.setOnClickListener(this);
        llHy.setOnClickListener(this);
        llQq.setOnClickListener(this);
    }

    public void showChooseDialog(Activity mContext) {
        this.mContext = mContext;
        // The dialog is built with the given Activity, and that Activity is kept in mContext for
        // share, toasts and Glide.
        dialog = new Dialog(mContext, R.style.dialog_main); // 创建Dialog
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_share, null);
        initView(view);
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Content, cancel behaviour, animation, width and gravity are applied after show, to the
        // window the dialog now has.
        dialog.show();
        // 将布局设置给Dialog
        dialog.setContentView(view);
        // 点击对话框外部时关闭对话框
        dialog.setCanceledOnTouchOutside(true);
        //获取当前Activity所在的窗体
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 设置宽度
        p.width = d.getWidth();
        // 设置底部动画效果
        dialog.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The null check lets this be called before showChooseDialog without failing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
