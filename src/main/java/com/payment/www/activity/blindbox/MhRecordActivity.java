/*
 * Shows a fixed list of ten default BaseBean items through the generic BaseAdapter with the
 * item_mh_shop_button row layout, on a page without the base title bar; nothing is loaded from the
 * network.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseAdapter;
import com.bankschase.baselibrary.baserx.BaseBean;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MhRecordActivity extends BaseActivity {


    private RecyclerView recyclerview;
    private BaseAdapter adapter;
    private List<BaseBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_mh_record ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        initView();

    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        // Exactly ten rows are created, each a new BaseBean with no fields set here.
        for (int i = 0; i < 10; i++) {
            list.add(new BaseBean());
        }
        adapter = new BaseAdapter(R.layout.item_mh_shop_button, list, mContext);
        recyclerview.setAdapter(adapter);
    }
}
