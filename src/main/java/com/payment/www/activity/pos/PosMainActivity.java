/*
 * Builds a POS overview screen with monthly totals, a progress bar, a paged grid of navigation
 * shortcuts and a statistics list, all filled from one index request. onCreate builds the views,
 * then fires the index request and a separate brand-list request. Tapping the data toggle flips
 * `type`, and choosing a brand in the picker sets `brand`; both re-run getData, which redraws
 * everything from the response. `shownType` remembers the mode of the last rendered response so a
 * failed toggle can be undone. A scroll listener fades in the top bar's background colour as the
 * page scrolls.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.my.AccountDetailsActivity;
import com.payment.www.adapter.MenuViewPagerAdapter;
import com.payment.www.adapter.PosFunAdapter;
import com.payment.www.adapter.PosMainAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.NavigationBean;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.bean.PosFunBean;
import com.payment.www.bean.PosMainBonBean;
import com.payment.www.util.DimensionConvert;
import com.payment.www.util.MyUtil;
import com.payment.www.view.PosPinPaiChoicDialog;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * pos +我的 pos主页面
 */
public class PosMainActivity extends BaseActivity {

    private TextView tvNowMonth;
    private TextView tvLastMonth;
    private ProgressBar progressBar;
    private RecyclerView recyclerview;
    private ImageView ivBg;
    private TextView tvSjTitle;
    private TextView tvPpsx;
    private TextView tvSj;
    private View line;

