/*
 * Runs a prize-wheel screen: on each resume it loads the wheel setup (eight segment images, rules
 * text, a remaining-count line and scrolling notices), and separately loads a paged ranking list
 * with a top-three podium filtered by `type`. Tapping the start button asks the server for a
 * result. The wheel then spins to the returned segment and shows a prize dialog when it stops.
 * `isRunning` is shared by the click handler, the start callbacks and the animation listener, and
 * it keeps spins from overlapping.
 */
package com.payment.www.activity.prizepool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.PrizeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PrizeBean;
import com.payment.www.util.DimensionConvert;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘抽奖
 */
public class TurntableActivity extends BaseRefreshActivity {
    private RecyclerView recyclerview;
    private ViewFlipper homeViewflipper;
    private TextView tvGz;
    /**
     * Segment image URLs, filled only while empty, so the first config response decides the
     * images. `getData` reads entries 0 to 7, so it needs at least eight.
     */
    private List<String> list_img = new ArrayList<>();
    private ImageView ivStar;
    private ImageView ivImg0;
    private ImageView ivImg1;
    private ImageView ivImg2;
    private ImageView ivImg3;
    private ImageView ivImg4;
    private ImageView ivImg5;
    private ImageView ivImg6;
    private ImageView ivImg7;
    private RelativeLayout rlZp;
    private Animation mStartAnimation;
    /**
     * True means idle. It is set false when a spin is requested and set true again on a request
     * error or when the spin animation ends.
     */
    private boolean isRunning = true;
    /**
     * Segment position chosen by the server. It drives the final angle in `startAnimation`.
     */
    private int index = 0;
    private int money = 0;
    private String pic = "";
    private TextView tvInfo;
    private TextView tvInfo1;
    private TextView tvName2;
    private TextView tvMoney2;
    private CircleImageView civImg2;
    private TextView tvName1;
    private TextView tvMoney1;
    private CircleImageView civImg1;
    private TextView tvName3;
    private TextView tvMoney3;
    private CircleImageView civImg3;
    private RelativeLayout llC1;
    private TextView llChoic1;
    private RelativeLayout llC2;
    private TextView llChoic2;
    private LinearLayout ll2;
    /**
     * Ranking tab, 0 or 1, set by the two tab views and sent as "type".
     */
    private int type = 0;
    /**
     * Top-three ranking. `getListData` reads positions 0, 1 and 2 into the podium views.
     */
    private List<PrizeBean> list_top = new ArrayList<>();
    private List<PrizeBean> list = new ArrayList<>();
    private PrizeAdapter adapter;
    private ImageView ivBackL;
    private LinearLayout lltop;
    private NestedScrollView scrollView;
    /**
     * Notice lines from the config's "info2". `initViewFlipper` turns them into scrolling rows.
     */
    private List<String> info2;
    /**
     * Rules text for the rules dialog. It stays empty until a config response arrives.
     */
    private String manual = "";
    /**
     * Sent as "id" with every ranking request.
     */
    private int timeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter must exist before the first ranking response writes into them.
        initView();
        getListData(true);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        ivStar = findViewById(R.id.iv_star);
        recyclerview = findViewById(R.id.recyclerview);
        ivStar.setOnClickListener(this);
        rlZp = findViewById(R.id.rl_zp);
        ivImg7 = findViewById(R.id.iv_img7);
        ivImg0 = findViewById(R.id.iv_img0);
        ivImg1 = findViewById(R.id.iv_img1);
        ivImg6 = findViewById(R.id.iv_img6);
        ivImg2 = findViewById(R.id.iv_img2);
        ivImg5 = findViewById(R.id.iv_img5);
        ivImg4 = findViewById(R.id.iv_img4);
        ivImg3 = findViewById(R.id.iv_img3);
        // Each segment image is turned to its slot's angle. Opposite slots match modulo 180 (1 and
        // 5 at 45, 2 and 6 at 90, 3 at 135 and 7 at -45), while 0 and 4 keep their layout
        // orientation.
        ivImg1.setRotation(45);
        ivImg2.setRotation(90);
        ivImg3.setRotation(135);
        ivImg5.setRotation(45);
        ivImg6.setRotation(90);
        ivImg7.setRotation(-45);
        tvInfo = findViewById(R.id.tv_info);
        tvInfo1 = findViewById(R.id.tv_info1);
        tvName2 = findViewById(R.id.tv_name2);
        tvMoney2 = findViewById(R.id.tv_money2);
        civImg2 = findViewById(R.id.civ_img2);
        tvName1 = findViewById(R.id.tv_name1);
        tvMoney1 = findViewById(R.id.tv_money1);
        civImg1 = findViewById(R.id.civ_img1);
        tvName3 = findViewById(R.id.tv_name3);
        tvMoney3 = findViewById(R.id.tv_money3);
        civImg3 = findViewById(R.id.civ_img3);
        llC1 = findViewById(R.id.ll_c1);
        llChoic1 = findViewById(R.id.ll_choic1);
        llC2 = findViewById(R.id.ll_c2);
        llChoic2 = findViewById(R.id.ll_choic2);
        ll2 = findViewById(R.id.ll2);
        llC1.setOnClickListener(this);
        llC2.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps `list`; later pages reach it through `setRefreshData`.
        adapter = new PrizeAdapter(R.layout.item_prizepool, list, mContext);
        recyclerview.setAdapter(adapter);
        tvGz = findViewById(R.id.tv_gz);
        tvGz.setOnClickListener(this);
        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        setImmersionBar(ivBackL);
        homeViewflipper = findViewById(R.id.home_viewflipper);

