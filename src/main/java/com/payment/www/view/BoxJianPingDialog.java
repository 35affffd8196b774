/*
 * Shows the results of a draw. A single prize appears as one large image and several prizes as
 * rows of images, with actions to share, open the prize library or go back to a box. The
 * constructor takes the activity, the prize count and the prize list. The share link comes from
 * setUrlShare and is read only when the share text is tapped, so it can be set any time before
 * then. showPrizeStartDialog builds, fills and shows the full-screen dialog in one pass.
 */
package com.payment.www.view;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payment.www.R;
import com.payment.www.activity.blindbox.BoxPrizeLibraryActivity;
import com.payment.www.activity.blindbox.MhDetailsActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BoxPrizeDialogBean;
import com.payment.www.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BoxJianPingDialog {

    public BoxJianPingDialog(Activity context, int number, List<BoxPrizeDialogBean> list) {
        this.mContext = context;
        this.number = number;
        this.list = list;
    }

    private Dialog dialog;
    String urlShare = "";
    private Activity mContext;
    private int number;
    /**
     * list must hold at least number entries, and at least one when number is 1 or less, since the
     * layout reads list.get(i) for each shown prize.
     */
    private List<BoxPrizeDialogBean> list;

    public void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }

    public void showPrizeStartDialog() {
        dialog = new Dialog(mContext, R.style.dialog_main);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_box_prize, null);
        TextView tv_clock = (TextView) view.findViewById(R.id.tv_clock);
        TextView tv_iv_fx = (TextView) view.findViewById(R.id.tv_fx);
        RoundTextView rtvCk = (RoundTextView) view.findViewById(R.id.rtv_ck);
        RoundTextView rtvJxk = (RoundTextView) view.findViewById(R.id.rtv_jxk);
        CircleImageView civDk = (CircleImageView) view.findViewById(R.id.civ_dk);
        LinearLayout ll_dk = (LinearLayout) view.findViewById(R.id.ll_dk);
        LinearLayout ll_lk = (LinearLayout) view.findViewById(R.id.ll_lk);
        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        rtvCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prize library opens without closing this dialog, which is still there when
                // the user comes back.
                mContext.startActivity(new Intent(mContext, BoxPrizeLibraryActivity.class));
            }
        });

        tv_iv_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and message are fixed text; only urlShare varies, and the third argument
                // is passed as null.
                ShareDialog dialog = new ShareDialog();
                dialog.setData("云付驿站", urlShare, null, "欢迎使用云付驿站！");
                dialog.showChooseDialog(mContext);
            }
        });
        // Counts above 1 use the multi-prize block ll_lk. A count of 1 or less shows the single
        // image in civDk from list.get(0).
        if (number > 1) {
            ll_lk.setVisibility(View.VISIBLE);
            ll_dk.setVisibility(View.GONE);
            // Exactly five prizes split 3 + 2: i = 0..2 go to ll_1, and i = 3 and 4 go to ll_2.
            // ll_2 gets 120 px of side padding, which narrows its row so the two items sit nearer
            // the middle.
            if (number == 5) {
                // Five prizes: three in the first row, the rest padded in the second
                for (int i = 0; i < number; i++) {
                    View iv = mContext.getLayoutInflater().inflate(R.layout.box_iv_img, null);
                    RoundedImageView civImg = (RoundedImageView) iv.findViewById(R.id.civ_img);
                    GlideUtils.loadImage(mContext, list.get(i).getImage(), civImg);
                    LinearLayout ll_item = new LinearLayout(mContext);
                    // Weight 1 makes the wrappers in one row share its width equally, and CENTER
                    // gravity centers each image within its share.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1);
                    ll_item.setGravity(Gravity.CENTER);
                    ll_item.setLayoutParams(layoutParams);
                    ll_item.addView(iv);
                    if (i < 3) {
                        ll_1.addView(ll_item);
                    } else {
                        ll_2.setPadding(120, 0, 120, 0);
                        ll_2.addView(ll_item);
                    }
                }
            } else {
                // Any other count above 1 puts the first five images in ll_1 and the rest in ll_2.
                // For example, 10 gives 5 + 5 and 3 gives 3 + 0.
                for (int i = 0; i < number; i++) {
                    View iv = mContext.getLayoutInflater().inflate(R.layout.box_iv_img, null);
                    RoundedImageView civImg = (RoundedImageView) iv.findViewById(R.id.civ_img);
                    GlideUtils.loadImage(mContext, list.get(i).getImage(), civImg);
                    LinearLayout ll_item = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1);
                    ll_item.setGravity(Gravity.CENTER);
                    ll_item.setLayoutParams(layoutParams);
                    ll_item.addView(iv);
                    if (i < 5) {
                        ll_1.addView(ll_item);
                    } else {
                        ll_2.addView(ll_item);
                    }
                }
            }
        } else {
            ll_lk.setVisibility(View.GONE);
            ll_dk.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, list.get(0).getImage(), civDk);
        }
        tv_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // After closing, this reads the box id saved under "Box_id" in shared preferences, or 0 if
        // none, and opens that box's details page.
        rtvJxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int isMhId = AppUtil.sharedPreferencesGetInt("Box_id",0);
                mContext.startActivity(new Intent(mContext, MhDetailsActivity.class).putExtra("boxId", isMhId));
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window is full width with height -1 (MATCH_PARENT) and centered, so the results
        // cover the screen.
        Display defaultDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams reLayoutParams = dialog.getWindow().getAttributes();
        reLayoutParams.width = defaultDisplay.getWidth();
        reLayoutParams.height = -1;
        dialog.getWindow().setAttributes(reLayoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void prizeStart() {
        JsonData data = JsonData.newMap();

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                dialog.dismiss();
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/box/prize/start", data);
    }
}
