/*
 * Shows the shopping cart and refetches it each time the fragment resumes, after a deletion, and
 * after a rejected count change. Each row can be deleted after confirmation, have its count raised
 * or lowered, or be ticked, and a select-all icon ticks or clears every row. After each change,
 * calculation rebuilds the ticked total, the select-all state and the checkout label from the
 * list. Checkout passes the ids of ticked rows, joined by commas, to ShopPayActivity. A fresh load
 * posts the row count on RxBus under shop_cart_num and resets totals and selection.
 */
package com.payment.www.activity.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.shop.ShopPayActivity;
import com.payment.www.adapter.ShopCartAdapter;
import com.payment.www.base.BaseFragment;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShopCartBean;
import com.payment.www.util.Arith;
import com.payment.www.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**购物车*/
public class ShopCartFragment extends BaseFragment {

    private RecyclerView recyclerview;
    private ShopCartAdapter adapter;
    /**
     * Cart rows; getListData replaces this field with each server response, and every handler
     * reads rows from it by adapter position.
     */
    private List<ShopCartBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frament_shop_cart, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refetches the cart whenever the fragment returns to the foreground, not
        // only on first display.
        getListData();
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShopCartAdapter(R.layout.item_shop_cart, list, mContext);
        recyclerview.setAdapter(adapter);
        setImmersionBar(recyclerview);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_del:
                        // Deletion waits for the confirmation dialog; del runs only when the user
                        // confirms.
                        BaseDialog.showContentDialog(getActivity(), "", "确认要删除此商品吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                del(list.get(position).getId());
                            }
                        });
                        break;
                    case R.id.iv_jia:
                        // The local count changes first and the screen updates at once;
                        // changeNum reloads the cart only if the server does not accept the change.
                        list.get(position).setNum(list.get(position).getNum() + 1);
                        changeNum(list.get(position).getId() + "", list.get(position).getNum());
                        adapter.notifyDataSetChanged();
                        calculation();
                        break;
                    case R.id.iv_jian:
                        // A count below 2 is not lowered, so a row never drops under 1 this way;
                        // removing it takes the delete button.
                        if (list.get(position).getNum() < 2) {
                            return;
                        }
                        list.get(position).setNum(list.get(position).getNum() - 1);
                        changeNum(list.get(position).getId() + "", list.get(position).getNum());
                        adapter.notifyDataSetChanged();
                        calculation();
                        break;
                    case R.id.iv_flag:
                        // Ticking toggles only this row; calculation then decides whether the
                        // select-all icon shows as all selected.
                        list.get(position).setFlag(!list.get(position).getFlag());
                        adapter.notifyDataSetChanged();
                        calculation();
                        break;
                }
            }
        });

        ivQuan = view.findViewById(R.id.iv_quan);
        btnSure = view.findViewById(R.id.btn_sure);
        ivQuan.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * select mirrors the select-all icon: true goes with ic_quan_2, false with ic_quan_1.
     */
    private boolean select = false;
    /**
     * Sum over ticked rows only, rebuilt from zero on each calculation.
     */
    private double total = 0d;
    private TextView tvTotalPrice;
    private ImageView ivQuan;
    private Button btnSure;

    /**
     * Adds Arith.mul of price and count for each ticked row and counts those rows. Example: with 3
     * rows and 2 ticked, num is 2, select ends false, the icon shows ic_quan_1 and the button
     * reads 去结算（2）.
     */
    private void calculation() {
        total = 0;
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFlag()) {
                num++;
                total += Arith.mul(Double.valueOf(list.get(i).getPrice()), Double.valueOf(list.get(i).getNum()));
            } else {
                // One unticked row is enough to clear select; the check after the loop sets it
                // back only when every row is ticked.
                select = false;
            }
        }
        tvTotalPrice.setText("" + Arith.fromat2(total));
        if (num == list.size()) {
            select = true;
            ivQuan.setImageResource(R.mipmap.ic_quan_2);
        }
        if (!select) {
            ivQuan.setImageResource(R.mipmap.ic_quan_1);
        }
        btnSure.setText("去结算（" + num + "）");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_quan:
                // select still holds the state before the tap: if everything was selected, all
                // rows are cleared, otherwise all are ticked; the flag and icon flip afterwards to
                // match.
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
                // calculation runs last so the total and checkout count follow the new ticks.
                calculation();
                break;
            case R.id.btn_sure:
                // Builds the ids of ticked rows with a trailing comma, which is cut off before the
                // call. Example: ticked ids 5 and 9 give "5,9,", passed on as "5,9".
                String str = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFlag()) {
                        str += (list.get(i).getId() + ",");
                    }
                }
                // An empty string means nothing is ticked, so checkout is refused with a toast.
                if (str.length() > 0) {
                    String s = str.substring(0, str.length() - 1);
                    ShopPayActivity.jumCartActicity(mContext, 2, s);
                } else {
                    showToast("请先选择商品");
                }
                break;
        }
    }

    private void getListData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
                // The server list replaces the local one, so local ticks are not carried over, and
                // the labels below show nothing selected.
                list = GsonUtil.ToList(jsonData.optString("list"), ShopCartBean.class);
                adapter.setList(list);
                setEmptyView(adapter);
                // The new row count is posted on RxBus under shop_cart_num for any subscriber.
                RxBus.getInstance().post("shop_cart_num", list.size());
                btnSure.setText("去结算（0）");
                tvTotalPrice.setText("0.00");
                select = false;
                ivQuan.setImageResource(R.mipmap.ic_quan_1);
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/cart/list", jsonData);
    }

    /**修改商品数量*/
    private void changeNum(String cartId, int num) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("cart_id", cartId);
        jsonData.put("num", num);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
            }

            @Override
            public void onBaseError(String code, String message) {
                // Failures show the message before reloading; the reload also clears every tick
                // and the total, not just this row's count.
                showToast(message);
                getListData();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
                getListData();
            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/cart/change", jsonData);
    }

    /**刪除购物车商品*/
    private void del(int cartId) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("cart_id", cartId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // After a successful delete the cart is reloaded, which also resets ticks, total
                // and the select-all icon.
                JsonData jsonData = response.optJson("data");
                showToast(response.optString("msg"));
                getListData();
            }

            @Override
            public void onBaseError(String code, String message) {
                // On error the cart is not reloaded, so the row stays on screen.
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(code(message));
            }

            private String code(String message) {
                return message;
            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/cart/del", jsonData);
    }
}
