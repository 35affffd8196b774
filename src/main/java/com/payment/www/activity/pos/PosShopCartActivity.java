/*
 * Shows the POS shopping cart, where the user can tick items, change quantities or delete them,
 * with a running total of the ticked items. Every server change, whether a quantity step or a
 * delete, is followed by getListData, which replaces the list and resets the select-all icon and
 * the displayed total. Ticking a row or toggling select-all calls calculation, which recomputes
 * the total and the select-all state from the rows' flags. The confirm button gathers the ticked
 * goods ids into a comma-separated string and opens the pay screen with it.
 */
package com.payment.www.activity.pos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.ShopCartAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShopCartBean;
import com.payment.www.util.Arith;
import com.payment.www.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PosShopCartActivity extends BaseActivity {

    private RecyclerView recyclerview;

    private RelativeLayout layoutActivityTitleBar;

    private ShopCartAdapter adapter;
    private List<ShopCartBean> list = new ArrayList<ShopCartBean>();

    private ImageView ivQuan;
    private TextView tvTotalPrice;
    private Button btnSure;

    /**
     * select tracks whether every row is ticked. It drives both the select-all icon and what the
     * next select-all tap does. total is the sum for the ticked rows.
     */
    private boolean select = false;
    private double total = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
        initView();
        getListData();
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShopCartAdapter(R.layout.item_shop_cart, list, mContext);
        recyclerview.setAdapter(adapter);

        ivQuan = findViewById(R.id.iv_quan);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        btnSure = findViewById(R.id.btn_sure);


        ivQuan.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_jia:
                        // Quantity changes post to the add-to-cart endpoint with a step of 1 or -1
                        // in num.
                        changeNum(list.get(position).getGoods_id() + "", 1);
                        break;
                    case R.id.iv_jian:
                        // A decrement is ignored at a quantity of 1, so this control never sends a
                        // step that would take an item below 1.
                        if (list.get(position).getNum() < 2) {
                            return;
                        }
                        changeNum(list.get(position).getGoods_id() + "", -1);
                        break;
                    case R.id.rtv_del:
                        BaseDialog.showContentDialog(mContext, "", "确认要删除此商品吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The goods id is read when the dialog is confirmed, using the row
                                // position captured at click time.
                                del(list.get(position).getGoods_id());
                            }
                        });
                        break;
                    case R.id.iv_flag:
                        list.get(position).setFlag(!list.get(position).getFlag());
                        adapter.notifyDataSetChanged();
                        calculation();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds total from scratch: each ticked row adds price times quantity through Arith.mul, so
     * a price of "12.50" with quantity 2 adds 25.0. Any unticked row clears select. If every row
     * is ticked, which includes an empty list, select is set and the all-ticked icon is shown. The
     * total is displayed through Arith.fromat2.
     */
    private void calculation() {
        total = 0.0;
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFlag()) {
                num++;
                total += Arith.mul(Double.valueOf(list.get(i).getPrice()), Double.valueOf(list.get(i).getNum())
                );

            } else {
                select = false;
            }
        }
        if (num == list.size()) {
            select = true;
            ivQuan.setImageResource(R.mipmap.ic_quan_2);
        }
        tvTotalPrice.setText(Arith.fromat2(total) + "");
        if (!select) {
            ivQuan.setImageResource(R.mipmap.ic_quan_1);
        }
    }

    private void getListData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                // The field itself is reassigned, so the click handlers that index list see the
                // freshly loaded rows.
                list = GsonUtil.ToList(jsonData.optString("list"), ShopCartBean.class);
                adapter.setList(list);
                // The select-all state and the shown total go back to their initial values after
                // every reload.
                select = false;
                ivQuan.setImageResource(R.mipmap.ic_quan_1);
                setEmptyView(adapter);
                tvTotalPrice.setText(0.0 + "");
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/phopping/showCartList", data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_quan:
                // Select-all acts on the current select value. If all rows are ticked, every row
                // is unticked; otherwise every row is ticked. calculation then recomputes the
                // total and sets the icon again.
                for (int i = 0; i < list.size(); i++) {
                    if (select) {
                        list.get(i).setFlag(false);
                    } else {
                        list.get(i).setFlag(true);
                    }
                }
                adapter.notifyDataSetChanged();
                if (select) {
                    select = false;
                    ivQuan.setImageResource(R.mipmap.ic_quan_1);
                } else {
                    select = true;
                    ivQuan.setImageResource(R.mipmap.ic_quan_2);
                }
                calculation();
                break;
            case R.id.btn_sure:
                // Appends each ticked goods id followed by a comma, then drops the last comma, so
                // ids 3 and 7 give "3,7". An empty string means nothing is ticked, and the method
                // stops here with a prompt.
                String idStr = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFlag()) {
                        idStr += list.get(i).getGoods_id() + ",";
                    }
                }
                if (idStr.length() <= 0) {
                    showToast("请选择商品");
                    return;
                }
                idStr = idStr.substring(0, idStr.length() - 1);
                PosShopPayActivity.jumCartActicity(mContext, 1, idStr);
                break;
        }
    }

    private void changeNum(String goods_id, int num) {
        JsonData data = JsonData.newMap();
        data.put("goods_id", goods_id);
        data.put("num", num);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                getListData();
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/phopping/addCart", data);
    }

    /**
     * On success the server's msg is shown and the cart is reloaded, which also resets the
     * select-all state.
     */
    private void del(int goods_id) {
        JsonData data = JsonData.newMap();
        data.put("goods_id", goods_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                showToast(data.optString("msg"));
                getListData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.example/api/v1/pos/phopping/delCart", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_shop_cart;
    }

}
