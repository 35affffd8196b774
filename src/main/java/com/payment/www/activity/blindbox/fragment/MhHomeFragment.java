/*
 * Shows the blind-box home screen: the user's name and avatar, two balances, a banner, a
 * two-column grid of boxes and shortcut buttons. Once the view is built, onViewCreated starts two
 * independent requests: the index request fills the balances, grid and banner, and the config
 * request stores the guide page address that the rll_xsrm button opens. A child click on a grid
 * item posts a favourite toggle and then reloads the whole index. Every other click opens another
 * screen from the one shared onClick switch.
 */
package com.payment.www.activity.blindbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.activity.blindbox.MhHotActivity;
import com.payment.www.activity.blindbox.MhRankingActivity;
import com.payment.www.activity.blindbox.RechargeActivity;
import com.payment.www.activity.home.TaskActivity;
import com.payment.www.adapter.BoxHomeBannerAdapter;
import com.payment.www.adapter.BoxShopAdapter;
import com.payment.www.base.BaseFragment;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BannerBean;
import com.payment.www.bean.BoxShopBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MhHomeFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private BoxShopAdapter adapter;
    private RoundLinearLayout rllPhb;
    private RoundLinearLayout rllBktj;
    private RoundLinearLayout rllXshd;
    /**
     * Empty list handed to BoxShopAdapter when it is built; the item child click handler reads the
     * tapped box from this field by position.
     */
    private List<BoxShopBean> list = new ArrayList<>();
    private CircleImageView civHeader;
    private TextView tvName;
    private TextView tvCurrency;
    private Banner banner;
    private RoundLinearLayout myGn;
    private BoxHomeBannerAdapter bannerAdapter;
    /**
     * Empty list given to the banner adapter; the banner entries arrive later through setDatas in
     * getData.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private TextView tvCz;
    private TextView tvEarnCurrency;
    private RoundLinearLayout rllXsrm;
    private RoundLinearLayout llSeach;
    /**
     * Guide page address returned by the config call. It stays empty until that call succeeds, and
     * the rll_xsrm click treats empty as still loading.
     */
    private String tingStartedUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mh_home, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests start only once the views exist, because their callbacks write into the
        // views and adapters created in initView. They run independently, so either may finish
        // first.
        getData();
        getTingStarted();
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BoxShopAdapter(R.layout.item_mh_home, list, mContext);
        recyclerview.setAdapter(adapter);
        // Only item child clicks toggle the favourite; whole-item clicks are not handled here. A
        // box with is_collect 1 sends type 0 and any other value sends type 1, so box 7 with
        // is_collect 0 posts type 1, box_id 7.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                collect(list.get(position).getIs_collect() == 1 ? 0 : 1, list.get(position).getId());
            }
        });
        rllPhb = (RoundLinearLayout) view.findViewById(R.id.rll_phb);
        rllBktj = (RoundLinearLayout) view.findViewById(R.id.rll_bktj);
        rllXshd = (RoundLinearLayout) view.findViewById(R.id.rll_xshd);
        rllPhb.setOnClickListener(this);
        rllBktj.setOnClickListener(this);
        rllXshd.setOnClickListener(this);

        civHeader = (CircleImageView) view.findViewById(R.id.civ_header);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCurrency = (TextView) view.findViewById(R.id.tv_currency);
        banner = (Banner) view.findViewById(R.id.banner);
        myGn = (RoundLinearLayout) view.findViewById(R.id.my_gn);
        tvEarnCurrency = (TextView) view.findViewById(R.id.tv_earn_currency);
        tvEarnCurrency.setOnClickListener(this);
        // Name and avatar come from locally stored user info, not from the index request. When
        // nothing is stored, they keep whatever the layout shows.
        UserInfoBean userInfo = AppUtil.getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getUsername());
            GlideUtils.loadImage(mContext, userInfo.getAvatar(), civHeader);
        }
        bannerAdapter = new BoxHomeBannerAdapter(bannerBeanList);
        banner.setAdapter(bannerAdapter);
        tvCz = (TextView) view.findViewById(R.id.tv_cz);
        tvCz.setOnClickListener(this);
        rllXsrm = (RoundLinearLayout) view.findViewById(R.id.rll_xsrm);
        rllXsrm.setOnClickListener(this);
        llSeach = (RoundLinearLayout) view.findViewById(R.id.ll_seach);
        llSeach.setOnClickListener(this);
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The response is read from its data object: userinfo supplies the currency and
                // earn_currency balances, hot holds the grid items and top holds the banner
                // entries. Each list is parsed from its JSON string by GsonUtil.
                JsonData data1 = data.optJson("data");
                tvCurrency.setText(data1.optJson("userinfo").optString("currency"));
                tvEarnCurrency.setText(data1.optJson("userinfo").optString("earn_currency"));
                adapter.setList(GsonUtil.ToList(data1.optString("hot"), BoxShopBean.class));
                bannerAdapter.setDatas(GsonUtil.ToList(data1.optString("top"), BannerBean.class));
            }

            @Override
            public void onBaseError(String url, String message) {

            }

            @Override
            public void onBaseFail(String url, Exception e) {

            }
        }.post(mContext,"https://api.test.example/api/v1/box/box/index",data);
    }

    private void collect(int type, int box_id) {
        JsonData data = JsonData.newMap();
        // type is the flipped is_collect value worked out by the click handler, and box_id
        // identifies the box.
        data.put("type", type);
        data.put("box_id", box_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
                // The whole index is reloaded instead of flipping the flag locally, so the grid
                // shows the is_collect values the server now reports.
                getData();
            }

            @Override
            public void onBaseError(String url, String message) {

            }

            @Override
            public void onBaseFail(String url, Exception e) {

            }
        }.post(mContext,"https://api.test.example/api/v1/box/collect/change",data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rll_phb:
                startIntent(MhRankingActivity.class);
                break;
            case R.id.rll_bktj:
                // The type extra selects the MhHotActivity mode: 0 for rll_bktj, 1 for rll_xshd
                // and 2 for the search bar.
                startActivity(new Intent(mContext, MhHotActivity.class).putExtra("type",0));
                break;
            case R.id.rll_xshd:
                startActivity(new Intent(mContext, MhHotActivity.class).putExtra("type",1));
                break;
            case R.id.tv_cz:
                startIntent(RechargeActivity.class);
                break;
            case R.id.rll_xsrm:
                //新手入门
                if(TextUtils.isEmpty(tingStartedUrl)){
                    showToast("数据加载中请稍后...");
                    getTingStarted();
                    return;
                }
                // The guide page opens in WebActivity with a fixed title and the final argument 1.
                WebActivity.starWebActivity(mContext,"新手入门",tingStartedUrl,1);
                break;
            case R.id.ll_seach:
                //搜索
                startActivity(new Intent(mContext, MhHotActivity.class).putExtra("type",2));
                break;
            case R.id.tv_earn_currency:
                //赚取货币
                startIntent(TaskActivity.class);
                break;
        }

    }

    /**
     * Asks the config endpoint for the entry named getting_started and keeps the returned data
     * string as the guide address. A repeated call simply overwrites it.
     */
    private void getTingStarted(){
        JsonData data = JsonData.newMap();
        data.put("name","getting_started");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                tingStartedUrl = data.optString("data");
            }


            @Override
            public void onBaseError(String url, String message) {

            }

            @Override
            public void onBaseFail(String url, Exception e) {

            }
        }.post(mContext,"https://api.test.example/api/v1/index/config",data);
    }
}
