/*
 * Shows a full-screen prompt for an order that already exists and, when the user taps iv_k, asks
 * the server to draw prizes for it. The constructor only stores the activity, the order id and the
 * count. The iv_k handler in showPrizeStartDialog closes the prompt and calls prizeStart.
 * prizeStart posts order_id and number, then passes the parsed prize list and share url to
 * BoxJianPingDialog, which shows the results. Server errors and request failures only raise a
 * toast.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bumptech.glide.Glide;
import com.payment.www.R;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BoxPrizeDialogBean;

import java.util.List;

public class BoxCoujianDialog {

    /**
     * number is the count of prizes to draw. It chooses the image in iv_num and is also sent with
     * the draw request.
     */
    public BoxCoujianDialog(Activity context, String order_id, int number) {
        this.mContext = context;
        this.order_id = order_id;
        this.number = number;
    }

    private Dialog dialog;
    private Activity mContext;
    private String order_id;
    private int number;

    public void showPrizeStartDialog() {
        dialog = new Dialog(mContext, R.style.dialog_main);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_box_prize_star, null);
        TextView tv_clock = (TextView) view.findViewById(R.id.tv_clock);
        ImageView iv_num = (ImageView) view.findViewById(R.id.iv_num);
        ImageView iv_k = (ImageView) view.findViewById(R.id.iv_k);
        ImageView iv_gif = (ImageView) view.findViewById(R.id.iv_gif);
        Glide.with(mContext).load(R.mipmap.gif_prize).into(iv_gif);
        // A count of exactly 1 keeps the layout's own image in iv_num. Any other value, including
        // 0, swaps in mh_ps_lk.
        if (number != 1) {
            iv_num.setImageResource(R.mipmap.mh_ps_lk);
        }
        tv_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The prompt closes first and then the draw is requested. Nothing reopens it if the
        // request fails; only a toast appears.
        iv_k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prizeStart();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window spans the full display width, and height -1 is MATCH_PARENT, so the centered
        // prompt covers the screen.
        Display defaultDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams reLayoutParams = dialog.getWindow().getAttributes();
        reLayoutParams.width = defaultDisplay.getWidth();
        reLayoutParams.height = -1;
        dialog.getWindow().setAttributes(reLayoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void prizeStart() {
        JsonData data = JsonData.newMap();
        data.put("order_id", order_id);
        data.put("number", number);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                dialog.dismiss();
                // The reply is read as data.prize and data.url. prize is taken as a JSON string
                // and parsed by GsonUtil into BoxPrizeDialogBean entries.
                JsonData jsonData = data.optJson("data");
                List<BoxPrizeDialogBean> beanList = GsonUtil.ToList(jsonData.optString("prize"), BoxPrizeDialogBean.class);
                // The share url comes from the nested "data" object, as the prize list does.
                String url = jsonData.optString("url");
                // The same number goes to the results dialog, which uses it to decide how many
                // entries of beanList to lay out as images.
                BoxJianPingDialog dialog = new BoxJianPingDialog(mContext, number, beanList);
                dialog.setUrlShare(url);
                dialog.showPrizeStartDialog();
            }

            @Override
            public void onBaseError(String code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                Toast.makeText(mContext, code, Toast.LENGTH_SHORT).show();
            }
        }.post(mContext, "http://api.test.example/api/v1/box/prize/start", data);
    }
}
