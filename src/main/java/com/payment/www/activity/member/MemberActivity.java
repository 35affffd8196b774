/*
 * Shows the user's membership status and lets them buy the offered membership product. On creation
 * it requests the rules text and the status data as two independent calls. The status reply fills
 * level, percent, price and id, draws the progress bar and labels, and loads the banner list into
 * a four-column grid. The click handler reads those fields later: the ll_kt tap creates an order
 * only once both id and price have arrived, and the order reply passes that price plus the
 * returned order_id to PayActivity. Other taps open MemberPayActivity or PosShopActivity, show the
 * rules dialog, or close the screen.
 */
package com.payment.www.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.pos.PosShopActivity;
import com.payment.www.adapter.MemberFunAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.pay.PayActivity;
import com.payment.www.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity {

    private RecyclerView recyclerview;
    /**
     * The adapter is built with this list, and its rows are replaced later through adapter.setList
     * when the status reply arrives.
     */
    private List<BaseBean> list = new ArrayList<>();
    private MemberFunAdapter adapter;
    private ImageView ivTop;
    private RelativeLayout bgC;
    private TextView tvLevel;
    private TextView tvTips5;
    private ImageView ivHg;
    private TextView tvLevelTo;
    private ProgressBar progressBar;
    private LinearLayout llKt;
    private TextView tvKt;
    private RoundTextView rtvPos;
    private RelativeLayout layoutActivityTitleBar;
    private TextView tvTai;
    private RoundTextView rtvGenduo;
    private ImageView ivX;
    private TextView tvTips4;
    private ImageView ivBackL;
    private TextView tvGz;
    /**
     * Holds the value from the status reply that is passed directly to the progress bar.
     */
    private int percent;
    /**
     * Filled only by a successful getupgrade_rules reply; both failure callbacks are empty, so
     * after a failure the field keeps its previous value, which starts as null.
     */
    private String upgrade_rules;
    /**
     * Level label from the status reply; it is used both in tvLevelTo and at the start of the tvKt
     * price line.
     */
    private String level = "";
    /**
     * Product id and price from the nested products object; both stay null until getData succeeds,
     * and the ll_kt tap checks for that.
     */
    private String id;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter must exist before the requests start, because getData's success
        // callback writes straight into progressBar, the labels and adapter.
        initView();
        // The two requests do not depend on each other, and nothing fixes which reply comes first.
        getupgrade_rules();    //规则
        getData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // Hides the base class's title bar, since this layout has its own header views.
        setTitleBarEnable(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_member;
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new MemberFunAdapter(R.layout.item_member_fun, list, mContext);
        recyclerview.setAdapter(adapter);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        bgC = (RelativeLayout) findViewById(R.id.bg_c);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvTips5 = (TextView) findViewById(R.id.tv_tips5);
        ivHg = (ImageView) findViewById(R.id.iv_hg);
        tvLevelTo = (TextView) findViewById(R.id.tv_level_to);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        llKt = (LinearLayout) findViewById(R.id.ll_kt);
        // Every view registered here sends its clicks to this activity's onClick, so each one
        // needs a matching case there.
        llKt.setOnClickListener(this);
        tvKt = (TextView) findViewById(R.id.tv_kt);
        rtvPos = (RoundTextView) findViewById(R.id.rtv_pos);
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        tvTai = (TextView) findViewById(R.id.tv_tai);
        rtvGenduo = (RoundTextView) findViewById(R.id.rtv_genduo);
        rtvGenduo.setOnClickListener(this);
        rtvPos.setOnClickListener(this);
        ivX = (ImageView) findViewById(R.id.iv_x);
        ivX.setOnClickListener(this);
        tvTips4 = (TextView) findViewById(R.id.tv_tips4);
        ivBackL = (ImageView) findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        tvGz = (TextView) findViewById(R.id.tv_gz);
        tvGz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_l:
                finish();
                break;
            case R.id.iv_x:
                startIntent(MemberPayActivity.class);
                break;
            case R.id.ll_kt:
                // A tap that comes before the status reply does nothing, so no order is sent
                // without a product id.
                if (id != null && price != null) {
                    createOrder(id);
                }
                break;
            case R.id.rtv_pos:
                startIntent(PosShopActivity.class);
                break;
            case R.id.rtv_genduo:
                startIntent(MemberPayActivity.class);
                break;
            case R.id.tv_gz:
                // Shows whatever upgrade_rules holds at tap time, which depends on whether the
                // rules request has finished.
                BaseDialog.showGZDialog(mContext, "规则说明", upgrade_rules);
                break;
        }
    }

    //开通会员
    private void createOrder(String id) {
        JsonData mParam = JsonData.newMap();
        mParam.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                PayActivity.startPay(mContext, price, data.optJson("data").optString("order_id"), 6);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/user/index/create-order", mParam);
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // All product values come from the nested products object; for example, level "A"
                // and price "99" make tvKt read "A会员开通  ¥99/年".
                JsonData jsonData = data.optJson("data");
                level = jsonData.optString("level");
                percent = jsonData.optInt("percent");
                price = jsonData.optJson("products").optString("price");
                id = jsonData.optJson("products").optString("id");
                progressBar.setProgress(percent);
                tvLevel.setText(jsonData.optJson("products").optString("tips3"));
                tvLevelTo.setText(level);
                tvTips5.setText(jsonData.optJson("products").optString("tips5"));
                tvTips4.setText(jsonData.optJson("products").optString("tips4"));
                tvTai.setText(jsonData.optString("tai"));
                tvKt.setText(level + "会员开通  " + "\u00a5" + jsonData.optJson("products").optString("price") + "/年");
                // The banner field arrives as a JSON string and is parsed into BaseBean items for
                // the four-column grid.
                adapter.setList(GsonUtil.ToList(jsonData.optString("banner"), BaseBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/user/index/index", data);
    }


    //获取规则
    private void getupgrade_rules() {
        JsonData data = JsonData.newMap();
        data.put("name", "upgrade_rules");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Stores the whole data value as text for the rules dialog.
                upgrade_rules = data.optString("data");
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/index/config", data);
    }
}
