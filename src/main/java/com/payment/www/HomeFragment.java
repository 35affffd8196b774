/*
 * Builds the home screen, loads its content from the index endpoint and fills every section from
 * the result. onCreateView inflates the layout, and initView binds the views, grids, banner,
 * top-bar fade and click handlers. onViewCreated and each pull-to-refresh call getData. On
 * success, getData replaces homeBean, pushes its lists into the adapters, loads the top images and
 * rebuilds the paged menu. Several click handlers read homeBean at click time, so they act on
 * whichever response was parsed last.
 */
package com.payment.www;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.activity.home.ChatActivity;
import com.payment.www.activity.home.SearchActivity;
import com.payment.www.activity.pos.PosShopDetailsActivity;
import com.payment.www.adapter.HomeAgarnAdapter;
import com.payment.www.adapter.HomeFunAdapter;
import com.payment.www.adapter.HomeFunTopAdapter;
import com.payment.www.adapter.HomePosAdapter;
import com.payment.www.adapter.ImageAdapter;
import com.payment.www.adapter.MenuViewPagerAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.HomeBean;
import com.payment.www.bean.NavigationBean;
import com.payment.www.util.DimensionConvert;
import com.payment.www.util.MyUtil;
import com.payment.www.view.GlideRoundTransform;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */
public class HomeFragment extends BaseRefreshFragment {

    private ImageView ivImg;
    private RecyclerView recyclerview;
    private HomeFunAdapter adapter;
    private RecyclerView recyclerviewBon;
    private HomePosAdapter adapter_pos;
    private RecyclerView recyclerviewAgent;
    private HomeAgarnAdapter adapter_Agent;
    private LinearLayout lltop;
    private Banner bannerTop;
    private ImageAdapter imageAdapter_top;
    private RectangleIndicator rectangIndicatorCen;

