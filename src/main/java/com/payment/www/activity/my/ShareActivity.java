/*
 * Shows a swipeable pager of share cards from the server and lets the user share a link from the
 * title bar's right icon. onCreate sets up the pager adapter and the click handler before it
 * requests data. The response fills the bean list, builds one ShareFragment per bean, then
 * notifies the adapter so the pages appear. urlShare is written only by the response, so it stays
 * null until the request returns.
 */
package com.payment.www.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShareBean;
import com.payment.www.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {
    /**
     * Holds every parsed bean; the response appends to it with addAll rather than replacing it.
     */
    private List<ShareBean> list=new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Holds one fragment per bean in the same order as list, so page i shows entry i.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private String urlShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        viewPager=findViewById(R.id.view_pager);
        // The adapter reads the live fragments list on each call, so adding fragments and then
        // notifying is enough to show new pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ivRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setData("云付驿站",urlShare,null,"欢迎使用云付驿站！");
                shareDialog.showChooseDialog(ShareActivity.this);
            }
        });
    }

    private void getData() {
        JsonData datamap=JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // detail is a JSON array string inside data that GsonUtil turns into beans; url is
                // the link given to the share dialog.
                String detail = response.optJson("data").optString("detail");
                urlShare = response.optJson("data").optString("url");
                list.addAll(GsonUtil.ToList(detail,ShareBean.class));
                for (int i=0;i<list.size();i++){
                    fragments.add(new ShareFragment(list.get(i).getContent(),list.get(i).getImage()));
                }
                // Without this notification the pager would keep the page count it had while the
                // list was empty.
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext,"http://api.test.example/api/v1/center/user/share",datamap);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }
}
