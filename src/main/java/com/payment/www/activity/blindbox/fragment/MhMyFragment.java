/*
 * Shows the blind-box profile screen: the stored user's name, phone and avatar, a coin balance,
 * and a two-column grid of the user's boxes loaded once the view exists. Every tap on a shortcut
 * button first checks login; a logged-out user is sent to LoginActivity and no other screen opens.
 * An item child click posts a favourite toggle, and on success it flips that one item's flag in
 * place and redraws the grid instead of reloading.
 */
package com.payment.www.activity.blindbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.blindbox.BillActivity;
import com.payment.www.activity.blindbox.BoxCollectionListActivity;
import com.payment.www.activity.blindbox.BoxPrizeLibraryActivity;
import com.payment.www.activity.blindbox.MhOrderActivity;
import com.payment.www.activity.blindbox.RechargeActivity;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.adapter.BoxShopAdapter;
import com.payment.www.base.BaseFragment;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BoxShopBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MhMyFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private BoxShopAdapter adapter;
    private RoundLinearLayout rllQbdd;
    private RoundLinearLayout rllYqhy;
    private RoundLinearLayout rllXfzd;
    private RoundTextView rtvCz;
    private RoundLinearLayout rllSc;
    private CircleImageView civHeader;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvJb;
    private RoundLinearLayout myGn;
    private ImageView ivAddress;
    /**
     * Empty list handed to BoxShopAdapter when it is built; the click handler and collect read and
     * change items in it by position.
     */
    private List<BoxShopBean> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mh_my, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after initView has created the adapter and tvJb that its
        // callback fills.
        getData();
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BoxShopAdapter(R.layout.item_mh_home, list, mContext);
        recyclerview.setAdapter(adapter);
        rllQbdd = (RoundLinearLayout) view.findViewById(R.id.rll_qbdd);
        rllYqhy = (RoundLinearLayout) view.findViewById(R.id.rll_yqhy);
        rllXfzd = (RoundLinearLayout) view.findViewById(R.id.rll_xfzd);
        rtvCz = (RoundTextView) view.findViewById(R.id.rtv_cz);
        rllSc = (RoundLinearLayout) view.findViewById(R.id.rll_sc);
        rllQbdd.setOnClickListener(this);
        rllYqhy.setOnClickListener(this);
        rllXfzd.setOnClickListener(this);
        rtvCz.setOnClickListener(this);
        rllSc.setOnClickListener(this);

        civHeader = (CircleImageView) view.findViewById(R.id.civ_header);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvJb = (TextView) view.findViewById(R.id.tv_jb);
        myGn = (RoundLinearLayout) view.findViewById(R.id.my_gn);
        // Name, phone and avatar come from locally stored user info rather than from the request.
        // When none is stored, the layout defaults remain.
        UserInfoBean userInfo = AppUtil.getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getUsername());
            tvPhone.setText(userInfo.getMobile());
            GlideUtils.loadImage(mContext, userInfo.getAvatar(), civHeader);
        }
        // A box with is_collect 1 sends type 0 and any other value sends type 1. The position is
        // passed on so the success callback can update the same item.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                collect(list.get(position).getIs_collect() == 1 ? 0 : 1, list.get(position).getId(), position);
            }
        });
        ivAddress = (ImageView) view.findViewById(R.id.iv_address);
        ivAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This check runs before the switch for every handled id, so a logged-out user reaches
        // LoginActivity whichever button was tapped.
        if(!AppUtil.isLogin()){
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.rll_qbdd:
                startIntent(MhOrderActivity.class);
                break;
            case R.id.rll_yqhy:
                startIntent(BoxPrizeLibraryActivity.class);
                break;
            case R.id.rll_xfzd:
                startIntent(BillActivity.class);
                break;
            case R.id.rtv_cz:
                startIntent(RechargeActivity.class);
                break;
            case R.id.rll_sc:
                startIntent(BoxCollectionListActivity.class);
                break;
            case R.id.iv_address:
                startIntent(AddressActivity.class);
                break;
        }

    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Grid items are parsed from the shop string of the data object, and the balance
                // comes from its currency field.
                JsonData data1 = data.optJson("data");
                adapter.setList(GsonUtil.ToList(data1.optString("shop"), BoxShopBean.class));
                tvJb.setText(data1.optString("currency"));
            }

            // Errors and failures are ignored, leaving the grid and balance as they were.
            @Override
            public void onBaseError(String url, String message) {

            }

            @Override
            public void onBaseFail(String url, Exception e) {

            }
        }.post(mContext,"https://api.test.example/api/v1/box/box/my",data);
    }

    /**
     * position is the grid index captured when the card was tapped. It is used again in the
     * success callback, so the list should not be reordered while the request is pending.
     */
    private void collect(int type,int box_id,int position){
        JsonData data = JsonData.newMap();
        data.put("type",type);
        data.put("box_id",box_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
                // Flips the stored flag the same way the click did, so 1 becomes 0 and 0 becomes
                // 1. The whole grid is then redrawn, and no reload request is made.
                list.get(position).setIs_collect(list.get(position).getIs_collect()==1?0:1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String url, String message) {

            }

            // On failure the local flag is left unchanged, so the card keeps showing its earlier
            // favourite state.
            @Override
            public void onBaseFail(String url, Exception e) {

            }
        }.post(mContext,"https://api.test.example/api/v1/box/collect/change",data);
    }
}
