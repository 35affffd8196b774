/*
 * Runs an online customer-service chat against a question-and-answer robot. On start it fetches a
 * kefu_code setting, and whatever that request's outcome, it then asks the robot endpoint with the
 * current input text. Each user message or reply becomes a ChatBean appended to one list that the
 * adapter renders, with state 0 for the user's side and 1 for replies, and every append is
 * followed by a scroll to the bottom. Replies come either from free text through getData or from
 * tapping a suggested question in the adapter, which calls getAnswerData with its id.
 */
package com.payment.www.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.ChatAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ChatBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private NestedScrollView scrollView;
    private EditText edMsg;
    private RoundTextView rtvSend;
    private ChatAdapter adapter;
    /**
     * Shared with the adapter: every message is appended here, and the same list is passed back
     * through setList.
     */
    private List<ChatBean> list = new ArrayList<>();
    /**
     * Stays null until getConfig succeeds, so replies built before then carry no code.
     */
    private String kefu_code;


    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        getConfig();

        initView();
    }


    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        edMsg = findViewById(R.id.ed_msg);
        rtvSend = findViewById(R.id.rtv_send);
        rtvSend.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(list);
        recyclerview.setAdapter(adapter);
        // Tapping a suggested question echoes its text as a user message and fetches that
        // question's stored answer by id.
        adapter.setOnClickListener(new ChatAdapter.onClickQu() {
            @Override
            public void onClickQu(int qid,String content) {
                ChatBean bean = new ChatBean();
                bean.setState(0);
                bean.setContent(content);
                list.add(bean);
                adapter.setList(list);
                getAnswerData(qid);

            }
        });
        // Clears the input first, so getData sends an empty title.
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edMsg.setText("");
                getData();
            }

        });

        scrollView = findViewById(R.id.scroll_view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.rtv_send){
            // Empty input sends nothing, but whitespace-only text still passes.
            if (edMsg.getText().toString().length() ==0){
                return;
            }
            ChatBean bean = new ChatBean();
            bean.setState(0);
            bean.setContent(edMsg.getText().toString());
            list.add(bean);
            adapter.setList(list);
            // Posted so the scroll runs after the list has laid out the new row; scrolling
            // immediately would stop short of it.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            // getData reads the input text when it builds the request, so it must run before the
            // field is cleared.
            getData();
            edMsg.setText("");

        }
    }

    /**
     * Sends the current input as "title" and appends the robot's reply. A reply under 5
     * characters, e.g. an empty "data", counts as no answer, and a reply row with qid 2 and the
     * kefu_code but no text is added instead. A reply of 5 or more characters is shown as the
     * reply text.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("title",edMsg.getText().toString());
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data) {
                String content = data.optString("data");
                if (content.length() < 5){
                    edMsg.setText("");
                    ChatBean bean = new ChatBean();
                    bean.setState(1);
                    bean.setQid(2);
                    bean.setKefu_code(kefu_code);
                    list.add(bean);
                    adapter.setList(list);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                    return;
                }
                ChatBean bean = new ChatBean();
                bean.setState(1);
                bean.setContent(content);
                list.add(bean);
                adapter.setList(list);
                edMsg.setText("");
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });


            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/robot/question", jsonData);
    }

    /**
     * Fetches the answer for a question id and appends it as a reply row marked qid 1, showing
     * data.answer as its text.
     */
    private void getAnswerData(int qid) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("id",qid);
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data) {
                String content = data.optJson("data").optString("answer");
                ChatBean bean = new ChatBean();
                bean.setState(1);
                bean.setQid(1);
                bean.setContent(content);
                list.add(bean);
                adapter.setList(list);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/robot/answer", jsonData);
    }


    /**
     * Loads the kefu_code setting before the first robot request. getData runs from all three
     * outcomes, so the chat starts even if the config call fails.
     */
    private void getConfig() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("name","kefu_code");
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data) {
                kefu_code = data.optString("data");
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                getData();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                getData();
            }
        }.post(mContext, "http://api.example/api/v1/index/config", jsonData);
    }


}
