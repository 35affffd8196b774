/*
 * Builds the shop home screen: a header bar that fades in as the page scrolls, an auto-looping
 * banner, a horizontal center strip, a horizontal hot list and a two-column goods grid, each with
 * its own adapter. onCreateView inflates the layout and runs initView, which attaches every list
 * to an empty backing list and sets the click handlers. onViewCreated then calls getData, whose
 * single POST fills all four sections from one response. Item clicks open ShopDetailsActivity with
 * the item's id under the "id" extra, while the back, search and more-hot views are routed through
 * onClick.
 */
package com.payment.www.activity.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.R;
import com.payment.www.activity.shop.ShopDetailsActivity;
import com.payment.www.activity.shop.ShopHotListActivity;
import com.payment.www.activity.shop.ShopSeachActivity;
import com.payment.www.adapter.ShopAdapter;
import com.payment.www.adapter.ShopHotAdapter;
import com.payment.www.adapter.ShopImageAdapter;
import com.payment.www.base.BaseFragment;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShopBean;
import com.payment.www.bean.ShopDataBean;
import com.payment.www.util.DimensionConvert;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFragment extends BaseFragment {

    private ImageView ivBack;
    private LinearLayout lltop;
    private RoundLinearLayout llSeach;
    private TextView tvAgean;
    private Banner banner;
    private NestedScrollView scrollView;

    private ShopHotAdapter shopHotAdapter;
    /**
     * Held with the raw BaseQuickAdapter type because it is an anonymous subclass built in
     * initView that binds only each CenterBean's center image.
     */
    private BaseQuickAdapter adapter_cen;
    private ShopImageAdapter imageAdapter;

    private List<BaseBean> list = new ArrayList<>();
    private List<ShopBean.TopBean> list_top = new ArrayList<>();
    private List<ShopBean.HotBean> list_hot = new ArrayList<>();
    private List<ShopBean.CenterBean> list_cen = new ArrayList<>();
    private List<ShopDataBean> list_shop = new ArrayList<>();

    private RecyclerView recyclerview, recyclerviewShop, recyclerviewCen;
    private ShopAdapter adapter_shop;

    private ShopBean shopBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frament_shop_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after initView has run inside onCreateView, so imageAdapter,
        // adapter_cen, shopHotAdapter and adapter_shop are all non-null when the response callback
        // uses them.
        getData();
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview_hot);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        shopHotAdapter = new ShopHotAdapter(R.layout.item_home_shop_h, list_hot, mContext);
        recyclerview.setAdapter(shopHotAdapter);

        recyclerviewShop = view.findViewById(R.id.recyclerview_shop);
        // Two goods per row.
        recyclerviewShop.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter_shop = new ShopAdapter(R.layout.item_home_shop, list_shop, mContext);
        recyclerviewShop.setAdapter(adapter_shop);

        lltop = view.findViewById(R.id.lltop);
        setImmersionBar(lltop);
        banner = view.findViewById(R.id.banner);
        imageAdapter = new ShopImageAdapter(list_top);
        banner.isAutoLoop(true);
        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The cast relies on the banner's items being the TopBean objects passed in from
                // getTop() in getData.
                ShopBean.TopBean topBean = (ShopBean.TopBean) data;
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", topBean.getId()));
            }
        });

        // All four click paths open the same details screen and differ only in which list supplies
        // the id.
        adapter_shop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The id is looked up by position in list_shop, the list the grid adapter was
                // constructed with.
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list_shop.get(position).getId()));
            }
        });
        shopHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list_hot.get(position).getId()));
            }
        });


        tvAgean = view.findViewById(R.id.tv_agean);
        // The fragment itself is the listener, and the click is dispatched by view id in onClick.
        tvAgean.setOnClickListener(this);

        recyclerviewCen = view.findViewById(R.id.recyclerview_cen);
        recyclerviewCen.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Only the image is bound per item. A click is resolved by position against list_cen,
        // below.
        adapter_cen = new BaseQuickAdapter<ShopBean.CenterBean, BaseViewHolder>(R.layout.item_shop_cen, list_cen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopBean.CenterBean item) {
                GlideUtils.loadImage(mContext, item.getCenter_image(), helper.getView(R.id.riv_img));
            }
        };
        recyclerviewCen.setAdapter(adapter_cen);
        adapter_cen.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list_cen.get(position).getId()));
            }
        });

        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        llSeach = view.findViewById(R.id.ll_seach);
        llSeach.setOnClickListener(this);

        scrollView = view.findViewById(R.id.scroll_view);
        // This is the scroll distance in pixels over which the bar goes from transparent to
        // opaque. Converting 70dp keeps the fade length the same in dp on every screen density.
        int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        // Fade in the top bar background as the content scrolls
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamping scrollY to 0..fadingHeight keeps the alpha in 0..255. For example, with
                // fadingHeight 210px (70dp at density 3), scrollY 105 gives 105*255/210 = 127 by
                // integer division, and any scroll past 210 stays at 255.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                // Only the alpha changes, so the bar's color stays light gray (245, 245, 245).
                lltop.setBackgroundColor(Color.argb((scrollY * 255) / fadingHeight, 245, 245, 245));
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed do nothing here after the base class's onClick has received the view.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_seach:
                startIntent(ShopSeachActivity.class);
                break;
            case R.id.tv_agean:
                startIntent(ShopHotListActivity.class);
                break;
        }
    }

    private void getData() {
        // The request carries an empty parameter map.
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The payload sits under the response's "data" key and is parsed into a ShopBean
                // whose top, center, hot and list sections feed the banner and the three lists.
                String string = data.optString("data");
                shopBean = GsonUtil.ToBean(string, ShopBean.class);
                // The banner adapter is filled through setDatas, while the three BaseQuickAdapters
                // are filled through setList.
                imageAdapter.setDatas(shopBean.getTop());
                adapter_cen.setList(shopBean.getCenter());
                shopHotAdapter.setList(shopBean.getHot());
                adapter_shop.setList(shopBean.getList());
            }

            // Errors and failures are ignored, so the sections keep what they showed before, which
            // is empty on the first load.
            @Override
            public void onBaseError(String message, String data) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/goods/index", data);
    }
}
