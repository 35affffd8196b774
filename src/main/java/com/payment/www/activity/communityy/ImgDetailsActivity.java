/*
 * Shows one community post with its image banner, author, HTML body, like and collect state, and a
 * paged list of comments with nested replies. It also lets the user like, collect, share, comment
 * and reply. onCreate reads the post id from the intent and builds the views. It then fires three
 * independent POST requests: the post detail, the first comment page and a view-count increment.
 * Each network action is an anonymous BaseNetwork whose onBaseOK writes straight into the views or
 * the shared comment list. One input box serves both comments and replies: typeOnClock and the
 * target fields set by a reply tap decide what the send key posts, and hiding the keyboard by
 * touching elsewhere resets it to a top-level comment.
 */
package com.payment.www.activity.communityy;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BannerBaseStringAdapter;
import com.payment.www.adapter.CommentAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.CommentBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.PopupImgWindowDialog;
import com.payment.www.view.ShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited mPage, refreshRefresh, recyclerview and mContext. mPage is the next
 * comment page to request and is advanced by setRefreshData after every comment response.
 */
public class ImgDetailsActivity extends BaseRefreshActivity {
    private LinearLayout llTop;
    private Banner banner;
    private BannerBaseStringAdapter imageAdapter;
    /**
     * Backing list handed to the banner adapter at construction; getData later replaces the
     * adapter's data through setDatas rather than filling this list.
     */
    private List<String> list_top = new ArrayList<>();
    /**
     * Separate copy of the image URLs parsed from the same response, used by the full-screen popup
     * so a tapped banner position indexes the matching image.
     */
    private List<String> listImg = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private CommentAdapter adapter;
    /**
     * Top-level comments shown by the adapter; each entry also carries its own reply list and
     * reply page counter, which the reply requests change in place by position.
     */
    private List<CommentBean> list = new ArrayList<>();
    private EditText edComent;
    private ImageView ivZan;
    private ImageView ivSc;
    private TextView tvTime;
    private TextView tvZanNum;
    private TextView tvScNum;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvContent;
    private WebView webView;
    private CircleImageView civHeader;
    //社区id
    private int community_id;
    //点赞状态
    private int is_like;
    //收藏状态
    private int is_collect;
    //区分是评论还是回复 0评论 1回复
    private int typeOnClock = 0;
    /**
     * Index of the parent comment in list, used to insert the new reply after a successful send.
     */
    private int mPosition;//一级评论位置
    private int mComment_id;//一级评论id
    /**
     * 0 when answering a top-level comment, otherwise the id of the reply being answered;
     * setCommentTwo reads this field directly.
     */
    private int reply_id;//二级回复id
    private int bei_reply_user_id;//被回复用户id
    /**
     * Default hint restored on the input whenever a pending reply target is dropped.
     */
    private String hintStr = "我想说点好听的…";
    private ImageView ivBackL;
    private ImageView ivFx;
    private NestedScrollView scrollView;
    /**
     * Filled from the detail response's url field; it stays null until getData succeeds and is
     * passed to the share dialog.
     */
    private String urlShare;

    @Override
    protected int getLayout() {
        return R.layout.activity_img_details;
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // The base title bar is hidden; this layout supplies its own back and share icons in
        // llTop.
        setTitleBarEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Post id used by every request on this screen; it is 0 when the intent carries no id.
        community_id = getIntent().getIntExtra("id", 0);
        // Views and the comment adapter must exist before the requests start, because their
        // success callbacks write into them and setRefreshData uses the adapter.
        initView();
        getData();
        // true resets mPage to 1 so the first comment page is requested.
        getListData(true);
        setViewinc();
    }

