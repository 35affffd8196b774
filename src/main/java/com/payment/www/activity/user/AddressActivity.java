/*
 * Shows the user's saved delivery addresses in a vertical list and lets the user add, edit, delete
 * or, when opened with type 1, pick one. The list is fetched from the server again in every
 * onResume, so coming back from AddressAddActivity after an add or edit shows the change. Click
 * handlers find the tapped row in the list field by its position. Deleting posts the row's id and,
 * on success, fetches the list again.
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
import com.payment.www.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    private RelativeLayout layoutActivityTitleBar;
    private RecyclerView recyclerview;
    private Button btnSure;
    AddressAdapter adapter;
    List<AddressBean> list = new ArrayList<>();
    /**
     * Defaults to 0 and is set from the launching intent's type extra. Only 1 makes a row tap pick
     * the address and close the screen; any other value leaves row taps doing nothing.
     */
    private int type = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setTitle("收获地址管理");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in onCreate picks up addresses added or edited in
        // AddressAddActivity once the user returns.
        getData();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address, list, this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In pick mode the tapped AddressBean is posted on the RxBus under the tag address
                // for any subscriber, and this screen then finishes.
                if (type==1){
                    RxBus.getInstance().post("address", list.get(position));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        // The delete request runs only after the user confirms in the dialog. The
                        // row's id is read when the confirm button is pressed.
                        BaseDialog.showContentDialog(mContext, "提示", "是否确认删除该地址", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                del(list.get(position).getId());
                            }
                        });
                        break;
                    case R.id.tv_ed:
                        // Passes the whole AddressBean as the list extra; AddressAddActivity
                        // treats a non-null one as edit mode and saves through the update
                        // endpoint.
                        startActivity(new Intent(mContext, AddressAddActivity.class).putExtra("list", list.get(position)));
                        break;
                }
            }
        });
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No list extra is passed, so the form opens in add mode.
                startIntent(AddressAddActivity.class);
            }
        });
    }

    /**
     * Sends no parameters, parses the data field as a JSON array of AddressBean and replaces the
     * adapter rows. The empty view is set first, so an empty result shows it. Error and failure
     * callbacks do nothing, so the previous rows stay.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String s = data.optString("data");
                setEmptyView(adapter);
                adapter.setList(GsonUtil.ToList(s, AddressBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://shop.example/api/v1/center/address/index", jsonData);

    }

    /**
     * Posts address_id. On success it shows the server's msg and calls getData so the removed row
     * disappears; on error or failure it only shows the message and the list is unchanged.
     */
    private void del(int addressId) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("address_id", addressId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://shop.example/api/v1/center/address/del", jsonData);

    }
}
