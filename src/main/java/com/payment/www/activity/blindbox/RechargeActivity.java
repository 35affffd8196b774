/*
 * Runs a three-tab screen for points, coins and cash. The tabs cover exchanging points for coins,
 * transferring coins to another username, and buying coins either as a preset package or as a
 * typed amount. onCreate reads the starting tab, looks up the views, then fires one request for
 * the exchange data and three for the tabs' HTML descriptions. All four answer asynchronously and
 * fill views and fields as they arrive. The exchangeBean field is the shared state: each data load
 * replaces it, and the conversion preview, the package grid and order creation all read it. Every
 * successful exchange, transfer or order reloads that data so balances refresh.
 */
package com.payment.www.activity.blindbox;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.ExChangeAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ExchangeBean;
import com.payment.www.pay.PayActivity;
import com.payment.www.util.Arith;
import com.payment.www.view.BaseDialog;

/**
 * Handles clicks for its own tab labels and buttons by overriding onClick, which initView
 * registers with this activity as the listener.
 */
public class RechargeActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private ImageView ivBg;
    private WebView webView;
    private ExChangeAdapter adapter;
    private TextView bonCz, bonZz, bonDh, tvMb, tvCurrency, tv1, tv2, tv3;
    private EditText edJf, edJb, edAccout, edXz;
    private TextView tvScoreExplain, tvScore, tvX1, tvX2, tvX3;
    private RoundTextView rtvJbye;
    private RoundLinearLayout rll1;
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout llJb, llJf, llJfdh, llJbzz, llXjcz;
    /**
     * Current tab, 1 to 3, written only by setOnChoic; getDesc reads it to decide whether a points
     * description that arrives late is rendered at once.
     */
    private int type = 1;
    /**
     * Starts as an empty instance so the adapter built in initView has a bean to read before the
     * first response; getData then replaces it wholesale.
     */
    private ExchangeBean exchangeBean = new ExchangeBean();
    /**
     * HTML description caches, empty until the matching getDesc response lands; setOnChoic skips
     * the web view while a cache is still empty.
     */
    private String score_box_desc = "", recharge_desc = "", box_transfer_desc = "";
    private double bili = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分兑换");
        // Falls back to the points tab when the launching intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        txtRightBar.setText("充值记录");
        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(RechargeRecordActivity.class);
            }
        });
        // initView must run before the requests because every network callback writes into views
        // that it looks up.
        initView();
        getData();
        getDesc("score_box_desc");
        getDesc("box_transfer_desc");
        getDesc("recharge_desc");
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        ivBg = findViewById(R.id.iv_bg);
        tv1 = findViewById(R.id.tv_1);
        tvX1 = findViewById(R.id.tv_x1);
        tv2 = findViewById(R.id.tv_2);
        tvX2 = findViewById(R.id.tv_x2);
        tv3 = findViewById(R.id.tv_3);
        tvX3 = findViewById(R.id.tv_x3);
        recyclerview = findViewById(R.id.recyclerview);

        // Three preset packages per row.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The list passed here comes from the placeholder bean; getData swaps in the real package
        // list through setList once the server answers.
        adapter = new ExChangeAdapter(R.layout.item_box_exchange, exchangeBean.getRecharge(), mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing the typed amount fires the edXz watcher with empty text, which leaves
                // the index alone, so the package just picked stays selected.
                RechargeActivity.this.adapter.setIndex(position);
                RechargeActivity.this.adapter.notifyDataSetChanged();
                edXz.setText("");
            }
        });
        llJf = findViewById(R.id.ll_jf);
        tvScore = findViewById(R.id.tv_score);
        tvScoreExplain = findViewById(R.id.tv_score_explain);
        rtvJbye = findViewById(R.id.rtv_jbye);
        llJb = findViewById(R.id.ll_jb);
        tvCurrency = findViewById(R.id.tv_currency);

        llJfdh = findViewById(R.id.ll_jfdh);
        rll1 = findViewById(R.id.rll1);
        edJf = findViewById(R.id.ed_jf);
        tvMb = findViewById(R.id.tv_mb);
        bonDh = findViewById(R.id.bon_dh);

        llJbzz = findViewById(R.id.ll_jbzz);
        edAccout = findViewById(R.id.ed_accout);
        edJb = findViewById(R.id.ed_jb);
        bonZz = findViewById(R.id.bon_zz);

        llXjcz = findViewById(R.id.ll_xjcz);
        edXz = findViewById(R.id.ed_xz);
        bonCz = findViewById(R.id.bon_cz);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        bonDh.setOnClickListener(this);
        bonZz.setOnClickListener(this);
        bonCz.setOnClickListener(this);
        // Called last among the setup steps because it toggles the visibility of the sections and
        // markers found above; at this point the description caches are still empty, so only the
        // title, colours and background change.
        setOnChoic(type);

        edXz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any custom amount deselects the package (index -1), so createOrder sends
                // a custom-amount order; a package pick and a typed amount never both stay active.
                if (s.toString().length() > 0) {
                    adapter.setIndex(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        edJb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Smaller text while the field is empty, larger once anything is entered; edJf
                // below uses the same pattern with other sizes.
                if (s.length() == 0) {
                    edJb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    edJb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edJf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    edJf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    edJf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                // Live preview of the coins the typed points would buy, using the rates from the
                // last loaded bean.
                if (s.length() > 0) {
                    // Rate is coin divided by score at scale 4; for example coin 1 and score 100
                    // give 0.01.
                    double bl = Arith.div(exchangeBean.getScore_box_array().getCoin(), exchangeBean.getScore_box_array().getScore(), 4);
                    double num = Double.valueOf(s.toString());
                    // Points times rate, so with a rate of 0.01 typing 250 shows 2.5.
                    tvMb.setText("" + Arith.mul(num, bl));
                } else {
                    tvMb.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts an empty body and rebuilds the balances, explanation text and package grid from the
     * response's "data" object. It runs on create and again after each successful exchange,
     * transfer or order.
     */
    private void getData() {
        JsonData parent = JsonData.newMap();
        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData json) {
                String data = json.optString("data");
                // The old bean is discarded here, so later reads of props, rates and package ids
                // use this response.
                exchangeBean = GsonUtil.ToBean(data, ExchangeBean.class);
                tvScore.setText("" + exchangeBean.getScore());
                tvScoreExplain.setText(exchangeBean.getScore_explain());
                tvCurrency.setText(""+exchangeBean.getCurrency());
                rtvJbye.setText("兑换积分后金币总余额为：" + Arith.fromat2(exchangeBean.getInit_currency().doubleValue()));
                // Gives the adapter the same list that createOrder later indexes into, keeping
                // grid positions and list positions aligned.
                adapter.setList(exchangeBean.getRecharge());
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/index", parent);
    }

    /**
     * Sends the points text exactly as typed, plus the score_box_prop from the most recent data
     * load. Only the confirm button of the dialog shown for bon_dh calls it.
     */
    private void score() {
        JsonData parent = JsonData.newMap();
        parent.put("score_box_prop", exchangeBean.getScore_box_prop());
        parent.put("score", edJf.getText().toString());
        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData json) {
                // The input is cleared and the data reloaded only on success, so after a server
                // error the typed points remain for another try.
                edJf.setText("");
                showToast(json.optString("msg"));
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/score", parent);
    }

    /**
     * Posts the recipient username and the amount as typed; it is reached only through the
     * transfer confirmation dialog.
     */
    private void transfer() {
        JsonData parent = JsonData.newMap();
        parent.put("username", edAccout.getText().toString());
        parent.put("price", edJb.getText().toString());
        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData json) {
                // Both fields are reset before the reload so the form is blank for the next
                // transfer.
                edAccout.setText("");
                edJb.setText("");
                showToast(json.optString("msg"));
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/transfer", parent);
    }

    /**
     * Builds one of two order kinds. Type 1 is a custom amount with the bean's box_prop and the
     * typed coin count. Type 2 is a preset package identified by its id. A success response is
     * handed to the payment screen.
     */
    private void createOrder() {
        JsonData parent = JsonData.newMap();
        // The kind is decided once from the grid selection; -1 means no package is selected.
        parent.put("type", adapter.getIndex() == -1 ? 1 : 2);
        if (adapter.getIndex() == -1) {
            // A custom order with no amount shows a prompt and returns before any request is sent.
            if (TextUtils.isEmpty(edXz.getText().toString())) {
                showToast("请填写您要充值的盲币数量");
                return;
            }
            parent.put("prop", exchangeBean.getBox_prop());
            parent.put("coin", edXz.getText().toString());
        } else {
            // The adapter index is a position in exchangeBean.getRecharge(), the same list getData
            // gave the adapter.
            parent.put("rid", exchangeBean.getRecharge().get(adapter.getIndex()).getId());
        }
        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData json) {
                edXz.setText("");
                getData();
                JsonData data = json.optJson("data");
                showToast(json.optString("msg"));
                // The price and order_id come from the response's "data" object rather than from
                // local input, so the payment screen charges what the server priced.
                PayActivity.startPay(mContext, data.optString("price"), data.optString("order_id"), 5);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/create_order", parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    /**
     * Resets all three tab labels, underline markers, sections and the recharge button to their
     * default or hidden state. The switch then reveals only the chosen tab's parts. A value
     * outside 1 to 3 would leave every section hidden.
     */
    private void setOnChoic(int i) {
        type = i;
        tv1.setTextColor(getResources().getColor(R.color.color_66));
        tv2.setTextColor(getResources().getColor(R.color.color_66));
        tv3.setTextColor(getResources().getColor(R.color.color_66));
        tv1.setTypeface(Typeface.DEFAULT);
        tv2.setTypeface(Typeface.DEFAULT);
        tv3.setTypeface(Typeface.DEFAULT);
        tvX1.setVisibility(View.GONE);
        tvX2.setVisibility(View.GONE);
        tvX3.setVisibility(View.GONE);
        llJf.setVisibility(View.GONE);
        llJb.setVisibility(View.GONE);
        llJfdh.setVisibility(View.GONE);
        llJbzz.setVisibility(View.GONE);
        llXjcz.setVisibility(View.GONE);
        bonCz.setVisibility(View.GONE);
        switch (i) {
            case 1:
                setTitle("积分兑换");
                // With an empty cache the web view keeps whatever HTML it last showed, possibly
                // another tab's description.
                if (score_box_desc.length() > 0) {
                    webView.loadDataWithBaseURL(null, score_box_desc, "text/html", "utf-8", null);
                }
                Glide.with(mContext).load(R.mipmap.mh_jifen_bg).into(ivBg);
                tv1.setTextColor(getResources().getColor(R.color.color_bb36));
                tv1.setTypeface(Typeface.DEFAULT_BOLD);
                tvX1.setVisibility(View.VISIBLE);
                llJf.setVisibility(View.VISIBLE);
                llJfdh.setVisibility(View.VISIBLE);
                break;
            case 2:
                setTitle("金币转账");
                if (box_transfer_desc.length() > 0) {
                    webView.loadDataWithBaseURL(null, box_transfer_desc, "text/html", "utf-8", null);
                }
                Glide.with(mContext).load(R.mipmap.mh_jifen_bg_2).into(ivBg);
                // The coin balance row llJb is shared: both the transfer tab and the cash tab show
                // it.
                llJb.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.color_bb36));
                tv2.setTypeface(Typeface.DEFAULT_BOLD);
                llJbzz.setVisibility(View.VISIBLE);
                tvX2.setVisibility(View.VISIBLE);
                break;
            case 3:
                setTitle("现金充值");
                if (recharge_desc.length() > 0) {
                    webView.loadDataWithBaseURL(null, recharge_desc, "text/html", "utf-8", null);
                }
                Glide.with(mContext).load(R.mipmap.mh_jifen_bg_2).into(ivBg);
                // bonCz is the only action button hidden and shown here, so it appears only on the
                // cash tab.
                bonCz.setVisibility(View.VISIBLE);
                llJb.setVisibility(View.VISIBLE);
                tv3.setTextColor(getResources().getColor(R.color.color_bb36));
                tv3.setTypeface(Typeface.DEFAULT_BOLD);
                tvX3.setVisibility(View.VISIBLE);
                llXjcz.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then reacts only to this
        // screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_1:
                setOnChoic(1);
                break;
            case R.id.tv_2:
                setOnChoic(2);
                break;
            case R.id.tv_3:
                setOnChoic(3);
                break;
            case R.id.bon_dh:
                // Exchange and transfer both wait for the user to confirm in a dialog; the request
                // is sent only from that dialog's listener.
                BaseDialog.showContentDialog(mContext, "提示", "是否确定兑换？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        score();
                    }
                });
                break;
            case R.id.bon_zz:
                BaseDialog.showContentDialog(mContext, "提示", "确定给该用户转账？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transfer();
                    }
                });
                break;
            case R.id.bon_cz:
                // The cash recharge posts at once, with no confirmation step; createOrder itself
                // checks for a missing amount.
                createOrder();
                break;
        }
    }

    /**
     * Fetches one named config entry and stores the returned HTML in the field matching that name.
     * The three calls from onCreate run independently and may finish in any order. A name matching
     * none of the three branches is fetched and then dropped.
     */
    private void getDesc(final String desc) {
        JsonData parent = JsonData.newMap();
        parent.put("name", desc);
        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData json) {
                String data = json.optString("data");
                if (desc.equals("score_box_desc")) {
                    score_box_desc = data;
                    // Only the points description is pushed to the web view as soon as it arrives,
                    // and only while that tab is open; the other two wait for a tab switch.
                    if (type == 1) {
                        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    }
                } else if (desc.equals("box_transfer_desc")) {
                    box_transfer_desc = data;
                } else if (desc.equals("recharge_desc")) {
                    recharge_desc = data;
                }
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/index/config", parent);
    }
}
