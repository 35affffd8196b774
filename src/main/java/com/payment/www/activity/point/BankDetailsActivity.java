/*
 * Shows banks in a left column and the selected bank's products in a right column, starting from
 * the bank id passed in the intent. Each request posts the current bankid. The first response
 * fills the left list; later responses leave it alone and only refresh the right list from the
 * entry at the adapter's selected index. On the first response only, the code also finds the entry
 * whose id matches the intent id, selects it, scrolls it to the top and shows its products.
 * Tapping a left row changes the index and bankid and requests again; tapping a right row opens
 * the tutorial screen for that product.
 */
package com.payment.www.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BankLeftAdapter;
import com.payment.www.adapter.BankRightAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BankDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class BankDetailsActivity extends BaseActivity {
    /**
     * Given to adapter_left as its data; onBaseOK reads the chosen bank from here by the adapter's
     * index.
     */
    private List<BankDetailListBean> list = new ArrayList<>();//左边栏数据
    private List<BankDetailListBean.BankBean> list_right = new ArrayList<>();//右边栏数据
    private TextView tvBank;
    private RecyclerView recyclerviewLeft;
    private RecyclerView recyclerviewRight;
    private BankLeftAdapter adapter_left;
    private BankRightAdapter adapter_right;
    /**
     * Starts as the intent's id, or 0 when it is absent, then becomes the id of the tapped left
     * row; it is sent as the request's id.
     */
    private int bankid;
    /**
     * True until the first response has been handled, so the search and scroll for the intent id
     * happen only once.
     */
    private boolean fristi=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("银行详情");
        bankid=getIntent().getIntExtra("id",0);
        initView();
        getBankByPidData();

    }

    private void initView(){
        tvBank = findViewById(R.id.tv_bank);
        recyclerviewLeft = findViewById(R.id.recyclerview_left);
        recyclerviewRight = findViewById(R.id.recyclerview_right);
        recyclerviewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_left = new BankLeftAdapter(R.layout.bank_list_item,list,mContext);
        recyclerviewLeft.setAdapter(adapter_left);
        recyclerviewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_left.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The index is set before the request so that the response reads this row's
                // products, and bankid changes the id that is sent.
                adapter_left.setIndex(position);
                bankid=list.get(position).getId();
                adapter_left.notifyDataSetChanged();
                tvBank.setText(list.get(position).getBank_name());
                getBankByPidData();
            }
        });

        recyclerviewRight.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_right = new BankRightAdapter(R.layout.bank_product_item,list_right,mContext);
        setEmptyView(adapter_right);
        recyclerviewRight.setAdapter(adapter_right);
        adapter_right.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes the product's id and bank_name, which the next screen uses as its request
                // id and its title.
                startActivity(new Intent(mContext,ExchangeCourseActivity.class)
                        .putExtra("id",list_right.get(position).getId())
                        .putExtra("title",list_right.get(position).getBank_name()));
            }
        });
    }

    private void getBankByPidData() {
        JsonData data=JsonData.newMap();
        data.put("id",bankid);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // Fills the left column only while it is empty, so later requests don't reset the
                // list the user is choosing from.
                if(list.size()==0){
                    adapter_left.setList(GsonUtil.ToList(response.optString("data"),BankDetailListBean.class));
                }
                // Reads the entry at the adapter's current index; on the first load the search
                // below may then replace this selection.
                tvBank.setText(list.get(adapter_left.getIndex()).getBank_name());
                adapter_right.setList(list.get(adapter_left.getIndex()).getBank());
                adapter_right.setEmptyView(R.layout.layout_empty);
                if (fristi){
                    fristi=false;
                    // For example, if the intent id is 7 and the third entry has id 7, index 2 is
                    // selected, scrolled to the top with offset 0, and its products replace the
                    // ones set above. If no id matches, the earlier selection stays.
                    for (int i=0;i<list.size();i++){
                        if(list.get(i).getId()==bankid){
                            adapter_left.setIndex(i);
                            adapter_left.notifyDataSetChanged();
                            recyclerviewLeft.scrollToPosition(i);
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerviewLeft.getLayoutManager();
                            // scrollToPosition only brings the row into view; this call also puts
                            // it at the top edge.
                            mLayoutManager.scrollToPositionWithOffset(i, 0);
                            tvBank.setText(list.get(i).getBank_name());
                            adapter_right.setList(list.get(i).getBank());
                        }

                    }
                }

            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext,"http://api.test.example/api/v1/bankintegral/bank_integral/getBankByPid",data);
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_bank_details;
    }
}
