/*
 * Shows a bottom-anchored dialog that lists the comments on one community item and lets the user
 * post comments, reply, like, and page through replies. showChooseDialog stores the item id and
 * activity, builds the views in initView, then fetches the first page through getListData, whose
 * result goes into setRefreshData. Taps in the adapter lead to like, more-replies or reply-mode
 * handlers. Reply mode lives in shared fields (typeOnClock, mPosition, mComment_id, reply_id,
 * bei_reply_user_id) that the keyboard send action reads later. Every successful request changes
 * entries of list by position and then redraws the whole adapter.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.CommentAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.CommentBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one dialog: showChooseDialog must run first, because it assigns mContext and
 * creates the views and adapter that every request callback touches.
 */
public class TikotDialog implements OnRefreshListener,
        OnLoadMoreListener {
    public Dialog dialog;
    /**
     * Passed to CommentAdapter when it is built; click handlers and request callbacks index into
     * it with adapter positions.
     */
    private List<CommentBean> list = new ArrayList<>();
    public Activity mContext;
    private TextView tvNum;
    private RecyclerView recyclerview;

    private TextView tvSure, tvQx;
    /**
     * Sent with the list, comment and reply requests to tie them to one community item.
     */
    private int community_id;
    private LinearLayout llB;
    private CommentAdapter adapter;
    private RefreshLayout refreshRefresh;
    private EditText edComent;
    private int is_like;
    private int is_collect;
    private int typeOnClock = 0;//点击类型 0 评论 1 回复
    private int mComment_id;//评论id
    private int mPosition;//记录位置
    /**
     * An Integer so it can hold null: null when replying to a top-level comment, the reply's id
     * when replying to a reply. setCommentTwo sends this field, not a parameter.
     */
    private Integer reply_id;
    /**
     * Page to request next in getListData; a refresh forces 1 and setRefreshData advances it after
     * each result.
     */
    private int mPage = 1;
    /**
     * User id of the author being answered, sent as bei_reply_user_id.
     */
    private int bei_reply_user_id;
    /**
     * Hint restored on the input after a reply is posted, which ends reply mode.
     */
    private String hintStr = "我想说点好听的…";

    private void initView(View contentView) {
        recyclerview = contentView.findViewById(R.id.recyclerview_pp);
        tvNum = contentView.findViewById(R.id.tv_num);
        refreshRefresh = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        edComent = contentView.findViewById(R.id.ed_coment);
        // The adapter is created before the click listeners below, since they are registered on
        // it.
        adapter = new CommentAdapter(R.layout.item_comment_one, list, mContext);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPositio) {
                // The adapter position is used directly as an index into list.
                CommentBean item = list.get(mPositio);
                int intValue = item.getId();//评论id
                switch (view.getId()) {
                    case R.id.ll_more:
                        //获取更多评论回复
                        getReplyCommentData(mPositio, item.getPage(), intValue);
                        break;
                    case R.id.ll_zan://点赞
                        // Toggles the like: a comment with is_like 1 sends type 2 (unlike); any
                        // other value sends type 1 (like).
                        getCommentLikeData(mPositio, intValue, item.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.tv_hf:
                        mPosition = mPositio;
                        mComment_id = intValue;
                        // Clears any reply target left by an earlier tap on a nested reply, so
                        // this reply goes to the top-level comment itself.
                        reply_id = null;
                        bei_reply_user_id = item.getUser_id();
                        typeOnClock = 1;
                        edComent.setHint("回复 " + item.getNickname() + ":");
                        RxKeyboardTool.showSoftInput(mContext, edComent);
                        break;
                }
            }
        });
        //回复点击事件
        adapter.setClickViewIds(new CommentAdapter.childClickViewIdsTwo() {
            @Override
            public void childClickViewIds1(View v, int mPostio, int positionTwo) {
                // mPostio selects the top-level comment and positionTwo the reply inside its reply
                // list.
                CommentBean.ReplyBean replyBean = list.get(mPostio).getReply().get(positionTwo);
                int intValue = replyBean.getId();//回复id
                switch (v.getId()) {
                    case R.id.ll_zan://回复点赞
                        getCommentLikeDataTwo(mPostio, positionTwo, intValue, replyBean.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.tv_hf:
                        mPosition = mPostio;//评论位置
                        // The reply's comment_id, not its own id, becomes mComment_id, so the new
                        // reply is stored under the parent comment.
                        mComment_id = replyBean.getComment_id();//评论id
                        // Unlike the top-level case, reply_id is set so the server gets the reply
                        // being answered.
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
        edComent.setFocusable(true);
        edComent.setFocusableInTouchMode(true);
        // Focus is requested and the keyboard shown at once, so the input is ready when the dialog
        // opens.
        edComent.requestFocus();
        InputMethodManager imm = (InputMethodManager) edComent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edComent, 0);
        edComent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send key posts a reply when typeOnClock is 1, otherwise a comment. A
                // successful reply sets it back to 0.
                if (actionId == EditorInfo.IME_ACTION_SEND) {//软键盘提交
                    if (typeOnClock == 0)//评论
                        setComment();
                    else {
                        setCommentTwo(mPosition, mComment_id, bei_reply_user_id);
                    }

                }
                // Returning false leaves the action unhandled, so the default editor handling for
                // it still runs.
                return false;
            }
        });
        llB = contentView.findViewById(R.id.ll_b);
    }

    public void showChooseDialog(Activity context, int community_id) {
        this.community_id = community_id;
        this.mContext = context;
        //创建dialog对象，dialog_main自动一style，也可以设置与原生一致。
        dialog = new Dialog(context, R.style.dialog_main);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tikot, null);

        // initView must come before getListData, because the response callbacks use adapter and
        // refreshRefresh.
        initView(contentView);
        getListData(true);

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        //宽度为屏幕宽度
        p.width = display.getWidth();
        // Height is 60% of the screen: on a 2000 px tall display the dialog gets 1200 px, with
        // full screen width.
        p.height = (int) (display.getHeight() * 0.6);//高度为屏幕高度的60%
        dialog.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//动画
        dialog.getWindow().setAttributes(p);
        // Together with the slide animation, gravity BOTTOM makes the dialog rise from the bottom
        // edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        // Does nothing if showChooseDialog was never called.
        if (dialog != null) dialog.dismiss();
    }

    public interface OnClickListener {
        void onClick(String content);
    }

    /**
     * 获取列表数据
     */
    private void getListData(boolean ref) {
        // A refresh restarts at page 1; otherwise the current mPage is sent.
        if (ref) mPage = 1;
        JsonData newMap = JsonData.newMap();
        newMap.put("page", mPage);
        newMap.put("community_id", community_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // The list sits at data.data in the response; ref is passed on so setRefreshData
                // knows whether to replace or append.
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optString("data"), CommentBean.class));
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                // Both refresh and load-more indicators are stopped, since this callback serves
                // both kinds of request.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
                adapter.setEmptyView(R.layout.layout_empty);
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
                adapter.setEmptyView(R.layout.layout_empty);
                RxToast.showToast(exception);
            }

        }.post(mContext, "https://api.example/api/v1/community/index/view_comment", newMap);
    }

    //刷新数据
    public void setRefreshData(boolean refresh, BaseQuickAdapter adapter, List list) {
        // Example: a refresh returning 10 items clears the data, fills it with setList, and mPage
        // goes from 1 to 2; a later call returning 5 items, with data present, takes the addData
        // branch and mPage becomes 3.
        if (refresh) {
            mPage = 1;
            adapter.getData().clear();
            refreshRefresh.resetNoMoreData();
        }
        if (adapter.getData().size() == 0) {
            adapter.setList(list);
            refreshRefresh.finishRefresh();
        }
        // Checked again after setList, so a refresh that returned nothing shows the empty layout.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(R.layout.layout_empty);
            refreshRefresh.finishRefresh();
        }
        if (!refresh && adapter.getData().size() != 0 && list.size() != 0) {
            adapter.addData(list);//加载更多
            refreshRefresh.finishLoadMore();
        }
        // An empty page marks the end, so the refresh layout stops offering load-more.
        if (list.size() == 0) {
            refreshRefresh.finishLoadMoreWithNoMoreData();
        }
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.notifyDataSetChanged();
        // Runs after every successful response, including an empty page.
        mPage++;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * 获取更多评论回复
     * index/view_reply_comment
     */
    private void getReplyCommentData(int mPostio, int page, int id) {
        JsonData newMap = JsonData.newMap();
        // The page comes from the tapped comment, not from mPage.
        newMap.put("page", page);
        newMap.put("comment_id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                List list1 = GsonUtil.ToList(data.optString("data"), CommentBean.ReplyBean.class);
                if (list1.size() == 0) RxToast.showToast("暂无更多回复");
                // The comment's reply page advances after each success, even when no replies came
                // back.
                list.get(mPostio).setPage(list.get(mPostio).getPage() + 1);
                // On page 1 the replies already shown are replaced instead of appended to.
                if (page == 1) list.get(mPostio).getReply().clear();
                list.get(mPostio).getReply().addAll(list1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                RxToast.showToast(exception);
            }
        }.post(mContext, "https://api.example/api/v1/community/index/view_reply_comment", newMap);
    }

    /**
     * 给评论点赞index/comment_like
     */
    private void getCommentLikeData(int mPostio, int comment_id, int type) {
        JsonData newMap = JsonData.newMap();
        newMap.put("type", type);//类型 1点赞 2取消点赞
        newMap.put("comment_id", comment_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                jsonData.optJson("data");
                RxToast.showToast(jsonData.optString("msg"));
                // Stores 1 after a like and 2 after an unlike, the values the toggle in initView
                // tests.
                list.get(mPostio).setIs_like(type == 1 ? 1 : 2);
                int like_number = list.get(mPostio).getLike_number();
                // Pre-increment means the adjusted count is stored: 5 likes become 6 after a like
                // and 4 after an unlike.
                list.get(mPostio).setLike_number(type == 1 ? ++like_number : --like_number);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                RxToast.showToast(exception);
            }
        }.post(mContext, "https://api.example/api/v1/community/index/comment_like", newMap);
    }

    /**
     * 给回复点赞index/reply_like
     */
    private void getCommentLikeDataTwo(int mPostio, int positionTwo, int reply_id, int type) {
        JsonData newMap = JsonData.newMap();
        newMap.put("type", type);//类型 1点赞 2取消点赞
        newMap.put("reply_id", reply_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                jsonData.optJson("data");
                RxToast.showToast(jsonData.optString("msg"));
                // Same update as for comments, applied to one reply inside its parent comment's
                // reply list.
                list.get(mPostio).getReply().get(positionTwo).setIs_like(type == 1 ? 1 : 2);
                int like_number = list.get(mPostio).getReply().get(positionTwo).getLike_number();
                list.get(mPostio).getReply().get(positionTwo).setLike_number(type == 1 ? ++like_number : --like_number);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                RxToast.showToast(exception);
            }

        }.post(mContext, "https://api.example/api/v1/community/index/reply_like", newMap);
    }

    /**
     * 发表评论
     * index/comment
     */
    private void setComment() {
        // TextUtils.isEmpty rejects only zero-length text.
        if (TextUtils.isEmpty(edComent.getText().toString())) {
            RxToast.showToast("请输入内容");
            return;
        }
        JsonData newMap = JsonData.newMap();
        newMap.put("community_id", community_id);
        newMap.put("content", edComent.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                RxToast.showToast("评论成功");
                // The new comment is parsed from data and put at the top of the list.
                list.add(0, GsonUtil.ToBean(jsonData.optString("data"), CommentBean.class));
                adapter.notifyDataSetChanged();
                // Clearing the text keeps a second send from posting the same content again;
                // typeOnClock is already 0 on this path.
                edComent.setText("");
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                RxToast.showToast(exception);
            }

        }.post(mContext, "https://api.example/api/v1/community/index/comment", newMap);
    }

    /**
     * 发表回复
     * index/reply
     */
    private void setCommentTwo(int mPostio, int comment_id, int bei_reply_user_id) {
        if (TextUtils.isEmpty(edComent.getText().toString())) {
            RxToast.showToast("请输入内容");
            return;
        }
        JsonData newMap = JsonData.newMap();
        newMap.put("community_id", community_id);
        // reply_id may be null here when the user is replying to a top-level comment.
        newMap.put("reply_id", reply_id);
        newMap.put("comment_id", comment_id);
        newMap.put("bei_reply_user_id", bei_reply_user_id);//回复userid
        newMap.put("content", edComent.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                RxToast.showToast("评论成功");
                // The new reply goes at the head of its parent comment's reply list, at the
                // position recorded when reply mode began.
                list.get(mPostio).getReply().add(0, GsonUtil.ToBean(jsonData.optString("data"), CommentBean.ReplyBean.class));
                adapter.notifyDataSetChanged();
                edComent.setText("");
                // Reply mode ends only on success; after an error the fields stay set, and the
                // next send posts a reply again.
                typeOnClock = 0;
                reply_id = null;
                edComent.setHint(hintStr);
            }

            @Override
            public void onBaseError(String errcode, String msg) {
                RxToast.showToast(msg);
            }

            @Override
            public void onBaseFail(String exception, Exception e) {
                RxToast.showToast(exception);
            }

        }.post(mContext, "https://api.example/api/v1/community/index/reply", newMap);
    }
}
