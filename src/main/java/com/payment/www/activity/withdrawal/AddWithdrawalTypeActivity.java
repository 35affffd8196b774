/*
 * Shows a screen where the user either adds a withdrawal method or edits a saved one, depending on
 * the "type" extra (1 means edit). onCreate binds the views, fills them from the passed
 * WithdrawalBean when editing, and then loads the list of methods that can be added. Choosing a
 * method from the bottom wheel sets bank_id and cate and switches the form between bank-card
 * fields (cate 1) and a payment-code image (any other cate). A picked image is uploaded at once,
 * and the file reference in the response is kept in bank_code. Confirm reads the shared fields
 * str_way, cate, bank_id and bank_code, checks them, and posts to the add or edit endpoint.
 */
package com.payment.www.activity.withdrawal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.PayTypeBean;
import com.payment.www.bean.WithdrawalBean;
import com.payment.www.util.GlideEngine;
import com.payment.www.util.MyUtil;
import com.payment.www.util.UploadFilesNetwork;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddWithdrawalTypeActivity extends BaseActivity {

    /**
     * Value 1 selects the bank-card form and any other value selects the payment-code image. It
     * stays null until a method is picked or edit mode sets it.
     */
    private Integer cate;

    private TextView tvUpload;
    private ImageView imageView;
    private Uri uri;
    private File file;
    /**
     * Local path of the picked image, which upload() sends.
     */
    private String imagePath;
    private TextView tvWay;
    private TextView btConfirm;

    /**
     * Filled in the same order as payTypeBeanList, so a wheel position indexes both lists.
     */
    List<String> ways = new ArrayList<>();
    List<PayTypeBean> payTypeBeanList = new ArrayList<>();
    private LinearLayout llCard;
    private LinearLayout llCode;
    private LinearLayout llImage;
    private EditText etName;
    private EditText etCardNo;
    private EditText etBank;
    private RelativeLayout layoutActivityTitleBar;
    private ImageView ivDelName;
    private ImageView ivDelCardNo;
    private ImageView ivDelBank;
    /**
     * Name of the chosen method. add() will not submit while this is empty.
     */
    private String str_way;
    /**
     * Server file reference for the payment code, set by an upload response or, in edit mode,
     * copied from the saved method. It is sent only for methods that are not cate 1.
     */
    private String bank_code;
    /**
     * 0 means add and 1 means edit. It decides whether "bank_id" or "id" is sent and which
     * endpoint is called.
     */
    private int type = 0;
    /**
     * Set only by the wheel picker, so it is filled only in add mode.
     */
    private Integer bank_id;
    /**
     * The method being edited. It is read only when type is 1.
     */
    private WithdrawalBean mode;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_withdrawal_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which means add mode.
        type= getIntent().getIntExtra("type",0);
        // Views must be bound before initEditView writes into them.
        initView();
        if (type==1) {
            initEditView();
        }else {
            setTitle("添加提现方式");
        }
        // Runs in both modes. In edit mode the picker is disabled, so the loaded list is never
        // used for selection.
        getData();
    }

    private void initEditView() {
        setTitle("修改提现");
        mode = (WithdrawalBean) getIntent().getSerializableExtra("list");
        str_way =mode.getName();
        tvWay.setText(str_way);
        // Stops the method type from being changed while editing, since edit sends the record id
        // rather than a new bank_id.
        tvWay.setEnabled(false);
        // For an image method the saved bank_code is kept, so confirm works without a new upload.
        // The stored value is also loaded as the preview image.
        if (mode.getCate()!=1){
            cate=2;
            tvUpload.setText("重新上传");
            bank_code = mode.getBank_code();
            Glide.with(mContext).load(mode.getBank_code())
                    .placeholder(R.mipmap.placeholder)
                    .dontAnimate()
                    .into(imageView);
        }else {
            // Switches to the card form and fills it from the saved name, bank and number.
            cate=1;
            this.llCard.setVisibility(View.VISIBLE);
            this.llCode.setVisibility(View.GONE);
            this.llImage.setVisibility(View.GONE);
            etName.setText(mode.getBank_user());
            etBank.setText(mode.getBank_name());
            etCardNo.setText(mode.getBank_number());
        }
    }

    private void initView() {
        tvWay = (TextView)findViewById(R.id.tv_way);
        llCode = (LinearLayout) findViewById(R.id.ll_code);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        llCard = (LinearLayout) findViewById(R.id.ll_card);
        etName =  findViewById(R.id.et_name);
        etCardNo = findViewById(R.id.et_card_no);
        etBank = (EditText) findViewById(R.id.et_bank);
        llImage = (LinearLayout) findViewById(R.id.ll_image);
        imageView = (ImageView) findViewById(R.id.imageView);
        btConfirm = findViewById(R.id.bt_confirm);
        tvWay.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        btConfirm.setOnClickListener(this);


        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        ivDelName = (ImageView) findViewById(R.id.iv_del_name);
        ivDelCardNo = (ImageView) findViewById(R.id.iv_del_card_no);
        ivDelBank = (ImageView) findViewById(R.id.iv_del_bank);

        ivDelName.setOnClickListener(this);
        ivDelCardNo.setOnClickListener(this);
        ivDelBank.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_confirm:
                add();
                break;
            case R.id.iv_del_bank:
                etBank.setText("");
                break;
            case R.id.iv_del_card_no:
                etCardNo.setText("");
                break;
            case R.id.iv_del_name:
                etName.setText("");
                break;
            case R.id.tv_upload:
                // Allows one image only. onResult takes the first entry, shows it and starts the
                // upload right away. Cancel leaves bank_code unchanged.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> list) {
                                imagePath=list.get(0).getRealPath();
                                GlideUtils.loadImage(mContext,imagePath,imageView);
                                upload();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.tv_way:
                // The list is empty until getData's response arrives, or if the server returned no
                // methods.
                if (ways.size()==0){
                    showToast("已没有选择提现方式");
                    return;
                }
                MyUtil.alertBottomWheelOption(mContext, ways, new MyUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        // The position indexes payTypeBeanList because ways was built in the same
                        // order. For example, with lists [A cate 1, B cate 2], picking position 1
                        // takes B's bank_id, sets cate to 2 and shows the code-image section.
                        if (ways.size()>0){
                            str_way = payTypeBeanList.get(position).getBank_name();
                            bank_id = payTypeBeanList.get(position).getBank_id();
                            tvWay.setText(str_way);
                            cate=payTypeBeanList.get(position).getCate();
                        }
                        if (payTypeBeanList.get(position).getCate()==1){
                            llCard.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.GONE);
                            llImage.setVisibility(View.GONE);
                        }else {
                            llCard.setVisibility(View.GONE);
                            llCode.setVisibility(View.VISIBLE);
                            llImage.setVisibility(View.VISIBLE);
                        }

                    }
                });
                break;
        }
    }

    /**
     * The upload is asynchronous, so bank_code changes only when the response comes back. Pressing
     * confirm earlier in add mode hits the empty-code check. In edit mode the old code is still
     * sent.
     */
    private void upload(){
        new UploadFilesNetwork(){
            @Override
            public void onOK(String result) {
                Log.e("qth",result);
                JsonData jsonData = JsonData.create(result);
                try {
                    // Reads the first entry of data.file. If parsing throws, the exception is
                    // printed and bank_code keeps its earlier value.
                    bank_code = jsonData.optJson("data").optJson("file").optArrayOrNew().optString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String e) {
                // Clears the code on failure so that a stale value is not submitted.
                bank_code = null;
                showToast(e);
            }
        }.request("https://payment-api.example/api/v1/upload",imagePath);
    }

    /**
     * Checks input in this order: a method must be chosen, then the card fields or the code. Each
     * failure shows a toast and stops before any request is made.
     */
    private void add() {
        if (TextUtils.isEmpty(str_way)) {
            showToast("请选择提现方式");
            return;
        }
        JsonData jsonData = JsonData.newMap();
        // Add mode identifies the chosen method type by bank_id, while edit mode identifies the
        // saved record by its id.
        if (type==0){
            jsonData.put("bank_id", bank_id);
        }else {
            jsonData.put("id", mode.getId());
        }
        jsonData.put("cate", cate);
        if (cate==1){
            // Each field is trimmed, so input made only of spaces counts as empty. The fields are
            // checked in the order name, card number, bank name.
            if (etName.getText().toString().trim().equals("")){
                showToast("请输入您的真实姓名");
                return;
            }
            if (etCardNo.getText().toString().trim().equals("")){
                showToast("请输入银行卡号");
                return;
            }
            if (etBank.getText().toString().trim().equals("")){
                showToast("请输入银行名称");
                return;
            }
            jsonData.put("bank_user", etName.getText().toString().trim());
            jsonData.put("bank_number", etCardNo.getText().toString().trim());
            jsonData.put("bank_name", etBank.getText().toString().trim());
        }else {
            // bank_code is filled when an upload response is parsed, or in edit mode from the
            // stored method.
            if (bank_code==null||bank_code.equals("")){
                showToast("请选择收款码");
                return;
            }
            jsonData.put("bank_code", bank_code);
        }
        // On success a toast is shown and the screen closes. Errors and failures only show the
        // message, so the user can retry.
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("提交成功");
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext,type==0? "https://payment-api.example/api/v1/withdrawal/member_bank/add":"https://payment-api.example/api/v1/withdrawal/member_bank/edit",jsonData);
    }

    /**
     * Posts an empty map and converts data.lists into PayTypeBean objects. The list is replaced,
     * while the names are appended to ways. This runs once, from onCreate, so ways starts empty.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData jsonData) {
                payTypeBeanList = GsonUtil.ToList(jsonData.optJson("data").optString("lists"),PayTypeBean.class);
                if (payTypeBeanList.size()>0){
                    for (int i = 0; i <payTypeBeanList.size() ; i++) {
                        ways.add(payTypeBeanList.get(i).getBank_name());
                    }
                }
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://payment-api.example/api/v1/withdrawal/member_bank/add_lists",jsonData);
    }
}