        lltop = findViewById(R.id.lltop);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // Fade distance of 70dp in pixels. Over this distance the top bar goes from transparent to
        // opaque white.
        int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamps the offset so the alpha stays in 0 to 255. For example, with
                // `fadingHeight` 210 and `scrollY` 105, alpha is 105*255/210 = 127, so the bar is
                // half-transparent. Any `scrollY` above 210 gives 255.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                lltop.setBackgroundColor(Color.argb(scrollY * 255 / fadingHeight, 255, 255, 255));
            }
        });
    }

    //通知栏上下滚动显示内容
    private void initViewFlipper() {
        // A null or empty list leaves the flipper as it is.
        if (info2 != null) {
            if (info2.size() > 0) {
                // Clears the old rows first, because `getData` runs on every resume and after
                // every spin; without this the notices would repeat.
                homeViewflipper.removeAllViews();
                for (int i = 0; i < info2.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(info2.get(i));
                    tv.setTextColor(Color.parseColor("#ff3d3d3d"));
                    tv.setTextSize(12);
                    homeViewflipper.addView(tv);
                }
                //向上滚动出现的动画
                homeViewflipper.setInAnimation(mContext, R.anim.push_up_in);
                //向上滚动消失的动画
                homeViewflipper.setOutAnimation(mContext, R.anim.push_up_out);
                homeViewflipper.startFlipping();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_star:
                // The flag is cleared before the request, so taps during the request or the spin
                // are ignored.
                if (isRunning) {
                    isRunning = false;
                    startPrize();
                }
                break;
            case R.id.tv_gz:
                BaseDialog.showGZDialog(mContext, "规则说明", manual);
                break;
            case R.id.iv_back_l:
                finish();
                break;
            case R.id.ll_c1:
                // Switching tabs reloads the ranking from page 1 for the new type.
                type = 0;
                llChoic1.setVisibility(View.VISIBLE);
                llChoic2.setVisibility(View.GONE);
                getListData(true);
                break;
            case R.id.ll_c2:
                type = 1;
                llChoic2.setVisibility(View.VISIBLE);
                llChoic1.setVisibility(View.GONE);
                getListData(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is reloaded on each resume, so the remaining-count text and notices are
        // refreshed.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }

    //福利排名
    private void getListData(boolean ref) {
        // A refresh restarts at page 1. Load-more keeps the current `mPage`.
        if (ref) {
            mPage = 1;
        }
        JsonData mJsonData = JsonData.newMap();
        mJsonData.put("page", mPage);
        mJsonData.put("type", type);
        mJsonData.put("id", timeId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                // The base helper gets the `ref` flag along with the parsed rows for the adapter.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optString("data"), PrizeBean.class));
                list_top.clear();
                list_top.addAll(GsonUtil.ToList(jsonData.optString("ranking"), PrizeBean.class));
                // Requires "ranking" to hold at least three entries; `get` throws for a shorter
                // list.
                tvName1.setText(list_top.get(0).getUsername());
                tvName2.setText(list_top.get(1).getUsername());
                tvName3.setText(list_top.get(2).getUsername());
                tvMoney1.setText(list_top.get(0).getAmount());
                tvMoney2.setText(list_top.get(1).getAmount());
                tvMoney3.setText(list_top.get(2).getAmount());
                GlideUtils.loadImageHeader(mContext, list_top.get(0).getAvatar(), civImg1);
                GlideUtils.loadImageHeader(mContext, list_top.get(1).getAvatar(), civImg2);
                GlideUtils.loadImageHeader(mContext, list_top.get(2).getAvatar(), civImg3);

            }

            // Errors and failures are ignored here, so the views keep their previous contents.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/prize/index/record", mJsonData);
    }

    //转盘活动配置详情
    private void getData() {
        JsonData mJsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                manual = jsonData.optString("manual");
                // Images are parsed only on the first response. Later responses reuse the stored
                // URLs.
                if (list_img.size() == 0) {
                    list_img.addAll(GsonUtil.ToList(jsonData.optString("pic"), String.class));
                }
                tvInfo.setText(jsonData.optString("info"));
                SpannableStringBuilder style = new SpannableStringBuilder();
                info2 = GsonUtil.ToList(jsonData.optString("info2"), String.class);
                style.append(jsonData.optString("info1"));
                // The span covers the text between "余" and "次". For "剩余3次", `str1` = 1+1 = 2 and
                // `str2` = 3, so only "3" is highlighted. Both characters must be present, with
                // "余" first; otherwise the range is invalid and `setSpan` throws.
                int str1 = jsonData.optString("info1").indexOf("余") + 1;
                int str2 = jsonData.optString("info1").indexOf("次");
                style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.red)), str1, str2, 0);
                // The click action is empty. The span is used only through `updateDrawState`,
                // which draws the count in white with no underline over the red background.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.white));
                        ds.setUnderlineText(false);
                    }
                };
                style.setSpan(clickableSpan, str1, str2, 0);
                tvInfo1.setText(style);
                // Needs eight URLs in `list_img`, one per segment view.
                GlideUtils.loadImage(mContext, list_img.get(0), ivImg0);
                GlideUtils.loadImage(mContext, list_img.get(1), ivImg1);
                GlideUtils.loadImage(mContext, list_img.get(2), ivImg2);
                GlideUtils.loadImage(mContext, list_img.get(3), ivImg3);
                GlideUtils.loadImage(mContext, list_img.get(4), ivImg4);
                GlideUtils.loadImage(mContext, list_img.get(5), ivImg5);
                GlideUtils.loadImage(mContext, list_img.get(6), ivImg6);
                GlideUtils.loadImage(mContext, list_img.get(7), ivImg7);
                // Rebuilds the notice rows from the `info2` just parsed.
                initViewFlipper();
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/prize/index/config", mJsonData);
    }

    //开始转盘
    private void startPrize() {
        JsonData mJsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                // The server chooses the result. `index`, `money` and `pic` are stored before the
                // animation starts, because the end-of-spin dialog reads them.
                index = jsonData.optInt("index");
                money = jsonData.optInt("money");
                pic = jsonData.optString("pic");
                startAnimation();
                // Reloads the config after a spin so the remaining-count text updates.
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                // Resets the flag so the user can try again after a failed start request.
                isRunning = true;
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                isRunning = true;
            }
        }.post(mContext, "http://api.example/api/v1/prize/index/start", mJsonData);
    }

    //根据中奖位置开启动画，每格45度，先转满5圈
    private void startAnimation() {
        // Five full turns (1800 degrees) plus 45 degrees per segment. For example, index 3 gives
        // 3*45+1800 = 1935, which is 5 turns and 135 degrees. Each spin starts from 0, because a
        // view animation does not change the view's rotation property.
        float toDegrees = index * 45 + 1800;

        if (mStartAnimation != null) {
            // Clears the previous spin's state before the new animation replaces it.
            mStartAnimation.reset();
        }
        // The pivot is the centre of the wheel layout on both axes.
        mStartAnimation = new RotateAnimation(0.0f, toDegrees, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mStartAnimation.setDuration(3000);
        mStartAnimation.setRepeatCount(0);
        // Keeps the wheel at its final angle after the spin instead of snapping back to 0.
        mStartAnimation.setFillAfter(true);
        mStartAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is restored before the dialog appears. The dialog shows the stored
                // `pic` and `money`.
                isRunning = true;
                //弹出结果框
                BaseDialog.showPrizeDialog(TurntableActivity.this, pic, money + "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlZp.startAnimation(mStartAnimation);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_turntable;
    }
}
