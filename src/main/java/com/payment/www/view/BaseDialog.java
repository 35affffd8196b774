/*
 * Builds and shows the app's dialogs from static methods. Each method inflates its own layout,
 * wires buttons either to close the dialog or to call back the caller, then sizes and places the
 * dialog window. All methods share the static dialog field: each call stores its new Dialog there,
 * and dismiss() and most button handlers close whatever that field holds at click time. The box
 * buy-back dialog chains into the rule dialog, which replaces the field. Width is a share of the
 * screen width, and height is wrap-content, a fraction of the screen height or a fixed size.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.activity.prizepool.PrizeRecordActivity;
import com.payment.www.adapter.ShopOrderDialogAdapter;
import com.payment.www.util.DimensionConvert;

import java.util.List;

public class BaseDialog {
    /**
     * Holds the most recently created dialog. Each show method overwrites it, so only the latest
     * one is reachable from here.
     */
    public static Dialog dialog;
    /**
     * Closes whatever dialog was stored last. Does nothing before any show method has run.
     */
    public static void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }


    /**
     * 选择订单
     * @param mContext
     * @param list
     * @param onClickListener
     */

    public static void showShopOrderDialog(final Activity mContext, List<BaseBean> list, final OnClickShopListener onClickListener){
        dialog = new Dialog(mContext, R.style.dialog_main);
        // This local copy keeps both buttons tied to this dialog even if another show method
        // replaces the static field while it is open.
        final Dialog shopDialog = dialog;
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_order,null);
        RecyclerView recyclerView=dialogView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ShopOrderDialogAdapter adapter=new ShopOrderDialogAdapter(R.layout.item_choic,list,mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {

                // Only the adapter's index changes here; the full refresh redraws every row so the
                // selected mark moves.
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
        RoundTextView rtvSure=dialogView.findViewById(R.id.rtv_sure);
        RoundTextView rtvQx=dialogView.findViewById(R.id.rtv_qx);
        rtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter's current index as it stands; this code does not check that a
                // row was picked before confirming.
                onClickListener.onClick(adapter.getIndex());
                shopDialog.dismiss();
            }
        });

        rtvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopDialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // Width copies the full display width while height wraps the content, and BOTTOM gravity
        // anchors the dialog to the lower edge of the screen.
        Display d =  mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Shows a centered prize notice whose image is loaded through GlideUtils and whose amount sits
     * in a fixed label.
     */
    public static void showPrizeDialog(final Activity mContext, String img, String price){
        dialog = new Dialog(mContext, R.style.dialog_main);
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_prize,null);

        RoundTextView rtvSure=dialogView.findViewById(R.id.rtv_sure);
        TextView tvPrice=dialogView.findViewById(R.id.tv_amount);
        ImageView ivImg=dialogView.findViewById(R.id.iv_img);
        // The price string is inserted as given between the fixed prefix and suffix, with no
        // number formatting.
        tvPrice.setText("现金劵"+price+"元");
        GlideUtils.loadImage(mContext,img,ivImg);

        rtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the prize record screen first, then closes whichever dialog the static
                // field holds at that moment.
                mContext.startActivity(new Intent(mContext, PrizeRecordActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Display d =  mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    public static void showHomeDialog(final Activity mContext, String name, String text){
        dialog = new Dialog(mContext, R.style.dialog_main);
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_home_popu,null);

        RoundTextView rtvSure=dialogView.findViewById(R.id.tv_sure);
        TextView tvName=dialogView.findViewById(R.id.tv_title);
        WebView webView=dialogView.findViewById(R.id.web_view);
        tvName.setText(name);

        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());
        // The HTML arrives as a string and is loaded with no base URL, so relative links and
        // resources in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null,
                text, "text/html", "utf-8", null);


        rtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Display d =  mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Example: on a 1080 by 1920 display the dialog is 864 px wide and 1152 px tall; the int
        // casts drop any fraction.
        p.width = (int) (d.getWidth()*0.8);
        p.height = (int) (d.getHeight()*0.6);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * 底部弹框
     * @param mContext
     * @param title
     * @param onclickListener
     * @param context
     */
    public static void showSelectDialog(Activity mContext, String title, OnitemClickListener onclickListener, String... context){
        // Because the field is cleared just before the null check, the check always passes and
        // each call builds a new Dialog.
        dialog = null;
        synchronized (mContext){
            if(dialog == null){
                // 想要设置dialog有边距，就要传入样式
                dialog = new Dialog(mContext, R.style.dialog_main);
            }
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_item, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView titile = inflate.findViewById(R.id.title);
        LinearLayout parentLayout=inflate.findViewById(R.id.parent_layout);
        titile.setText(title);

        // Each label adds two views: a tappable row and a 2 px divider. Example: labels A and B
        // add four children in the order A, divider, B, divider. No labels leaves only the title
        // and the cancel button.
        for (int i=0;i<context.length;i++){
            // The loop index is copied into a final local so each row's handler reports its own
            // zero-based position.
            final int finalI = i;
            TextView textView=new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, while setTextSize takes scaled pixels.
            textView.setPadding(0, 30, 0, 30);
            textView.setTextSize(15);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_33));
            textView.setText(context[i]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional here; the dialog closes after a tap either way.
                    if(onclickListener!=null){
                        onclickListener.onItemClick(finalI);
                    }
                    dialog.dismiss();
                }
            });
            parentLayout.addView(textView);

            TextView textTw=new TextView(mContext);
            textTw.setHeight(2);
            textTw.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            parentLayout.addView(textTw);


        }

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() is used rather than dismiss(), so any cancel listener on the dialog
                // would also run; this method sets none.
                if(dialog != null)dialog.cancel();
            }
        });
        // The isShowing check avoids calling show() on a dialog that is already visible.
        if(!dialog.isShowing()){
            dialog.show();
        }
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Multiplying by 1 keeps the full screen width in pixels.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels * 1;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }




    public static void showContentDialog(Context mContext, String title, String context, View.OnClickListener onclickListener){
        dialog = null;
        synchronized (mContext){
            if(dialog == null){
                // 想要设置dialog有边距，就要传入样式
                dialog = new Dialog(mContext, R.style.dialog_main);
            }
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_centent_item, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView titile = inflate.findViewById(R.id.title);
        TextView tvCentent=inflate.findViewById(R.id.tv_centent);
        TextView tvSure=inflate.findViewById(R.id.tv_sure);
        // With an empty or null title, the layout's own title text stays.
        if(!TextUtils.isEmpty(title))
        titile.setText(title);
        tvCentent.setText(context);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)dialog.cancel();
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs, so a dialog the callback opens
                // through this class is not the one dismissed here. The listener is called without
                // a null check.
                dismiss();
                onclickListener.onClick(view);
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Example: a 1080 px screen width gives an 864 px wide dialog.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }



    /**
     * 箱子回购
     * @param mContext
     * @param context
     * @param onclickListener
     */



    public static void showBoxHgDialog(Context mContext,  String context, String rule, View.OnClickListener onclickListener){
        dialog = null;
        synchronized (mContext){
            if(dialog == null){
                // 想要设置dialog有边距，就要传入样式
                dialog = new Dialog(mContext, R.style.dialog_main);
            }
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_box_prize_hg_item, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        RoundTextView rtvGZ = inflate.findViewById(R.id.rtv_gz);
        TextView tvCentent=inflate.findViewById(R.id.tv_centent);
        TextView tvSure=inflate.findViewById(R.id.tv_sure);

        tvCentent.setText(context);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        rtvGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy-back dialog is cancelled first. The rule dialog then opens and takes
                // over the static field.
                if(dialog != null)dialog.cancel();
                showGZDialog(mContext,"回购规则",rule);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)dialog.cancel();
            }
        });


        // The caller's listener is attached directly, so this dialog stays open after the confirm
        // tap unless that listener closes it, for example through dismiss().
        tvSure.setOnClickListener(onclickListener);
        if(!dialog.isShowing()){
            dialog.show();
        }
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        // Height is fixed at 230 dp, converted to pixels by DimensionConvert, rather than wrapping
        // its content as the other centered dialogs do.
        params.height = DimensionConvert.dip2px(mContext,230);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    public static void showGZDialog(Context mContext, String title, String rule){
        // Uses the plain dialog style rather than dialog_main. It also replaces the static field,
        // which is what the close icon later dismisses.
        dialog = new Dialog(mContext, R.style.dialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_rule, null);

        WebView webView=dialogView.findViewById(R.id.web_view);
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.iv_delete);


        dialog.show();
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);


        // The rule HTML is loaded after the window is sized, with the same null base URL and UTF-8
        // encoding as the home dialog.
        webView.loadDataWithBaseURL(null,
                rule, "text/html", "utf-8", null);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }



    /**
     * Receives the zero-based position of the tapped label in showSelectDialog.
     */
    public interface OnitemClickListener {
        void onItemClick(int position);
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Receives the order adapter's index when the order dialog is confirmed.
     */
    public interface OnClickShopListener {
        void onClick(int position);
    }



    public static void showCallPhoneDialog(Activity mContext, String title, String content, View.OnClickListener onclickListener){
        dialog = null;
        synchronized (mContext){
            if(dialog == null){
                // 想要设置dialog有边距，就要传入样式
                dialog = new Dialog(mContext, R.style.dialog_main);
            }
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_phone_item, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView titile = inflate.findViewById(R.id.title);
        TextView tvCentent=inflate.findViewById(R.id.tv_centent);
        TextView tvSure=inflate.findViewById(R.id.tv_sure);
        titile.setText(title);
        tvCentent.setText(content);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)dialog.cancel();
            }
        });


        // Same flow as showContentDialog, except that the title is always set and the confirm
        // button gets the caller's listener directly. Closing the dialog after confirm is
        // therefore up to that listener.
        tvSure.setOnClickListener(onclickListener);
        if(!dialog.isShowing()){
            dialog.show();
        }
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     *隐私协议弹框
     * @param context 上下文
     */

    public static void showPrivacyAgreemnetDialog( Activity context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {

        // The field is cleared first, so a new dialog is made on every call.
        dialog = null;
        synchronized (context) {
            if (dialog == null) {
                // 想要设置dialog有边距，就要传入样式
                dialog = new Dialog(context, R.style.dialog);
            }
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement_dialog,
                null);


        TextView tvContent = inflate.findViewById(R.id.tv_message);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A transparent highlight stops tapped link text from showing a colored box.
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        //拒绝
        RoundTextView rtvCancel = inflate.findViewById(R.id.bt_cancel);
        //同意并使用
        RoundTextView rtvConfirm = inflate.findViewById(R.id.bt_confirm);

        // Skips show() when the activity is finishing; the layout and window size are still
        // applied to the unshown dialog.
        if (!context.isFinishing()) {
            dialog.show();
        }
        dialog.setContentView(inflate);
        // Taps outside do not close this dialog, so it leaves the screen only through the caller's
        // button listeners.
        dialog.setCanceledOnTouchOutside(false);

        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 90 percent of the display width; a 1080 px display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        rtvCancel.setOnClickListener(cancelListener);
        rtvConfirm.setOnClickListener(confirmListener);

        SpannableStringBuilder spanSsb = new SpannableStringBuilder();

        spanSsb.append("感谢您信任并使用云付驿站！\r\n" +
                "您的信任对我们非常重要，云付驿站非常重视您的个人信息保护，特就《用户隐私权政策》、《用户服务协议》说明如下：\r\n" +
                "1.为提供更好的服务和体验，我们会收集、使用必要的信息。\r\n" +
                "2.为保障您的账号与使用安全、我们需要获取读取本机识别码权限；为进行日志缓存，或为您提供语音、图片、视频等下载，我们需要获取本机取存储权限。您也有权限拒绝或者取消授权。\r\n" +
                "3.我们会采取业界先进的安全措施保护您的个人隐私信息安全\r\n" +
                "4.未经您同意，我们不会从第三方获取、共享或向其提供您的信息\r\n" +
                "5.您可以查询、更正您的个人信息，我们也提供账户注销的渠道.");
        // The ranges 46 to 55 and 56 to 64 given to setSpan are fixed character positions in the
        // text above, with the end excluded. Editing any text before or inside them moves which
        // characters become clickable.
        spanSsb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each link opens WebActivity and passes the page title and address as the title
                // and url extras.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("url", "http://h5-test.example/#/pages/login/agreement?type=2");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // After the default link styling is applied, the color is switched to main_color
                // and the underline is removed.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        },46, 55, 0);

        spanSsb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://web.example/#/pages/login/agreement?type=1");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 56, 64, 0);

        // This replaces the scrolling method set earlier. LinkMovementMethod routes taps to the
        // ClickableSpans and, as a subclass of ScrollingMovementMethod, still lets the text
        // scroll.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the spans attached to the stored text, so the link styling and tap
        // handling stay in effect.
        tvContent.setText(spanSsb, TextView.BufferType.SPANNABLE);

    }

}
