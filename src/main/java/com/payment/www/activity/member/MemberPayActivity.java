/*
 * Lists the purchasable membership tiers and starts whichever purchase path a row calls for. A row
 * with is_pay 0 creates an order directly and goes to PayActivity. Any other row opens an
 * application-form dialog whose input is posted to the form endpoint. A row with is_click 0 only
 * shows a toast, whatever its is_pay value. The rules text loads in the background for the
 * title-bar button, and price is stored when a row is tapped so the later order reply can pass it
 * to PayActivity.
 */
package com.payment.www.activity.member;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.MemberListAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.MemberBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.pay.PayActivity;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberPayActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private List<MemberBean> list = new ArrayList<>();
    private MemberListAdapter adapter;
    private TextView tvGz;
    /**
     * Stays null until the rules request succeeds; the failure callbacks leave it unchanged.
     */
    private String upgrade_rules;
    /**
     * Points to the dialog most recently built by initDialog; each call replaces it with a new
     * Dialog.
     */
    private Dialog dialog;
    /**
     * Set from the tapped row just before createOrder and read in that request's success callback.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("代理支付");
        // The right title-bar button shows the rules text held in upgrade_rules at the moment it
        // is tapped.
        txtRightBar.setText("规则");
        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.showGZDialog(mContext, "规则说明", upgrade_rules);
            }
        });
        getupgrade_rules();
        initView();
        getData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_member_pay;
    }


    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MemberListAdapter(R.layout.item_member_pay, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Decision table: is_click 0 always shows a toast; otherwise is_pay 0 creates an
                // order and any other is_pay value opens the application dialog for that row's id.
                if (list.get(position).getIs_pay() == 0) {
                    if (list.get(position).getIs_click() == 0) {
                        showToast("您目前无需升级");
                    } else {      //开通
                        // Price must be stored before the request, because the reply carries only
                        // order_id; a second tap before the reply overwrites it.
                        price = list.get(position).getPrice();
                        createOrder(list.get(position).getId());
                    }
                } else {   //信用卡
                    if (list.get(position).getIs_click() == 0) {
                        showToast("您目前无需升级");
                    } else {      //开通
                        initDialog(list.get(position).getId());
                    }
                }
            }
        });
    }

    //获取规则
    private void getupgrade_rules() {
        JsonData data = JsonData.newMap();
        data.put("name", "upgrade_rules");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                upgrade_rules = data.optString("data");
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/index/config", data);
    }

    //获取列表
    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String obj = data.optString("data");
                // Here data is the tier list itself as a JSON string, not a wrapper object as on
                // the order screen.
                adapter.setList(GsonUtil.ToList(obj, MemberBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/show-list", data);
    }

    //生成订单
    private void createOrder(int id) {
        JsonData mParam = JsonData.newMap();
        mParam.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Pays with the price stored at tap time and the order_id returned by the server,
                // with the same constant 6 used on the other member screens.
                PayActivity.startPay(mContext, price, data.optJson("data").optString("order_id"), 6);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/create-order", mParam);
    }

    //填写申请信息
    public void initDialog(int id) {
        // A new dialog and view are built on every call.
        dialog = new Dialog(mContext, R.style.dialog);
        View myView = View.inflate(mContext, R.layout.dialog_menber_credit_vip, null);
        dialog.setContentView(myView);
        Display displ = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog is made as wide as the default display, and its height wraps its content.
        layoutParams.width = displ.getWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        RoundTextView btApply = myView.findViewById(R.id.bt_apply);
        ImageView ivDelete = myView.findViewById(R.id.iv_delete);
        EditText etApplicant = myView.findViewById(R.id.et_applicant);
        EditText et_Address = myView.findViewById(R.id.et_address);
        EditText etPhone = myView.findViewById(R.id.et_phone);
        RadioGroup radioGroup = myView.findViewById(R.id.radioGroup);
        // The name and phone fields are filled from the stored user info, and the city field
        // starts empty.
        UserInfoBean userInfoBean = AppUtil.getUserInfo();
        etApplicant.setText(userInfoBean.getUsername());
        et_Address.setText("");
        etPhone.setText(userInfoBean.getMobile());
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order: applicant name, then city, then phone. The first
                // empty one after trimming shows a toast and stops the submit.
                if (etApplicant.getText().toString().trim().equals("")) {
                    showToast("请输入申请人名字");
                } else if (et_Address.getText().toString().trim().equals("")) {
                    showToast("请输入所在城市");
                } else if (etPhone.getText().toString().trim().equals("")) {
                    showToast("请输入您的手机号码");
                } else {
                    // The arguments are ordered as id, name, phone, city to match submitForm's
                    // uname, mobile, city parameters. The dialog closes at once, and the outcome
                    // appears later as a toast.
                    submitForm(id, etApplicant.getText().toString().trim(), etPhone.getText().toString().trim(), et_Address.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping outside the dialog also closes it without submitting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //提交申请表信息
    private void submitForm(int id, String uname, String mobile, String city) {
        JsonData mParam = JsonData.newMap();
        mParam.put("id", id);
        mParam.put("uname", uname);
        mParam.put("mobile", mobile);
        mParam.put("city", city);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // On success the toast shows the msg field from the top level of the reply.
                showToast(data.optString("msg"));
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/submit-form", mParam);
    }
}
