/*
 * Withdrawal screen: on each resume it loads the balance, percentage fee, flat transaction fee,
 * minimum amount and payout methods for the selected tab type. As the user types an amount, it
 * previews the fee and the amount received. The user then picks a method and confirms with a
 * six-character password in a dialog, which posts the withdrawal. getData fills the shared fields
 * fee, transaction_fee, money, min_amount, list and bank_id, and setTaxData and the confirm path
 * read them, so both rely on a completed getData. Tab clicks change type and reload, and a
 * successful withdrawal opens WithdrawlRecordActivity.
 */
package com.payment.www.activity.withdrawal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.WithdrawalAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.WithdrawalBean;
import com.payment.www.view.MyEditTest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity {

    private RelativeLayout layoutActivityTitleBar;
    private TextView tvT1;
    private RoundTextView line1;
    private TextView tv2;
    private RoundTextView line2;
    private EditText editAmount;
    private ImageView imageAdd;
    private TextView textAdd;
    private ImageView imageManager;
    private TextView tvAll;
    private TextView serviceMoney;
    private TextView intoMoney;
    private TextView textManager;
    private TextView tixianMoney;
    private RecyclerView recyclerview;
    private TextView tvTips;
    private RoundTextView btConfirm;
    private RoundLinearLayout taxLayout;
    /**
     * Payout methods shown in the recycler. Each getData response replaces this list, so item
     * clicks index the latest list.
     */
    private List<WithdrawalBean> list = new ArrayList<>();
    private ImageView ivBackL;
    private WithdrawalAdapter adapterwalAdapter;
    /**
     * Percentage rate as a string, divided by 100 in setTaxData. It stays empty until the first
     * getData response, and while it is empty setTaxData skips its calculation.
     */
    private String fee = "";
    int payIndex = 0;
    /**
     * Flat fee subtracted after the percentage fee. It is empty until loaded, which also makes
     * setTaxData stop early.
     */
    private String transaction_fee = "";
    private Dialog dialog;
    private String password;
    /**
     * Id of the selected method sent by withdrawal(). It is set to the first item on load, to the
     * tapped item on click, and to 0 when no methods come back.
     */
    private int bank_id;
    /**
     * Minimum amount string from the server. The confirm check is skipped while it is null or not
     * a plain decimal.
     */
    private String min_amount;
    /**
     * Tab selector sent as "type" in getData: tv_t1 sets 1 and tv_2 sets 2.
     */
    private int type = 1;
    /**
     * Available balance, shown in the hint and copied into the amount field by tv_all.
     */
    private String money;
    private RelativeLayout llSxf;
    @Override
    protected int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up methods added or edited in the screens started from
        // here. It also clears any amount already typed.
        getData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        setImmersionBar(layoutActivityTitleBar);
        editAmount = findViewById(R.id.edit_amount);
        imageAdd = findViewById(R.id.image_add);
        textAdd = findViewById(R.id.text_add);
        imageManager = findViewById(R.id.image_manager);
        textManager = findViewById(R.id.text_manager);
        tvAll = findViewById(R.id.tv_all);
        taxLayout = findViewById(R.id.tax_layout);
        tixianMoney = findViewById(R.id.tixian_money);
        serviceMoney = findViewById(R.id.service_money);
        intoMoney = findViewById(R.id.into_money);
        recyclerview = findViewById(R.id.recyclerview);
        tvTips = findViewById(R.id.tv_tips);
        btConfirm = findViewById(R.id.bt_confirm);
        txtRightBar = findViewById(R.id.txtRight_bar);


        txtRightBar.setOnClickListener(this);

        imageAdd.setOnClickListener(this);
        textAdd.setOnClickListener(this);
        imageManager.setOnClickListener(this);
        textManager.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapterwalAdapter = new WithdrawalAdapter(R.layout.withdarwal_way_item, list, this);
        recyclerview.setAdapter(adapterwalAdapter);
        // Tapping a row makes it the selected method: the adapter index drives the highlight, and
        // bank_id is what the request sends.
        adapterwalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                payIndex = position;

                bank_id = list.get(position).getBank_id();
                adapterwalAdapter.setIndex(position);
                adapterwalAdapter.notifyDataSetChanged();
            }
        });

        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Empty input hides the fee preview without calling setTaxData, so clearing the
                // field never reaches BigDecimal parsing.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    taxLayout.setVisibility(View.GONE);
                } else {
                    taxLayout.setVisibility(View.VISIBLE);
                    setTaxData(charSequence.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        tvT1 = findViewById(R.id.tv_t1);
        line1 = findViewById(R.id.line_1);
        tv2 = findViewById(R.id.tv_2);
        line2 = findViewById(R.id.line_2);

        tvT1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        // A second watcher on the same field only switches the font size: 14sp while empty and
        // 20sp once anything is typed.
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    editAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    editAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        llSxf = findViewById(R.id.ll_sxf);
    }

    /**
     * Always shows the flat fee first. For a parseable amount it then shows the percentage fee,
     * rounded half up to two places, and the amount received: the amount minus the percentage fee,
     * rounded up to two places, minus the flat fee. Example with fee "0.6", transaction_fee "2"
     * and money "100": the rate is 0.006, the fee shown is 0.6, 100 - 0.6 gives 99.40, and the
     * amount received is 97.40.
     */
    private void setTaxData(String money) {
        tixianMoney.setText("¥" + transaction_fee);
        if (fee.isEmpty() || transaction_fee.isEmpty() || !money.matches("\\d+\\.?\\d*|\\.\\d+")) return;  // rates not loaded or a lone "."
        BigDecimal fee1 = new BigDecimal(fee).divide(new BigDecimal(100));
        BigDecimal money2 = new BigDecimal(money);
       // The percentage-fee row is hidden only when the rate string is exactly "0"; a value such
       // as "0.0" still shows it.
       if (fee.equals("0")){
           llSxf .setVisibility(View.GONE);
       }else {
           llSxf .setVisibility(View.VISIBLE);
       }
        // doubleValue drops trailing zeros, so 0.60 is displayed as 0.6, while the amount received
        // keeps two decimals.
        serviceMoney.setText(money2.multiply(fee1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
        BigDecimal multiply = money2.subtract(money2.multiply(fee1));
        String money3 = multiply.setScale(2, RoundingMode.UP).toString();//保留两位小数 向上取整

        intoMoney.setText((new BigDecimal(money3).subtract(new BigDecimal(transaction_fee)).setScale(2, RoundingMode.UP).toString()));
    }


    private void getData() {
        JsonData data = JsonData.newMap();
        data.put("type", type);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                money = response.optJson("data").optString("money");
                transaction_fee = response.optJson("data").optString("transaction_fee");
                // Clearing the field fires the watcher's empty branch, which hides the preview
                // before the new rates are stored.
                editAmount.setText("");
                editAmount.setHint("可提现金额：" + money);

                tvTips.setText(Html.fromHtml(response.optJson("data").optString("explain")));
                fee = response.optJson("data").optString("fee");
                list = GsonUtil.ToList(response.optJson("data").optString("method"), WithdrawalBean.class);
                adapterwalAdapter.setIndex(0);
                adapterwalAdapter.setList(list);
                adapterwalAdapter.notifyDataSetChanged();
                // Defaults to the first method. With an empty list, bank_id is cleared to 0.
                if (list.size() > 0) {
                    bank_id = list.get(0).getBank_id();
                } else {
                    bank_id = 0;
                }
                // Three or more methods hide both add entry points, and fewer show them again. The
                // same views are reused across tab reloads, so both branches are needed.
                if (list.size() >= 3) {
                    textAdd.setVisibility(View.GONE);
                    imageAdd.setVisibility(View.GONE);
                } else {
                    textAdd.setVisibility(View.VISIBLE);
                    imageAdd.setVisibility(View.VISIBLE);
                }
                min_amount = response.optJson("data").optString("min_amount");
            }

            @Override
            public void onBaseError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://backend.example/api/v1/withdrawal/member_bank/info", data);

    }

    /**
     * Posts the selected bank_id, the password taken from the dialog and the trimmed amount text.
     * On success it shows a toast and opens the record list; on an error or failure it only shows
     * the message.
     */
    private void withdrawal() {
        JsonData data = JsonData.newMap();
        data.put("bank_id", bank_id);
        data.put("password2", password);
        data.put("money", editAmount.getText().toString().trim());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast("提现成功");
                startIntent(WithdrawlRecordActivity.class);
            }

            @Override
            public void onBaseError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://backend.example/api/v1/withdrawal/withdrawal_records/withdrawal", data);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtRight_bar:
                startIntent(WithdrawlRecordActivity.class);
                break;
            case R.id.iv_back_l:
                finish();
                break;
            case R.id.image_add:
            case R.id.text_add:
                startIntent(AddWithdrawalTypeActivity.class);
                break;
            case R.id.image_manager:
            case R.id.text_manager:
                startIntent(WithdrawalManagerActivity.class);
                break;
            case R.id.tv_all:
                // Setting the text fires both watchers, so the fee preview updates for the full
                // balance.
                editAmount.setText(money);

                break;
            case R.id.bt_confirm:
                String trim = editAmount.getText().toString().trim();
                // The pattern accepts forms such as "12", "12.", "12.5" and ".5". It rejects a
                // lone "." or any other character.
                if (TextUtils.isEmpty(trim) || !trim.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    showToast("请输入提现金额");
                    return;
                }
                // Both values are compared as floats: with min_amount "10", entering "5" shows the
                // minimum message and stops before the password dialog opens.
                if (min_amount != null && min_amount.matches("\\d+\\.?\\d*|\\.\\d+")
                        && Float.valueOf(trim) < Float.valueOf(min_amount)) {
                    showToast("最低提现金额为" + min_amount);
                    return;
                }

                showPwdDialog();

                break;
            case R.id.tv_t1:
                // setColor resets both tabs first; the chosen tab is then highlighted and the data
                // for the new type is reloaded.
                type = 1;
                setColor();
                tvT1.setTextColor(getResources().getColor(R.color.red));
                line1.setVisibility(View.VISIBLE);
                getData();
                break;
            case R.id.tv_2:
                type = 2;
                setColor();
                tv2.setTextColor(getResources().getColor(R.color.red));
                line2.setVisibility(View.VISIBLE);
                getData();
                break;
        }
    }

    /**
     * Puts both tabs in the unselected look, with the underline hidden and the text in the neutral
     * color.
     */
    private void setColor() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        tvT1.setTextColor(getResources().getColor(R.color.color_33));
        tv2.setTextColor(getResources().getColor(R.color.color_33));
    }

    /**
     * Builds a new password dialog on each call. The window is 90% of the display width, so a
     * display 1080 pixels wide gives a dialog 972 pixels wide.
     */
    private void showPwdDialog() {
        dialog = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view1 = inflater.inflate(R.layout.pwd_dialog, null);
        MyEditTest myEditTest = view1.findViewById(R.id.edit_pwd);
        ImageView iv_cancel = view1.findViewById(R.id.iv_cancel);
        Button bt_confirm = view1.findViewById(R.id.bt_confirm);

        dialog.show();
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(true);
        Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);     //设置生效

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an input of exactly six characters goes ahead. Any other length leaves the
                // dialog open and shows no message.
                if (myEditTest.getText().toString().trim().length() == 6) {
                    dialog.dismiss();
                    // The password is stored before withdrawal() is called because that method
                    // reads it from the field.
                    password = myEditTest.getText().toString().trim();
                    withdrawal();
                }

            }
        });


    }


}