    private PosMainAdapter adapter;
    /**
     * Backing list handed to PosMainAdapter; getData replaces its contents through adapter.setList
     * rather than reassigning this field.
     */
    private List<PosMainBonBean> list = new ArrayList<>();
    private ViewPager viewPager;
    private CircleIndicator rectangIndicator;
    private List<PosFunBean> funBeanList = new ArrayList<>();
    /**
     * Mode sent with each index request; it is 0 or 1, and the tv_sj click flips it before the
     * response arrives.
     */
    private int type = 0;
    /**
     * Mode of the data currently on screen; it is set only on success, so a failed request can
     * restore `type` from it.
     */
    private int shownType = 0;
    private ImageView ivBackL;
    private TextView tvCkmx;
    private LinearLayout lltop;
    private NestedScrollView scrollView;
    /**
     * Brand options for the picker; the field starts as an empty list and is replaced, not
     * appended to, when getBrand succeeds.
     */
    private List<PosChoicDialogBean> list_pp = new ArrayList<>();
    /**
     * Brand filter sent with each index request; it stays null until the picker returns an id.
     */
    private String brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
        getBrand();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // The activity draws its own header (lltop, iv_back_l), so the base title bar is turned
        // off.
        setTitleBarEnable(false);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosMainAdapter(R.layout.item_pos_bon, list, mContext);
        recyclerview.setAdapter(adapter);
        ivBg = findViewById(R.id.iv_bg);
        tvNowMonth = findViewById(R.id.tv_now_month);
        tvLastMonth = findViewById(R.id.tv_last_month);
        progressBar = findViewById(R.id.progressBar);
        tvSjTitle = findViewById(R.id.tv_sj_title);
        tvPpsx = findViewById(R.id.tv_ppsx);
        tvSj = findViewById(R.id.tv_sj);
        tvPpsx.setOnClickListener(this);
        tvSj.setOnClickListener(this);
        line = findViewById(R.id.line);
        viewPager = findViewById(R.id.view_pager);
        rectangIndicator = findViewById(R.id.rectang_indicator);
        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        tvCkmx = findViewById(R.id.tv_ckmx);
        tvCkmx.setOnClickListener(this);
        lltop = findViewById(R.id.lltop);
        setImmersionBar(lltop);
        scrollView = findViewById(R.id.scroll_view);
        // Scroll distance in pixels over which the header goes from transparent to opaque.
        final int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamps scrollY into 0..fadingHeight so the alpha below stays within 0..255, even
                // during overscroll.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                // The alpha is integer arithmetic. For example, if fadingHeight is 210 px and
                // scrollY is 105, then 255*105/210 = 127, so the bar is about half opaque. At or
                // past 210 px the alpha is 255.
                lltop.setBackgroundColor(Color.argb((int) (255 * (scrollY) / fadingHeight), 70, 148, 252));

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_l:
                finish();
                break;
            case R.id.tv_ppsx:
                PosPinPaiChoicDialog dialog = new PosPinPaiChoicDialog();
                // The picker gets whatever list_pp holds at tap time, which is still the empty
                // initial list if getBrand has not yet succeeded.
                dialog.setList_pp(list_pp);
                dialog.showChooseDialog(this, new PosPinPaiChoicDialog.OnClickListener() {
                    @Override
                    public void onClick(String id) {
                        // Only the brand changes here; the current `type` is kept and the whole
                        // page reloads with the new filter.
                        brand = id;
                        getData();
                    }
                });
                break;
            case R.id.tv_sj:
                // Flips the mode before the request. If the request fails, onBaseError or
                // onBaseFail sets it back to shownType.
                type = type == 0 ? 1 : 0;
                showLoading();
                getData();
                break;
            case R.id.tv_ckmx:
                startActivity(new Intent(mContext, AccountDetailsActivity.class).putExtra("coin_type", 3));
                break;
        }
    }

    private void getData() {
        JsonData map = JsonData.newMap();
        // `type` and `brand` are the only request parameters, so every reload reflects both the
        // current mode and the brand filter.
        map.put("type", type);
        map.put("brand", brand);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                dismissLoading();
                JsonData opt = data.optJson("data");
                tvNowMonth.setText(opt.optString("now_month"));
                tvSjTitle.setText(opt.optJson("statistic").optString("title"));
                tvLastMonth.setText(opt.optString("last_month"));
                // The navigation items go into pages of 2 x 3 = 6 cells each; see initViewPager
                // for how the page count is worked out.
                initViewPager(GsonUtil.ToList(opt.optString("navigation"), NavigationBean.class), 2, 3);
                adapter.setList(GsonUtil.ToList(opt.optJson("statistic").optString("data"), PosMainBonBean.class));
                adapter.setType(type);
                // Records the mode only after the response has been applied, so shownType always
                // matches what is on screen.
                shownType = type;
                // The toggle label, text colours and underline image are set from the mode that
                // was just loaded, not from the one that was requested.
                if (type == 0) {
                    tvSj.setText("团队数据");
                    tvSj.setTextColor(getResources().getColor(R.color.color_FFB4));
                    tvPpsx.setTextColor(getResources().getColor(R.color.color_FFB4));
                    line.setBackgroundResource(R.mipmap.iv_pox_huan);

                } else {
                    tvSj.setText("直营数据");
                    tvSj.setTextColor(getResources().getColor(R.color.main_color));
                    tvPpsx.setTextColor(getResources().getColor(R.color.main_color));
                    line.setBackgroundResource(R.mipmap.iv_pox_lan);
                }
                progressBar.setProgress(opt.optInt("percent"));
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Undoes the optimistic toggle so the next tap flips from the mode that is
                // actually displayed.
                type = shownType;
                dismissLoading();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                type = shownType;
                dismissLoading();
            }
        }.post(mContext, "https://api.example/api/v1/pos/index/index", map);
    }

    private void initViewPager(List<NavigationBean> listFunBean, final int spanCount, int colum) {
        // Items per page: spanCount rows times colum columns. The grid itself only uses colum as
        // its column count.
        int pageSize = spanCount * colum;
        int totoal = listFunBean.size();
        // Ceiling division. For example, 14 items with pageSize 6 gives 14/6 = 2 full pages, and
        // the remainder of 2 adds a third page. With 0 items there are 0 pages and an empty pager.
        int totalPage = totoal / pageSize;
        if (listFunBean.size() % pageSize > 0) {//有余数，总页数+1
            totalPage++;
        }
        final List<RecyclerView> mList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            GridLayoutManager manager = new GridLayoutManager(mContext, colum);
            recyclerView.setLayoutManager(manager);
            int from = i * pageSize;
            // The last page stops at the list size. In the 14-item example the third page covers
            // indices 12 to 14, so it holds 2 items.
            int end = (i + 1) * pageSize > totoal ? totoal : (i + 1) * pageSize;
            // Copies the slice so each page's adapter owns its own list. The click handler below
            // indexes this copy with the page-relative position.
            List<NavigationBean> menuItems = new ArrayList<>(listFunBean.subList(from, end));
            PosFunAdapter adapter = new PosFunAdapter(R.layout.item_pos_fun, menuItems, mContext);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    MyUtil.jumFun(menuItems.get(position), mContext);
                }
            });
            recyclerView.setAdapter(adapter);
            mList.add(recyclerView);
        }


        rectangIndicator.setVisibility(View.VISIBLE);
        // Dot count and the reset to page 0 follow the freshly built page list, because each call
        // replaces the pager adapter.
        rectangIndicator.getIndicatorConfig().setIndicatorSize(mList.size());

        rectangIndicator.getIndicatorConfig().setNormalWidth(DimensionConvert.dip2px(mContext, 4));
        rectangIndicator.getIndicatorConfig().setSelectedWidth(DimensionConvert.dip2px(mContext, 4));
        rectangIndicator.getIndicatorConfig().setHeight(DimensionConvert.dip2px(mContext, 4));
        rectangIndicator.getIndicatorConfig().setNormalColor(Color.parseColor("#403B5BD2"));
        rectangIndicator.getIndicatorConfig().setSelectedColor(Color.parseColor("#ff3765EC"));
        rectangIndicator.onPageChanged(mList.size(), 0);
        MenuViewPagerAdapter adapter = new MenuViewPagerAdapter(mList);
        viewPager.setAdapter(adapter);
        // initViewPager runs on every successful index response. Clearing first stops old
        // listeners, which hold old page lists, from stacking up and updating the indicator more
        // than once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rectangIndicator.onPageChanged(mList.size(), position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 筛选条件获取品牌
     */
    private void getBrand() {
        // The brand list request sends no parameters. Errors and failures are ignored, so list_pp
        // keeps its previous contents.
        JsonData map = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Swaps in a new list rather than clearing the old one, so a picker that already
                // holds the previous list is not changed under it.
                list_pp = new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(data.optString("data"), PosChoicDialogBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/index/brand", map);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_main;
    }
}