    private void initView() {
        scrollView = findViewById(R.id.scroll_view);
        llTop = findViewById(R.id.ll_top);
        setImmersionBar(llTop);
        civHeader = findViewById(R.id.civ_header);
        refreshLayout = findViewById(R.id.refreshLayout);
        banner = findViewById(R.id.banner);
        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        edComent = findViewById(R.id.ed_coment);
        ivZan = findViewById(R.id.iv_zan);
        tvZanNum = findViewById(R.id.tv_zan_num);
        ivSc = findViewById(R.id.iv_sc);
        tvScNum = findViewById(R.id.tv_sc_num);
        ivZan.setOnClickListener(this);
        ivSc.setOnClickListener(this);
        banner.isAutoLoop(true);
        // The adapter starts on the empty list_top; the images arrive later through getData.
        banner.setAdapter(imageAdapter = new BannerBaseStringAdapter(list_top));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens the image viewer at the tapped position over listImg, not over the banner
                // adapter's list.
                new PopupImgWindowDialog(mContext)
                        .showPopWindow(llTop, listImg, position);
            }
        });

        adapter = new CommentAdapter(R.layout.item_comment_one, list, mContext);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentBean commentBean = list.get(position);
                //评论ID
                int id = commentBean.getId();
                switch (view.getId()) {
                    case R.id.ll_zan:
                        // Sends the opposite of the current state: a liked comment (is_like 1)
                        // gets type 2 to cancel, any other value gets type 1.
                        getCommentLikeData(position, id, commentBean.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.ll_more:
                        // Loads the next page of replies using the page counter stored on the
                        // comment itself.
                        getReplyCommentData(position, commentBean.getPage(), id);
                        break;
                    case R.id.tv_hf:
                        // Reply to a top-level comment: reply_id is zeroed and the comment's
                        // author becomes the reply target, so the next send key goes to
                        // setCommentTwo.
                        mPosition = position;
                        mComment_id = id;//一级评论id
                        reply_id = 0;
                        bei_reply_user_id = commentBean.getUser_id();
                        typeOnClock = 1;
                        edComent.setHint("回复 " + commentBean.getNickname() + ":");
                        RxKeyboardTool.showSoftInput(mContext, edComent);
                        break;
                }
            }
        });
        adapter.setClickViewIds(new CommentAdapter.childClickViewIdsTwo() {
            @Override
            public void childClickViewIds1(View view, int position, int position1) {
                // position selects the top-level comment, position1 the reply inside its reply
                // list.
                CommentBean.ReplyBean replyBean = list.get(position).getReply().get(position1);
                //评论ID
                int id = replyBean.getId();
                switch (view.getId()) {
                    case R.id.ll_zan:
                        getCommentLikeDataTwo(position, position1, id, replyBean.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.tv_hf:
                        // Reply to a reply: the parent comment id comes from the reply, and
                        // reply_id records which reply is answered.
                        mPosition = position;
                        mComment_id = replyBean.getComment_id();//一级评论id
                        reply_id = replyBean.getId();
                        bei_reply_user_id = replyBean.getUser_id();
                        typeOnClock = 1;
                        edComent.setHint("回复 " + replyBean.getComment_user_nickname() + ":");
                        RxKeyboardTool.showSoftInput(mContext, edComent);
                        break;
                }
            }
        });
        recyclerview.setAdapter(adapter);
        edComent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME send action is consumed; other actions return false so the default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // typeOnClock 0 posts a top-level comment; 1 posts a reply using the target
                    // fields captured when a reply button was tapped.
                    if (typeOnClock == 0) {
                        setComment();
                    } else {
                        setCommentTwo(mPosition, mComment_id, bei_reply_user_id);
                    }
                    return true;
                }
                return false;
            }
        });
        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        ivFx = findViewById(R.id.iv_fx);
        ivFx.setOnClickListener(this);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_zan:
                // The toggle uses the is_like cached by getData: 1 sends 2 (cancel), any other
                // value sends 1.
                setLike(is_like == 1 ? 2 : 1);
                break;
            case R.id.iv_sc:
                setCollect(is_collect == 1 ? 2 : 1);
                break;
            case R.id.iv_back_l:
                finish();
                break;
            case R.id.iv_fx:
                ShareDialog dialog = new ShareDialog();
                // urlShare is still null here if the detail request has not yet succeeded.
                dialog.setData("云付驿站", urlShare, null,
                        "欢迎使用云付驿站！");
                dialog.setClick(new ShareDialog.onClick() {
                    @Override
                    public void onListener(int type) {
                        // Whichever share channel is picked, the share is reported to the server;
                        // the channel type is not forwarded.
                        setShare();
                    }
                });
                dialog.showChooseDialog(this);
                break;
        }
    }

    /**
     * 实现点击空白位置收起键盘事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //返回true,隐藏键盘
        if (hideSolftKeyboard(ev)) {
            // Hiding the keyboard abandons a pending reply, so the next send posts a top-level
            // comment.
            typeOnClock = 0;
            edComent.setHint(hintStr);

        }
        // The event is always passed on, so taps outside the input still reach their views.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only sees touches that no child consumed; it applies the same reset as
        // dispatchTouchEvent.
        if (hideSolftKeyboard(event)) {
            typeOnClock = 0;
            edComent.setHint(hintStr);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     *
     * @param event
     * @return
     */
    public Boolean hideSolftKeyboard(MotionEvent event) {
        try {
            // Only the down event is checked, so one gesture triggers at most one hide.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // Needs a focused view attached to a window and a touch that AppUtil.isTouchView
                // reports as outside it; a tap inside the input keeps the keyboard open.
                if (v != null && v.getWindowToken() != null && !AppUtil.isTouchView(event, v)) {
                    AppUtil.hideSoftInputFromWindow(this);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported as false, leaving the reply target as it was.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取数据
     */
    private void getData() {
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                tvName.setText(data.optString("nickname"));
                tvTitle.setText(data.optString("title"));
                tvTime.setText(data.optString("create_time"));
                /**
                 * 方式一:可以进行样式【仅支持部分html样式】
                 */
                tvContent.setText(Html.fromHtml(data.optString("content")));
                /**
                 * 方式二 webview
                 */
                webView.getSettings().setTextZoom(100);
                // With text zoom fixed at 100 percent just above, the WebView ignores the system
                // font scale. The same content is loaded as UTF-8 HTML with no base URL, alongside
                // the TextView rendering.
                webView.loadDataWithBaseURL(null, data.optString("content"),
                        "text/html", "utf-8", null);

                GlideUtils.loadImageHeader(mContext, data.optString("avatar"), civHeader);
                // Counts are shown as the server sends them; they change only when getData runs
                // again after a like or collect.
                tvZanNum.setText(data.optString("like_number"));
                tvScNum.setText(data.optString("collect_number"));
                //分享链接
                urlShare = data.optString("url");
                //点赞
                is_like = data.optInt("is_like");
                //收藏
                is_collect = data.optInt("is_collect");
                // is_like and is_collect are cached above for onClick to pick the next toggle
                // type; 1 shows the active icon, any other value the inactive one.
                if (data.optInt("is_like") == 1) {
                    ivZan.setImageResource(R.mipmap.iv_dz_y);
                } else {
                    ivZan.setImageResource(R.mipmap.iv_dz_n);
                }
                if (data.optInt("is_collect") == 1) {
                    ivSc.setImageResource(R.mipmap.iv_sc_y);
                } else {
                    ivSc.setImageResource(R.mipmap.iv_sc_n);
                }

                // The images field is a JSON string parsed twice: once into the banner adapter and
                // once into listImg for the popup.
                imageAdapter.setDatas(GsonUtil.ToList(data.optString("images"), String.class));
                listImg = GsonUtil.ToList(data.optString("images"), String.class);
                banner.setCurrentItem(1);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                // On error the detail request ends the pull-to-refresh itself; on success that is
                // left to the comment request's setRefreshData.
                refreshRefresh.finishRefresh();
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
                refreshRefresh.finishRefresh();
            }
        }.post(mContext, "http://service.example/api/v1/community/index/detail", params);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh reloads page 1 of comments and the post detail; the two requests run
        // independently and may finish in either order.
        getListData(true);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Load-more requests the current mPage, which setRefreshData already advanced past the
        // last page loaded.
        getListData(false);
    }

    private void getListData(boolean ref) {
        if (ref) {
            // Load-more keeps mPage as the previous setRefreshData call left it.
            mPage = 1;
        }
        JsonData params = JsonData.newMap();
        params.put("page", mPage);
        params.put("community_id", community_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                // The comments sit one level down: the outer data object holds the page, and its
                // own data field holds the list.
                List<CommentBean> list_bean = GsonUtil.ToList(data.optString("data"), CommentBean.class);
                //设置是返回数据
                setRefreshData(ref, adapter, list_bean);

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                refreshRefresh.finishRefresh();
                // Both refresh and load-more indicators are closed, because this request serves
                // both kinds of gesture.
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(mContext, "http://service.example/api/v1/community/index/view_comment", params);
    }

    /**
     * 加载更多回复
     *
     * @param position
     * @param page
     * @param comment_id
     */
    private void getReplyCommentData(int position, int page, int comment_id) {
        JsonData params = JsonData.newMap();
        params.put("page", page);
        params.put("comment_id", comment_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                List<CommentBean.ReplyBean> list_reply = GsonUtil.ToList(response.optJson("data").optString("data")
                        , CommentBean.ReplyBean.class);
                // An empty page still shows the no-more-replies toast and still advances the
                // counter below.
                if (list_reply.size() == 0) {
                    showToast("暂无更多回复");
                }
                //page+1
                list.get(position).setPage(list.get(position).getPage() + 1);
                //第一页
                if (page == 1) {
                    // Page 1 replaces the replies already attached to the comment instead of
                    // appending to them.
                    list.get(position).getReply().clear();
                }
                list.get(position).getReply().addAll(list_reply);
                adapter.notifyDataSetChanged();
            }

            // Errors and failures are dropped silently; the counter does not move, so the next tap
            // asks for the same page again.
            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String code, Exception e) {
            }
        }.post(mContext, "http://service.example/api/v1/community/index/view_reply_comment", params);
    }

    /**
     * 一级评论点赞
     *
     * @param position
     * @param comment_id
     * @param type       点赞 1点赞2取消点赞
     */
    private void getCommentLikeData(int position, int comment_id, int type) {
        JsonData params = JsonData.newMap();
        params.put("type", type);
        params.put("comment_id", comment_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                showToast(response.optString("msg"));
                // The entry is patched locally without re-fetching: type 1 sets is_like 1 and adds
                // one to like_number, type 2 sets 2 and subtracts one. For example 5 likes becomes
                // 6, then 5 again on the next tap.
                list.get(position).setIs_like(type == 1 ? 1 : 2);
                int like_number = list.get(position).getLike_number();
                list.get(position).setLike_number(type == 1 ? like_number + 1 : like_number - 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/comment_like", params);
    }

    /**
     * 二级评论点赞
     *
     * @param position
     * @param positionTwo
     * @param reply_id
     * @param type
     */
    private void getCommentLikeDataTwo(int position, int positionTwo, int reply_id, int type) {
        JsonData params = JsonData.newMap();
        params.put("type", type);
        params.put("reply_id", reply_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                showToast(response.optString("msg"));
                // Same local patch as getCommentLikeData, applied to the reply at positionTwo
                // inside the comment at position.
                list.get(position).getReply().get(positionTwo).setIs_like(type == 1 ? 1 : 2);
                int like_num = list.get(position).getReply().get(positionTwo).getLike_number();
                list.get(position).getReply().get(positionTwo).setLike_number(type == 1 ? like_num + 1 : like_num - 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/reply_like", params);
    }

    /**
     * 社区点赞接口
     *
     * @param type 点赞 1点赞2取消点赞
     */
    private void setLike(int type) {
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);
        params.put("type", type);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast(response.optString("msg"));
                // Unlike comment likes, the post's like state and count are refreshed by reloading
                // the whole detail, which also updates is_like for the next tap.
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/like", params);
    }

    /**
     * 收藏
     *
     * @param type 1收藏2取消收藏
     */
    private void setCollect(int type) {
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);
        params.put("type", type);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast(response.optString("msg"));
                // Re-fetches the detail so is_collect, the icon and the count follow the server.
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/collect", params);
    }

    /**
     * 一级评论接口
     *
     */
    private void setComment() {
        String content = edComent.getText().toString();
        // Empty text is rejected before any request is made; whitespace-only text is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);
        params.put("content", content);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast("评论成功");
                // The created comment from the response is inserted at index 0 so it shows first,
                // and the page then scrolls to the bottom edge of tvContent.
                CommentBean oneObject = GsonUtil.ToBean(response.optString("data"), CommentBean.class);
                list.add(0, oneObject);
                adapter.notifyDataSetChanged();
                //滚动到评论处
                scrollView.smoothScrollTo(0, tvContent.getBottom());
                // The input is cleared only on success, so the text of a failed send stays for
                // another try.
                edComent.setText("");
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/comment", params);
    }

    /**
     * 二级回复接口
     */
    private void setCommentTwo(int position, int comment_id, int bei_reply_user_id) {
        String content = edComent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        JsonData params = JsonData.newMap();
        // reply_id comes from the field rather than a parameter; it is 0 when answering a
        // top-level comment.
        params.put("community_id", community_id);//社区id
        params.put("reply_id", reply_id);//被回复id
        params.put("comment_id", comment_id);//一级评论id
        params.put("bei_reply_user_id", bei_reply_user_id);//被回复人id
        params.put("content", content);//回复内容
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast("评论成功");
                CommentBean.ReplyBean oneObject = GsonUtil.ToBean(response.optString("data"), CommentBean.ReplyBean.class);
                // The new reply is inserted at index 0 of the parent comment's reply list; that
                // comment's reply page counter does not change.
                list.get(position).getReply().add(0, oneObject);
                adapter.notifyDataSetChanged();
                edComent.setText("");
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                showToast(code);
            }
        }.post(mContext, "http://service.example/api/v1/community/index/reply", params);
    }

    @Override
    public void setRefreshData(boolean ref, BaseQuickAdapter adapter, List list) {
        //是刷新
        if (ref == true) {
            //更新分页
            mPage = 1;
            // A refresh drops all loaded comments, restarts paging at 1 and clears the
            // no-more-data state of the footer.
            adapter.getData().clear();
            //重置加载更多
            refreshRefresh.resetNoMoreData();
        }
        //给数据
        boolean wasEmpty = adapter.getData().size() == 0;
        // When the adapter holds nothing, which is always the case after a refresh, the received
        // page becomes the whole list.
        if (wasEmpty) {
            adapter.setList(list);
            //关闭刷新
            refreshRefresh.finishRefresh();

        }

        //数据为空，退出刷新
        if (adapter.getData().size() == 0) {
            // An empty first page still ends the refresh indicator.
            refreshRefresh.finishRefresh();
        }

        //非刷新，加载数据（更新UI）
        if (!ref) {
            // Load-more appends only when data already exists and the page is not empty. When the
            // adapter was empty the page was already set above, so it is not added twice.
            if (adapter.getData().size() != 0 && list.size() != 0) {
                if (!wasEmpty) {
                    adapter.addData(list);
                }
                //更新Ui
                refreshRefresh.finishLoadMore();
            }
        }

        //如果没有数据了，则显示 没有数据了
        if (list.size() == 0) {
            // Any empty page, from refresh or load-more, switches the footer to its no-more-data
            // state.
            refreshRefresh.finishLoadMoreWithNoMoreData();
        }

        //更新适配器
        adapter.notifyDataSetChanged();
        // Advances after every call, even an empty one. For example, a refresh loads page 1 and
        // leaves mPage at 2, so the first load-more asks for page 2.
        mPage++;
    }

    /*** 分享**/
    private void setShare() {
        // The share report is fire-and-forget: every outcome is ignored.
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);//社区id
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String code, Exception e) {
            }
        }.post(mContext, "http://service.example/api/v1/community/index/share", params);
    }

    /*** 浏览量+1**/
    private void setViewinc() {
        // Called once from onCreate, so each opening of the screen counts one view; responses are
        // ignored.
        JsonData params = JsonData.newMap();
        params.put("community_id", community_id);//社区id
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String code, Exception e) {
            }
        }.post(mContext, "http://service.example/api/v1/community/index/view_inc", params);
    }
}
