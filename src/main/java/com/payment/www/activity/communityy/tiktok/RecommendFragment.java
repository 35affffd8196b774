/*
 * Shows community posts as a vertical, one-page-at-a-time video feed and sends like, favourite,
 * share and view actions for them to the server. The type field picks the data source: type 0
 * loads the post named by community_id and then a page of the general list, while any other value
 * loads the user's favourites list. Page events from ViewPagerLayoutManager start videos and
 * report a view. Detach events, onPause and losing visibility release playback through the static
 * Jzvd calls. The list field is the data given to the adapter, and every network callback reads or
 * changes it by position.
 */
package com.payment.www.activity.communityy.tiktok;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.communityy.tiktok.view.JzvdStdTikTok;
import com.payment.www.activity.communityy.tiktok.view.OnViewPagerListener;
import com.payment.www.activity.communityy.tiktok.view.ViewPagerLayoutManager;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.view.ShareDialog;
import com.payment.www.view.CommentDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseRefreshFragment {
    private RecyclerView       recyclerview;
    /**
     * Holds the posts for every page. getData appends to it, and setLike and setCollect change an
     * entry by adapter position, so positions here must match the adapter's.
     */
    private List<tiktokBean> list     = new ArrayList<>();
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Starts at -1 so that the first onPageSelected call, for position 0, is not treated as
     * "already selected" and still starts playback.
     */
    private int mCurrentPosition = -1;
    private TikTokAdapter      adapter;
    private int type = 0;//0:推荐,1:收藏
    private int community_id;
    private String urlShare="";
    /**
     * Only an instance built with isStar true auto-plays the first video and reports a view when
     * the layout manager finishes its first layout.
     */
    private boolean isStar=false;

    /**
     * Leaves the defaults community_id 0, type 0 and isStar false.
     */
    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }


    /**
     * These values are kept in the saved state, so a fragment the framework rebuilds through the
     * no-argument constructor gets them back in onCreate.
     */
    public RecommendFragment(int id) {
        community_id = id;
    }

    public RecommendFragment(int id, int type) {
        this.community_id = id;
        this.type = type;
    }

    public RecommendFragment(int id, int type, boolean isStar) {
        this.community_id = id;
        this.type = type;
        this.isStar = isStar;
    }

    public RecommendFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so the values set by the constructor are kept.
        if (savedInstanceState != null) {
            community_id = savedInstanceState.getInt("community_id");
            type = savedInstanceState.getInt("type");
            isStar = savedInstanceState.getBoolean("isStar");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("community_id", community_id);
        outState.putInt("type", type);
        outState.putBoolean("isStar", isStar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pubu, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 0 starts with the single post detail, which then chains into the list request.
        // Other types load the favourites page directly with the refresh flag true.
        if (type == 0) {
            getData();
        } else {
            getListCollectData(true);
        }
    }


    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Replaces the plain LinearLayoutManager set just above. The vertical pager manager snaps
        // one item per page and drives the OnViewPagerListener callbacks below.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(mViewPagerLayoutManager);
        adapter = new TikTokAdapter(R.layout.item_tiktok, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_dz:
                        // Sends the opposite of the current state. For example, is_like 1 sends
                        // type 2 (unlike), and any other value sends type 1 (like).
                        setLike(list.get(position).getIs_like() == 1 ? 2 : 1, list.get(position).getId(), position);
                        break;
                    case R.id.ll_pl:
                       new CommentDialog(mContext,getActivity(), list.get(position).getId());
                        break;
                    case R.id.ll_sc:
                        // Same toggle as likes, using is_collect. For example, is_collect 1 sends
                        // 2, and 0 sends 1.
                        setCollect(list.get(position).getIs_collect() == 1 ? 2 : 1, list.get(position).getId(), position);
                        break;
                    case R.id.ll_zf:
                        ShareDialog dialog= new ShareDialog();
                        // The shared link is the tapped post's own URL.
                        dialog.setData("悦享小站",list.get(position).getUrl(),null,"欢迎使用悦享小站！");
                        dialog.setClick(new ShareDialog.onClick() {
                            @Override
                            public void onListener(int currentType) {
                                    // Every channel the user picks reports a share for the
                                    // tapped item.
                                    setShare(list.get(position).getId());
                            }
                        });
                        dialog.showChooseDialog(getActivity());
                        break;
                }
            }
        });
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Plays index 0 and reads list.get(0), so this path expects the list to already
                // hold at least one post when layout completes.
                if(isStar){
                    //自动播放第一条视频
                    autoPlayVideo(0);
                    setViewinc(list.get(0).getId());
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                //释放正在播放的视频
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                //选中新的一页时自动播放该页视频
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);
                mCurrentPosition = position;
                // Guards list.get when the page is selected before any data has arrived.
                if(list.size()>0){
                    setViewinc(list.get(position).getId());
                }
            }
        });
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Releases playback only when the detached item's player holds the URL that the
                // global current player is playing, so detaching an idle item does not stop the
                // visible video.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A video in fullscreen keeps playing even though its list item has scrolled
                    // away.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video when the fragment is paused, so audio does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("qth", "setUserVisibleHint: " + isVisibleToUser+type);
        // Called when the pager switches tabs. The hidden tab's video is released so that two tabs
        // never play at once.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }

    }

    public void autoPlayVideo(int position) {
        // Takes the player from the recycler's first attached child and does not look the view up
        // by the position argument.
        if (recyclerview != null && recyclerview.getChildAt(0) != null) {
            JzvdStdTikTok jzvdStdTikTok = recyclerview.getChildAt(0).findViewById(R.id.videoplayer);
            if (jzvdStdTikTok != null) {
                jzvdStdTikTok.startVideoAfterPreloading();
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh reloads the source chosen by type with the refresh flag true. Load-more
        // below passes false.
        if (type == 0) {
            getListData(true);
        } else {
            getListCollectData(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (type == 0) {
            getListData(false);
        } else {
            getListCollectData(false);
        }
    }

    /**
     * Posts source_id 2 and the inherited mPage. On success it hands the parsed "data" array and
     * the ref flag to setRefreshData. Error and failure callbacks are empty, so a failed load
     * shows nothing.
     */
    private void getListData(boolean ref) {
        JsonData params = JsonData.newMap();  //申明一个参数封装类
        params.put("source_id", 2);//参数key,value
        params.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {
                String result = jsonObject.optString("data");
                setRefreshData(ref, adapter, GsonUtil.ToList(result, tiktokBean.class));

            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/list", params);

    }

    private void getListCollectData(boolean ref) {
        JsonData params = JsonData.newMap();  //申明一个参数封装类
        params.put("source_id", 2);//参数key,value
        params.put("page", mPage);
        // Unlike getListData, this request also fixes the page size at 10.
        params.put("page_size", 10);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {
                // The favourites response nests the array one level deeper, under data.data, than
                // the general list's data.
                String result = jsonObject.optJson("data").optString("data");
                setRefreshData(ref, adapter, GsonUtil.ToList(result, tiktokBean.class));

            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/my_collect", params);
    }

    /**
     * Loads the single post named by community_id and appends it to the list, so it becomes the
     * first page ahead of the general feed.
     */
    private void getData() {
        JsonData params = JsonData.newMap();  //申明一个参数封装类
        params.put("community_id", community_id);//参数key,value
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {
                String result = jsonObject.optString("data");
                list.add(GsonUtil.ToBean(result, tiktokBean.class));
                adapter.setList(list);
                // Passes false so the list page is added after the detail post. With true, the
                // detail post could be replaced by the list.
                getListData(false);
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/detail", params);

    }

    //点赞 1-是,2-否
    private void setLike(int type, int community_id, int position) {
        JsonData params = JsonData.newMap();  //申明一个参数封装类

        params.put("community_id", community_id);//参数key,value
        params.put("type", type);//是否点赞 1-是,2-否
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {
                showToast(jsonObject.optString("msg"));
                // Here type is the parameter, which shadows the field. A successful like (1)
                // stores 1, and an unlike (2) stores 0.
                list.get(position).setIs_like(type == 1 ? 1 : 0);
                // Rebinds the items from the changed position onward, so the like state shown on
                // that page follows the server result.
                adapter.notifyItemRangeChanged(position, list.size());
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/like", params);
    }

    //收藏1-收藏,2-取消收藏
    private void setCollect(int type, int communityid, int position) {
        JsonData params = JsonData.newMap();  //申明一个参数封装类

        params.put("community_id", communityid);//参数key,value
        params.put("type", type);//是否收藏 1-是,2-否
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {
                showToast(jsonObject.optString("msg"));
                // Same mapping as likes: type 1 stores is_collect 1, and type 2 stores 0.
                list.get(position).setIs_collect(type == 1 ? 1 : 0);
                adapter.notifyItemRangeChanged(position, list.size());
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/collect", params);
    }
    //分享
    private void setShare(int community_id) {
        // Reports a share for one post. All three callbacks are empty, so the result is not shown
        // and the list is not changed.
        JsonData params = JsonData.newMap();  //申明一个参数封装类

        params.put("community_id", community_id);//参数key,value
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {

            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/share", params);
    }
    //浏览
    private void setViewinc(int community_id) {
        // Reports a view for one post. onPageSelected calls it once per newly selected page, and
        // onInitComplete calls it for the first post when isStar is set.
        JsonData params = JsonData.newMap();  //申明一个参数封装类

        params.put("community_id", community_id);//参数key,value
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonObject) {

            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/view_inc", params);
    }
}