    /**
     * Holds the last parsed home response. getData replaces it as a whole, and the navigation
     * grid, banner and GIF handlers index into it when tapped.
     */
    private HomeBean homeBean = new HomeBean();
    /**
     * These lists are the starting backing lists for the adapters built in initView. After a load,
     * the adapters receive homeBean's lists through setList.
     */
    private List<NavigationBean> list_fun = new ArrayList<>();
    private List<HomeBean.GoodsBean> list_pos = new ArrayList<>();
    private List<NavigationBean> list_BeanList = new ArrayList<>();
    private ViewPager viewPager;
    //fragment片段列表
    ArrayList<Fragment> fragments = new ArrayList<>();
    //创建viewpager页面的列表
    ArrayList<RecyclerView> viewPageList = new ArrayList<>();
    private RectangleIndicator rectangIndicator;
    private HomeFunTopAdapter adapter_top;
    private List<NavigationBean> list_top = new ArrayList<>();
    private ImageView ivKf;
    private RecyclerView recyclerviewTop;
    private ImageView ivGif;
    private RoundLinearLayout llSs;
    private View statusBarView;
    private NestedScrollView scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view. initView runs before returning, so every field is bound by the time onViewCreated
        // calls getData.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home page is one request with no paging, so only pull-to-refresh stays enabled on
        // the inherited refresh layout.
        refreshRefresh.setEnableLoadMore(false);
        getData();
    }

    private void initView(View view) {
        ivImg = view.findViewById(R.id.iv_img);
        recyclerview = view.findViewById(R.id.recyclerview);
        // The navigation grid shows five entries per row.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 5));
        adapter = new HomeFunAdapter(R.layout.item_home_function, list_fun, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes homeBean.getNavigation(), which is the same list getData
                // hands to this adapter, so the two stay aligned.
                MyUtil.jumFun(homeBean.getNavigation().get(position), mContext);
            }
        });

        recyclerviewBon = view.findViewById(R.id.recyclerview_bon);
        recyclerviewBon.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter_pos = new HomePosAdapter(R.layout.item_home_pso, list_pos, mContext);
        recyclerviewBon.setAdapter(adapter_pos);
        adapter_pos.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The goods id is passed under the key "shopId" for the details screen.
                startActivity(new Intent(mContext, PosShopDetailsActivity.class).putExtra("shopId", list_pos.get(position).getId()));
            }
        });
        recyclerviewAgent = view.findViewById(R.id.recyclerview_agent);
        recyclerviewAgent.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter_Agent = new HomeAgarnAdapter(R.layout.item_home_agent, list_BeanList, mContext);
        recyclerviewAgent.setAdapter(adapter_Agent);
        adapter_Agent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyUtil.jumFun(list_BeanList.get(position), mContext);
            }
        });
        lltop = view.findViewById(R.id.lltop);
        setImmersionBar(lltop);
        bannerTop = view.findViewById(R.id.banner_top);
        // The banner starts on the initial bean's center list, and getData swaps in real data
        // through setDatas.
        imageAdapter_top = new ImageAdapter(homeBean.getCenter());
        bannerTop.setAdapter(imageAdapter_top);
        rectangIndicatorCen = view.findViewById(R.id.rectang_indicator_cen);
        // Passing false keeps the indicator as the separate view from the layout instead of
        // attaching it inside the banner.
        bannerTop.setIndicator(rectangIndicatorCen, false);
        bannerTop.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
        bannerTop.setIndicatorNormalWidth(BannerUtils.dp2px(3));
        // The colors are ARGB. Unselected dots use alpha 0x40, about a quarter, of the same blue
        // that selected dots show fully opaque.
        bannerTop.setIndicatorNormalColor(Color.parseColor("#403B5BD2"));
        bannerTop.setIndicatorSelectedColor(Color.parseColor("#FF3B5BD2"));
        bannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                MyUtil.jumFun(homeBean.getCenter().get(position), mContext);
            }
        });
        ivKf = view.findViewById(R.id.iv_kf);
        // This view, the GIF and the search bar all route to onClick below, which switches on the
        // view id.
        ivKf.setOnClickListener(this);
        viewPager = view.findViewById(R.id.view_pager);
        rectangIndicator = view.findViewById(R.id.rectang_indicator);


        recyclerviewTop = view.findViewById(R.id.recyclerview_top);
        recyclerviewTop.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter_top = new HomeFunTopAdapter(R.layout.item_home_function_top, list_top, mContext);
        recyclerviewTop.setAdapter(adapter_top);
        adapter_top.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyUtil.jumFun(list_top.get(position), mContext);
            }
        });
        ivGif = view.findViewById(R.id.iv_gif);
        ivGif.setOnClickListener(this);
        llSs = view.findViewById(R.id.ll_ss);
        llSs.setOnClickListener(this);
        statusBarView = view.findViewById(R.id.V1);
        setImmersionBar(statusBarView);
        scrollView = view.findViewById(R.id.scroll_view);

        // The top bar reaches full opacity after 70dp of scrolling, converted to pixels once here.
        int fadingHeight = DimensionConvert.dip2px(mContext,70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamping keeps the alpha within 0 to 255, covering both overscroll past the fade
                // distance and negative offsets.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                // Integer math gives the alpha. For example, with fadingHeight 210px, scrollY 105
                // gives 105*255/210 = 127, and any scroll of 210 or more gives 255.
                int i = scrollY * 255 / fadingHeight;
                // Only the alpha varies, so the bar fades from transparent into one fixed blue.
                lltop.setBackgroundColor(Color.argb(i, 70, 148, 252));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles the ids specific to
        // this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_kf:
                startIntent(ChatActivity.class);
                break;
            case R.id.iv_gif:
                if (homeBean != null) {
                    // The GIF jumps using the first top entry's jump id, the same entry whose
                    // thumb1 image getData loaded into it.
                    MyUtil.jumFun(homeBean.getTop().get(0).getJump_id(), mContext);
                }
                break;
            case R.id.ll_ss:
                startIntent(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A refresh reloads the whole page, because every section comes from the one index call.
        getData();
    }

    /**
     * 获取首页数据
     */
    private void getData() {
        // The index request sends an empty parameter map.
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Every outcome stops the refresh spinner. On error or failure that is the only
                // action, so the previous content stays on screen.
                refreshRefresh.finishRefresh();
                // Each successful load also fires a separate click-report request, whose result is
                // ignored.
                setClickData();
                String data_string = data.optString("data");
                // Only the "data" field of the response is parsed into HomeBean.
                homeBean = GsonUtil.ToBean(data_string, HomeBean.class);

                adapter.setList(homeBean.getNavigation());
                adapter_Agent.setList(homeBean.getAgent());
                adapter_pos.setList(homeBean.getGoods());
                adapter_top.setList(homeBean.getTop_navigation());
                bannerTop.setDatas(homeBean.getCenter());
                // The first top entry supplies two images: thumb for the header image and thumb1
                // for the GIF view, which gets a rounded-corner transform with radius argument 8.
                Glide.with((Context) mContext).load(homeBean.getTop().get(0).getThumb()).into(ivImg);
                Glide.with((Context) mContext).load(homeBean.getTop().get(0).getThumb1())
                                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,8))).into(ivGif);
                // Two rows of five give ten navigation entries per pager page.
                initViewPager(homeBean.getNavigation(), 2, 5);
            }

            @Override
            public void onBaseError(String code, String msg) {
                refreshRefresh.finishRefresh();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                refreshRefresh.finishRefresh();
            }
        }.post(mContext, "https://api.example/api/v1/index/index", jsonData);
    }

    /**
     * This posts an empty map to the click endpoint, and all three callbacks do nothing.
     */
    private void setClickData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {

            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/index/click", jsonData);
    }

    /**
     * Splits list into one grid page per rows*columns entries. For example, 23 entries at 10 per
     * page give 23/10 = 2 pages, and the remainder of 3 adds a third page holding subList(20, 23).
     * An empty list gives zero pages and a zero-size indicator.
     */
    private void initViewPager(List<NavigationBean> list, int rows, int columns) {
        //计算每页有多少个可见条目
        int count = rows * columns;
        //根据条目总数计算RecyclerView有多少页
        int pages = list.size() / count;
        if (list.size() % count > 0) {
            //如果不能整除，则计算结果加一
            pages = pages + 1;
        }
        //要展示在viewPage中的页面列表
        ArrayList<RecyclerView> mList = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));
            int start = i * count;
            int end = (i + 1) * count;
            // The end index is capped so the last page stops at list.size() and does not overrun
            // subList.
            if (end > list.size()) end = list.size();
            //集合.sublist左闭右开
            List<NavigationBean> menuItems = new ArrayList<>(list.subList(start, end));
            HomeFunAdapter adapter = new HomeFunAdapter(R.layout.item_home_function, menuItems, mContext);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position is local to this page, so it indexes menuItems rather than the
                    // full navigation list.
                    MyUtil.jumFun(menuItems.get(position), mContext);
                }
            });
            recyclerView.setAdapter(adapter);
            mList.add(recyclerView);
        }
        rectangIndicator.setVisibility(View.VISIBLE);
        // The indicator's dot count equals the page count, and it starts on page 0 to match the
        // pager's first page after setAdapter.
        rectangIndicator.getIndicatorConfig().setIndicatorSize(mList.size());
        rectangIndicator.getIndicatorConfig().setNormalWidth(DimensionConvert.dip2px(mContext, 4));
        rectangIndicator.getIndicatorConfig().setSelectedWidth(DimensionConvert.dip2px(mContext, 12));
        rectangIndicator.getIndicatorConfig().setNormalColor(Color.parseColor("#403B5BD2"));
        rectangIndicator.getIndicatorConfig().setSelectedColor(Color.parseColor("#FF3B5BD2"));
        rectangIndicator.onPageChanged(mList.size(), 0);
        MenuViewPagerAdapter adapter = new MenuViewPagerAdapter(mList);
        viewPager.setAdapter(adapter);
        // Clearing the listeners matters because initViewPager runs on every refresh. Without it,
        // earlier listeners holding older page lists would keep updating the indicator.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the indicator dot in step with the page the user swipes to.
                rectangIndicator.onPageChanged(mList.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
