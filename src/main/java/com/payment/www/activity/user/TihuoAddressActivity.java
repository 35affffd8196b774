/*
 * Lists the user's addresses fetched from the carryaddress endpoint and refreshes them on every
 * onResume, so changes made in AddressAddActivity show on return. The "type" extra selects the
 * mode: with 1, tapping a row posts that AddressBean on RxBus under the "address" tag and closes
 * the screen, acting as a picker. Tapping a child view of a row opens AddressAddActivity with that
 * bean. The bottom button opens AddressAddActivity with no bean.
 */
package com.payment.www.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.AddressAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class TihuoAddressActivity extends BaseActivity{
    private Button btnSure;

    private RelativeLayout layoutActivityTitleBar;
    private RecyclerView recyclerview;
    AddressAdapter adapter;
    /**
     * Backing list passed to the adapter; both item listeners read the tapped AddressBean from it
     * by position.
     */
    List<AddressBean> list = new ArrayList<>();
    /**
     * 1 turns row taps into a selection; 0, the value when the extra is missing, or any other
     * value leaves row taps with no effect.
     */
    private int type = 0;
    @Override
    protected int getLayout() {
        return R.layout.activity_address_th;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type",0);
        setTitle("我的地址");
        initView();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Loading here, not in onCreate, runs the request on first display and again each time the
        // user returns from AddressAddActivity.
        getData();
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address_th,list,this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position){
                if(type==1){
                    // Any subscriber registered on the "address" tag receives the chosen bean;
                    // finish then returns the user to the screen that asked for an address.
                    RxBus.getInstance().post("address",list.get(position));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position){
                // Child-view taps open the editor with this bean under the "list" extra; putExtra
                // with a bean compiles only because AddressBean is Serializable or Parcelable.
                startActivity(new Intent(mContext, AddressAddActivity.class).putExtra("list",list.get(position)));
            }
        });

        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v){
                // Starts AddressAddActivity without the "list" extra, unlike the child-view path
                // that passes an existing bean.
                startIntent(AddressAddActivity.class);
            }
        });
    }
    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork(){
            @Override
            public void onBaseOK( JsonData data){

                // The response's "data" field holds the address array as JSON text, which
                // GsonUtil.ToList turns into AddressBean objects.
                String optString = data.optString("data");
                // The empty view is set before the list, so the adapter already has its
                // placeholder when the rows arrive, including when the array is empty.
                setEmptyView(adapter);
                adapter.setList(GsonUtil.ToList(optString, AddressBean.class));
            }



            @Override
            public void onBaseError( String error_code, String error){
                // On error or failure only a toast is shown; the list keeps the rows from the last
                // successful load.
                showToast(error);
            }

            @Override
            public void onBaseFail( String err_msg, Exception e){
                showToast(err_msg);
            }
        }.post(mContext,"http://api.example/api/v1/pos/index/carryaddress",data);

    }
}
