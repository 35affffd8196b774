/*
 * Runs the community tab: a banner, a four-column category grid and a paged list of posts, each
 * filled by its own POST request whose success callback parses the JSON reply and hands it to the
 * matching adapter. The list and grid adapters are built over the fragment's own lists, so click
 * handlers read the same lists by position. initView must run before the first requests in
 * onViewCreated, because every callback writes into adapters it creates. Tab changes,
 * pull-to-refresh, load-more, follow and like all end in getListData, which sends the current
 * type_id and page; bus events either reload everything or patch follow flags in place.
 */
package com.payment.www;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.activity.communityy.ImgDetailsActivity;
import com.payment.www.activity.communityy.MyActivity;
import com.payment.www.activity.communityy.PubuActivity;
import com.payment.www.activity.communityy.ReleaseActivity;
import com.payment.www.activity.communityy.SchoolActivity;
import com.payment.www.activity.communityy.tiktok.TikTokActivity;
import com.payment.www.activity.communityy.tiktok.tiktokBean;
import com.payment.www.activity.home.SearchActivity;
import com.payment.www.adapter.BannerBaseAdapter;
import com.payment.www.adapter.CategoryFunAdapter;
import com.payment.www.adapter.CommunityListAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.CommunityListBean;
import com.payment.www.bean.NavigationBean;
import com.payment.www.util.DimensionConvert;
import com.payment.www.util.MyUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseRefreshFragment {
    private RecyclerView recyclerview;
    private CommunityListAdapter adapter;
    private List<NavigationBean> list_top = new ArrayList<>();
    private List<CommunityListBean> list = new ArrayList<>();
    private List<BaseBean> list_cen = new ArrayList<>();

    private Banner banner;
    private BannerBaseAdapter imageAdapter;

    private RecyclerView recyclerviewCategory;
    private CategoryFunAdapter adapter_cen;
    private TextView tv1, tv2, tv3;
    private ImageView ivFabu;

    /**
     * Sent as "type_id" with every list request; onClick sets 1 for tv_1, 3 for tv_2 and 2 for
     * tv_3, and it starts at 1, the same value tv_1 sets.
     */
    private int type_id = 1;
    private LinearLayout lltop;
    private NestedScrollView scrollView;
    private ImageView ivFb, ivSs, ivGz;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // initView runs before the view is returned, so every adapter and listener exists before
        // onViewCreated starts the first requests.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three requests are independent and their replies may arrive in any order, since each
        // one only updates its own adapter.
        getData();
        getCategoryData();
        getListData(true);

        // On a "login" event all three sources are fetched again, and the list restarts from page
        // 1 because getListData gets true.
        mRxManager.on("login", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                getData();
                getCategoryData();
                getListData(true);
            }
        });

        // One user can own several posts, so the loop updates the follow flag on every post with a
        // matching user id rather than stopping at the first, then redraws all rows.
        mRxManager.on("is_follow", new Consumer<tiktokBean>() {
            @Override
            public void accept(tiktokBean bean) throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser_id() == bean.getUser_id()) {
                        list.get(i).setIs_follow(bean.getIs_follow());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // A pull-to-refresh reloads the list from page 1 for the current type_id; the banner and
        // categories are not refetched here.
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Passing false leaves mPage as it is instead of resetting it to 1, so the request asks
        // for the page the base class holds.
        getListData(false);
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommunityListAdapter(R.layout.item_community, list, mContext);
        recyclerview.setAdapter(adapter);
        // A post whose source_id is 1 opens the image detail screen; any other value opens
        // TikTokActivity. Both receive the post id under "id".
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            if (list.get(position).getSource_id() == 1) {
                mContext.startActivity(new Intent(mContext, ImgDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            } else {
                mContext.startActivity(new Intent(mContext, TikTokActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener((adapter, view12, position) -> {
            int id = view12.getId();
            if (id == R.id.rtv_is_follow) {
                // The flag is inverted for the request: is_follow 1 sends type 2, and any other
                // value, such as 0, sends type 1.
                int type = list.get(position).getIs_follow() == 1 ? 2 : 1;
                setFollow(type, list.get(position).getUser_id());
            } else if (id == R.id.tv_like_number) {
                // Like works the same way: is_like 1 sends type 2, any other value sends type 1,
                // together with the post id.
                setLike(list.get(position).getIs_like() == 1 ? 2 : 1, list.get(position).getId());
            }
        });

        ivGz = view.findViewById(R.id.iv_gz);
        ivGz.setOnClickListener(this);

        lltop = view.findViewById(R.id.lltop);
        setImmersionBar(lltop);

        banner = view.findViewById(R.id.banner);
        imageAdapter = new BannerBaseAdapter(list_top);
        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                MyUtil.jumFun(imageAdapter.getData(position), mContext);
            }
        });

        recyclerviewCategory = view.findViewById(R.id.recyclerview_category);
        recyclerviewCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter_cen = new CategoryFunAdapter(R.layout.item_community_category, list_cen, mContext);
        recyclerviewCategory.setAdapter(adapter_cen);
        adapter_cen.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A category with id 1 opens SchoolActivity. Any other category opens PubuActivity
                // with the whole category list plus the tapped position, which is sent under both
                // "index" and "position".
                if (list_cen.get(position).getId()==1){
                    startActivity(new Intent(getActivity(), SchoolActivity.class));
                }else {
                    startActivity(new Intent(mContext, PubuActivity.class)
                            .putExtra("list", (Serializable) list_cen)
                            .putExtra("index",position)
                            .putExtra("position",position));
                }
            }
        });

        tv1 = view.findViewById(R.id.tv_1);
        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);

        ivFabu = view.findViewById(R.id.iv_fabu);
        ivFabu.setOnClickListener(this);

        scrollView = view.findViewById(R.id.scroll_view);

        // The header goes from fully transparent to opaque white over the first 70 dp of
        // scrolling, converted to pixels once here.
        final int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is clamped to 0..fadingHeight so the alpha stays within 0..255 even
                // during overscroll or long scrolls.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                // Alpha grows with the clamped offset; with fadingHeight 210 px and scrollY 105,
                // 105*255/210 is 127 after integer division, a half-transparent white.
                lltop.setBackgroundColor(Color.argb((scrollY * 255) / fadingHeight, 255, 255, 255));
            }
        });

        ivFb = view.findViewById(R.id.iv_fb);
        ivFb.setOnClickListener(this);
        ivSs = view.findViewById(R.id.iv_ss);
        ivSs.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each tab case sets type_id before calling setType, because setType starts a request that
        // reads type_id.
        switch (view.getId()) {
            case R.id.tv_1:
                type_id = 1;
                setType(tv1);
                break;
            case R.id.tv_2:
                type_id = 3;
                setType(tv2);
                break;
            case R.id.tv_3:
                type_id = 2;
                setType(tv3);
                break;
            case R.id.iv_fabu:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                break;
            // iv_fb and iv_fabu both open ReleaseActivity.
            case R.id.iv_fb:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                break;
            case R.id.iv_ss:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_gz:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
        }
    }

    /**
     * Resets all three tabs to 17 sp regular, then makes the chosen one 22 sp bold, so only one
     * tab ever looks selected. It then reloads page 1 for the new type_id.
     */
    public void setType(TextView view) {
        tv1.setTextSize(17);
        tv2.setTextSize(17);
        tv3.setTextSize(17);

        view.setTextSize(22);
        tv1.setTypeface(Typeface.DEFAULT);
        tv2.setTypeface(Typeface.DEFAULT);
        tv3.setTypeface(Typeface.DEFAULT);
        view.setTypeface(Typeface.DEFAULT_BOLD);

        getListData(true);
    }

    /**
     * 轮播图
     */
    private void getData() {
        // The banner request sends an empty body.
        JsonData baseMap = JsonData.newMap();

        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                String obj = response.optString("data");
                // The "data" field is parsed as a list of NavigationBean and replaces the banner's
                // items; the error and fail callbacks do nothing, so the banner keeps whatever it
                // showed before.
                imageAdapter.setDatas(GsonUtil.ToList(obj, NavigationBean.class));
            }

            @Override
            public void onBaseError(String errCode, String errMsg) {
            }

            @Override
            public void onBaseFail(String url, Exception e) {
            }

        };
        network.post(mContext, "https://api.example/api/v1/community/index/index", baseMap);

    }

    /**
     * 菜单
     */
    private void getCategoryData() {
        JsonData baseMap = JsonData.newMap();
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData responseJsonData) {
                // Categories are nested one level deeper than the banner data, under
                // data.category, and are parsed as BaseBean items for the grid.
                JsonData jsonData = responseJsonData.optJson("data");
                String obj = jsonData.optString("category");
                adapter_cen.setList(GsonUtil.ToList(obj, BaseBean.class));
            }

            @Override
            public void onBaseError(String errCode, String errMsg) {
            }

            @Override
            public void onBaseFail(String url, Exception e) {
            }

        };
        network.post(mContext, "https://api.example/api/v1/community/index/category", baseMap);

    }


    /**
     * 帖子
     */
    private void getListData(boolean ref) {
        // A refresh resets mPage to 1 before building the body; a load-more sends mPage unchanged.
        if (ref) {
            mPage = 1;
        }
        JsonData baseMap = JsonData.newMap();
        baseMap.put("type_id", type_id);
        baseMap.put("page", mPage);
        // Every request asks for 10 posts per page, together with the current type_id and page.
        baseMap.put("page_size", 10);
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData responseJsonData) {
                JsonData jsonData = responseJsonData.optJson("data");
                // Posts are nested under data.data; the parsed list and the ref flag are passed
                // together to setRefreshData.
                String obj = jsonData.optString("data");

                setRefreshData(ref, adapter, GsonUtil.ToList(obj, CommunityListBean.class));
            }

            @Override
            public void onBaseError(String errCode, String errMsg) {
                // The same callback serves both refresh and load-more requests, so both indicators
                // are stopped on a server error or a failed request to keep the list's spinners
                // from running on.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String url, Exception e) {
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

        };
        network.post(mContext, "https://api.example/api/v1/community/index/index_list", baseMap);

    }


    /**
     * 关注
     *
     * @param type          类型 1 关注 2取消关注
     * @param followUserId, 关注的用户id
     */
    private void setFollow(int type, int followUserId) {
        JsonData baseMap = JsonData.newMap();
        baseMap.put("type", type);
        baseMap.put("follow_user_id", followUserId);

        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData responseJsonData) {
                responseJsonData.optString("data");
                // After the server accepts the follow change, the list is reloaded from page 1 so
                // every post by that user shows the server's follow state.
                getListData(true);
            }

            @Override
            public void onBaseError(String errCode, String errMsg) {
            }

            @Override
            public void onBaseFail(String url, Exception e) {
            }

        };
        network.post(mContext, "https://api.example/api/v1/community/index/follow", baseMap);

    }


    /**
     * 点赞
     *
     * @param type           类型
     * @param communityId, 点赞的动态id
     */
    private void setLike(int type, int communityId) {
        JsonData baseMap = JsonData.newMap();
        baseMap.put("type", type);
        baseMap.put("community_id", communityId);

        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData responseJsonData) {
                responseJsonData.optString("data");
                // After a successful like or unlike, the list is reloaded from page 1 to show the
                // server's like state and count for the post.
                getListData(true);
            }

            @Override
            public void onBaseError(String errCode, String errMsg) {
            }

            @Override
            public void onBaseFail(String url, Exception e) {
            }

        };
        network.post(mContext, "https://api.example/api/v1/community/index/like", baseMap);

    }


}
