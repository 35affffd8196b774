/*
 * Shows a bottom-anchored dialog that pages the comments of one community post from the server and
 * lets the user post comments, reply to a comment or to a reply, like or unlike either, and load
 * more replies under a comment. The list of CommentBean backs the adapter, and every successful
 * network callback changes it in place and then calls notifyDataSetChanged. Reply mode lives in
 * typeOnClock together with mPosition, mComment_id, reply_id and bei_reply_user_id. The reply
 * buttons set these fields, and the send button or IME send action reads them. A touch that hides
 * the keyboard returns the dialog to plain comment mode.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends Dialog {

    private TextView tvNum;
    private RecyclerView recyclerview;
    /**
     * List given to the adapter at construction; click handlers and network callbacks index into
     * it by adapter position.
     */
    private List<CommentBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    Context mContext;
    private RefreshLayout refreshRefresh;
    private EditText edComent;
    private TextView tv_fs;
    private int typeOnClock = 0;//0 评论 1 回复
    /**
     * Index in list of the comment a pending reply goes under, kept for setCommentTwo to insert
     * the server's reply there.
     */
    private int mPosition;
    /**
     * Id of that parent comment; also used when the reply answers another reply.
     */
    private int mComment_id;
    /**
     * Next page of top-level comments to request; set back to 1 on refresh and advanced by
     * setRefreshData after each successful load.
     */
    private int mPage = 1;
    private int bei_reply_user_id;
    private int community_id;
    /**
     * Boxed so it can be null: null when replying to a comment directly, the target reply's id
     * when replying to a reply.
     */
    private Integer reply_id;
    /**
     * Default hint, restored whenever reply mode is dropped.
     */
    private String hintStr = "我想说点好听的…";
    private int is_collect;
    private TextView tvQx;
    private TextView tvSure;
    private int is_like;

    private Activity activity;
    private LinearLayout llB;

    /**
     * Inflates the layout, wires the views and starts the first page request, then shows the
     * dialog. It sizes the window to the full screen width and 60% of the screen height, anchored
     * to the bottom.
     */
    public CommentDialog(@NonNull Context context, Activity activity, int community_id) {
        super(context, R.style.dialog_main);
        this.mContext = context;
        this.activity = activity;
        this.community_id = community_id;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tikot, null);
        initView(inflate);
        getListData(true);

        show();
        this.setContentView(inflate);
        this.setCanceledOnTouchOutside(true);

        // Example: a 1080x2400 display gives a 1080x1440 window, since 2400 * 0.6 = 1440 and the
        // cast truncates any fraction.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = dm.widthPixels;
        p.height = (int) (dm.heightPixels * 0.6);
        this.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//添加动画
        this.getWindow().setAttributes(p);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initView(View inflate) {
        recyclerview = inflate.findViewById(R.id.recyclerview_pp);
        tvNum = inflate.findViewById(R.id.tv_num);
        refreshRefresh = inflate.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts from page 1; load-more requests whatever mPage currently holds.
        refreshRefresh.setOnRefreshListener(r -> getListData(true));
        refreshRefresh.setOnLoadMoreListener(r -> getListData(false));
        edComent = inflate.findViewById(R.id.ed_coment);
        tv_fs = inflate.findViewById(R.id.tv_fs);
        adapter = new CommentAdapter(R.layout.item_comment_one, list, mContext);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // Handles child clicks on a top-level comment row; position indexes list.
                CommentBean commentBean = list.get(position);
                int id = commentBean.getId();
                switch (view.getId()) {
                    case R.id.ll_more://加载更多回复
                        // Passes the comment's own reply page counter, which getReplyCommentData
                        // advances on success.
                        getReplyCommentData(position, commentBean.getPage(), id);
                        break;
                    case R.id.ll_zan://点赞
                        // Sends 2 (unlike) when is_like is 1, otherwise 1 (like); the callback
                        // applies the same toggle locally.
                        getCommentLikeData(position, id, commentBean.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.tv_hf://回复
                        mPosition = position;
                        mComment_id = id;
                        // Replying to the comment itself, so no reply target is sent.
                        reply_id = null;
                        bei_reply_user_id = commentBean.getUser_id();
                        typeOnClock = 1;
                        edComent.setHint("回复 " + commentBean.getNickname() + ":");

                        RxKeyboardTool.showSoftInput(mContext, edComent);
                        break;
                }
            }
        });
        // Handles child clicks inside the nested reply list; parentPosition indexes list and
        // position indexes that comment's replies.
        adapter.setClickViewIds(new CommentAdapter.childClickViewIdsTwo() {
            @Override
            public void childClickViewIds1(View view, int parentPosition, int position) {


                CommentBean data = list.get(parentPosition);
                CommentBean.ReplyBean replyBean = data.getReply().get(position);
                int id = replyBean.getId();
                switch (view.getId()) {
                    case R.id.ll_zan:
                        getCommentLikeDataTwo(parentPosition, position, id, replyBean.getIs_like() == 1 ? 2 : 1);
                        break;
                    case R.id.tv_hf:
                        mPosition = parentPosition;
                        // A reply to a reply is still posted under the parent comment's id, with
                        // reply_id naming the reply being answered.
                        mComment_id = replyBean.getComment_id();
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

        // Focus the input and open the keyboard as soon as the dialog is built.
        edComent.setFocusable(true);
        edComent.setFocusableInTouchMode(true);
        edComent.requestFocus();

        (((InputMethodManager) edComent.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE))).showSoftInput(edComent, 0);
        // IME send and the send button both route by typeOnClock; returning false leaves the IME's
        // default handling in place.
        edComent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (typeOnClock == 0) {
                            setComment();
                        } else {
                            setCommentTwo(mPosition, mComment_id, bei_reply_user_id);
                        }
                        break;
                }
                return false;
            }
        });
        tv_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeOnClock == 0) {
                    setComment();
                } else {
                    setCommentTwo(mPosition, mComment_id, bei_reply_user_id);
                }
            }
        });
        llB = inflate.findViewById(R.id.ll_b);


    }

    /**
     * Every touch passes through here, including touches on child views. A touch that hides the
     * keyboard, other than on the send button, also drops reply mode and restores the default hint.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The send button is excluded because a tap on it falls outside the focused EditText.
        // Without the exclusion, this would reset typeOnClock before the click handler reads it,
        // and a reply would go out as a plain comment.
        if (hideSolftKeyboard(ev) && !AppUtil.isTouchView(ev, tv_fs)) {
            typeOnClock = 0;
            edComent.setHint(hintStr);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸点不在当前焦点视图内时隐藏软键盘
     */
    public Boolean hideSolftKeyboard(MotionEvent event) {
        try {

            // Only ACTION_DOWN is checked, so one tap hides the keyboard once rather than again on
            // each move or up event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // 如果不是落在EditText区域，则需要关闭软键盘
                if (v != null && v.getWindowToken() != null && !AppUtil.isTouchView(event, v)) {

                    AppUtil.hideSoftInputFromWindow(activity);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog calls this for touches no view consumed, such as ones outside the window, and the
        // same keyboard check resets reply mode here.
        if (hideSolftKeyboard(event)) {
            typeOnClock = 0;
            edComent.setHint(hintStr);
        }
        return super.onTouchEvent(event);
    }

    /**
     * ref true loads page 1 and replaces the list; ref false requests mPage and appends.
     */
    private void getListData(boolean ref) {
        if (ref) {
            mPage = 1;
        }
        JsonData id = JsonData.newMap()
                .put("page", mPage)
                .put("community_id", community_id);


        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // The response's data object holds the page of comments under data and the overall
                // count under total, shown in tvNum.
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optString("data"), CommentBean.class));
                tvNum.setText(data.optString("total") + "条评论");

            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
                // Both finish calls are made because the failing request may have come from either
                // refresh or load-more.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/view_comment", id);

    }

    /**
     * On refresh, clears the rows and re-enables load-more. If the adapter is then empty, the page
     * replaces its data; otherwise a non-empty page is appended. An empty page marks no more data,
     * and mPage then advances either way. Example: a refresh returning 10 rows shows those 10 and
     * sets mPage to 2. A later empty load-more appends nothing, shows "no more" and sets mPage to
     * 3.
     */
    public void setRefreshData(boolean isRefresh, BaseQuickAdapter baseAdapter, List _list) {

        if (isRefresh) {
            mPage = 1;
            baseAdapter.getData().clear();
            refreshRefresh.resetNoMoreData();
        }

        // Captured before setList, so the append branch below cannot add the same page a second
        // time.
        boolean wasEmpty = baseAdapter.getData().size() == 0;
        if (wasEmpty) {
            baseAdapter.setList(_list);
            refreshRefresh.finishRefresh();
            refreshRefresh.finishLoadMore();
        }
        // Still empty after setList means the page itself was empty, so the empty layout is shown.
        if (baseAdapter.getData().size() == 0) {
            baseAdapter.setEmptyView(R.layout.layout_empty);
            refreshRefresh.finishRefresh();
        }
        if (!isRefresh && !wasEmpty) {
            if (baseAdapter.getData().size() != 0) {
                if (_list.size() != 0) {
                    baseAdapter.addData(_list);
                    refreshRefresh.finishLoadMore();
                }
            }
        }

        if (_list.size() == 0) {
            refreshRefresh.finishLoadMoreWithNoMoreData();
        }
        baseAdapter.setEmptyView(R.layout.layout_empty);
        baseAdapter.notifyDataSetChanged();
        mPage++;
    }

    /**
     * Page 1 replaces the comment's current replies and later pages append. The comment's page
     * counter advances on every success, even when no replies come back.
     */
    private void getReplyCommentData(int position, int page, int id) {

        JsonData jsonData = JsonData.newMap()
                .put("page", page)
                .put("comment_id", id);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                List<CommentBean.ReplyBean> replyBeans = GsonUtil.ToList(data.optString("data"), CommentBean.ReplyBean.class);
                if (replyBeans.size() == 0) RxToast.showToast("暂无更多回复");
                // Reads position from the click time; the list must not have shifted in between
                // for the right comment to be updated.
                list.get(position).setPage(list.get(position).getPage() + 1);
                if (page == 1) list.get(position).getReply().clear();
                list.get(position).getReply().addAll(replyBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/view_reply_comment", jsonData);
    }

    /**
     * type 1 likes and 2 unlikes. On success the row is updated locally rather than reloaded:
     * like_number 5 with type 1 becomes 6 and is_like 1, and with type 2 becomes 4 and is_like 2.
     */
    private void getCommentLikeData(int position, int id, int type) {

        JsonData jsonData = JsonData.newMap()
                .put("type", type)
                .put("comment_id", id);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                RxToast.showToast(jsonData.optString("msg"));
                list.get(position).setIs_like(type == 1 ? 1 : 2);
                int like_number = list.get(position).getLike_number();
                if (type == 1) {
                    like_number = like_number + 1;
                } else {
                    like_number = like_number - 1;
                }
                list.get(position).setLike_number(like_number);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/comment_like", jsonData);
    }

    /**
     * Same like/unlike toggle for a single reply, sent as reply_id. The result is written to reply
     * positionTwo under comment position.
     */
    private void getCommentLikeDataTwo(int position, int positionTwo, int id, int type) {

        JsonData jsonData = JsonData.newMap()
                .put("type", type)
                .put("reply_id", id);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                RxToast.showToast(jsonData.optString("msg"));

                list.get(position).getReply().get(positionTwo).setIs_like(type == 1 ? 1 : 2);
                int like_number = list.get(position).getReply().get(positionTwo).getLike_number();
                if (type == 1) {
                    like_number = like_number + 1;
                } else {
                    like_number = like_number - 1;
                }
                list.get(position).getReply().get(positionTwo).setLike_number(like_number);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/reply_like", jsonData);
    }

    /**
     * Blank input is refused with a toast before any request is made.
     */
    private void setComment() {

        if (TextUtils.isEmpty(edComent.getText().toString())) {
            RxToast.showToast("评论内容不能为空");
            return;
        }
        JsonData jsonData = JsonData.newMap()
                .put("community_id", community_id)
                .put("content", edComent.getText().toString());

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                RxToast.showToast("评论成功");
                // The server returns the created comment, which is inserted at index 0 so it shows
                // first; the input is then cleared.
                list.add(0, (CommentBean) GsonUtil.ToBean(jsonData.optString("data"), CommentBean.class));
                adapter.notifyDataSetChanged();
                edComent.setText("");
            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/comment", jsonData);
    }

    /**
     * Posts a reply using the state set by the reply buttons. reply_id is null for a reply to a
     * comment and set for a reply to a reply.
     */
    private void setCommentTwo(int position, int id, int bei_reply_user_id) {

        if (TextUtils.isEmpty(edComent.getText().toString())) {
            RxToast.showToast("评论内容不能为空");
            return;
        }
        JsonData jsonData = JsonData.newMap()
                .put("community_id", community_id)
                .put("reply_id", reply_id)
                .put("comment_id", id)
                .put("bei_reply_user_id", bei_reply_user_id)
                .put("content", edComent.getText().toString());

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                RxToast.showToast("评论成功");
                // The new reply goes first in the parent comment's reply list. Reply mode is not
                // cleared here, so the next send also replies until a touch hides the keyboard.
                list.get(position).getReply().add(0, (CommentBean.ReplyBean) GsonUtil.ToBean(jsonData.optString("data"), CommentBean.ReplyBean.class));
                adapter.notifyDataSetChanged();
                edComent.setText("");
            }

            @Override
            public void onBaseError(String msg, String msgDetail) {
                RxToast.showToast(msgDetail);
            }

            @Override
            public void onBaseFail(String msg, Exception exception) {
                RxToast.showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/community/index/reply", jsonData);
    }

}
