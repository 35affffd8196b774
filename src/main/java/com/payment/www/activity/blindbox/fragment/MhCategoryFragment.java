/*
 * Shows a paged list of boxes that can be narrowed by a search field and four dropdown filters,
 * and lets each row toggle its collect state. onViewCreated fetches the four option lists
 * (getCategoryData) and the first page of boxes (getListyData). Tapping ll_1 to ll_4 records the
 * open filter group in index and opens showPopWindow with that group's options. Picking an option
 * clears every filter, sets only the one for index, resets mPage and reloads, so at most one
 * filter is active at a time. Search, refresh, load-more and collect toggles all reload through
 * getListyData, which sends the current filter fields and page.
 */
package com.payment.www.activity.blindbox.fragment;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BoxCategoryDialogAdapter;
import com.payment.www.adapter.BoxShopCategoryAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.BoxCategoryBean;
import com.payment.www.bean.BoxShopBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MhCategoryFragment extends BaseRefreshFragment {

    private RecyclerView recyclerview;
    private BoxShopCategoryAdapter adapter;
    private List<BoxShopBean> list = new ArrayList<>();
    private LinearLayout lltop;
    private LinearLayout ll1, ll2, ll3, ll4;
    private TextView tv1, tv2, tv3, tv4;
    private EditText edSearch;
    private ImageView iv1, iv2, iv3, iv4;
    private SmartRefreshLayout refreshLayout;

    /**
     * Option lists for the four filter groups, in the order ll_1 to ll_4; they start empty and are
     * replaced by getCategoryData's results, so a popup opened before that request finishes shows
     * no options.
     */
    List<BoxCategoryBean> list_c1 = new ArrayList<>();
    List<BoxCategoryBean> list_c2 = new ArrayList<>();
    List<BoxCategoryBean> list_c3 = new ArrayList<>();
    List<BoxCategoryBean> list_c4 = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fmvView = inflater.inflate(R.layout.frament_mh_category, container, false);
        initView(fmvView);
        return fmvView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getCategoryData();
        getListyData(true);
    }

    private void initView(View fmvView) {
        recyclerview = fmvView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BoxShopCategoryAdapter(R.layout.item_mh_category, list, mContext);
        recyclerview.setAdapter(adapter);
        lltop = fmvView.findViewById(R.id.lltop);
        setImmersionBar(lltop);
        ll1 = fmvView.findViewById(R.id.ll_1);
        ll2 = fmvView.findViewById(R.id.ll_2);
        ll3 = fmvView.findViewById(R.id.ll_3);
        ll4 = fmvView.findViewById(R.id.ll_4);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Sends the opposite of the row's is_collect: 1 becomes 0 and any other value
                // becomes 1, e.g. a row with is_collect 0 sends type 1.
                collect(list.get(position).getIs_collect() == 1 ? 0 : 1, list.get(position).getId());
            }
        });
        tv1 = fmvView.findViewById(R.id.tv_1);
        tv2 = fmvView.findViewById(R.id.tv_2);
        tv3 = fmvView.findViewById(R.id.tv_3);
        tv4 = fmvView.findViewById(R.id.tv_4);
        edSearch = fmvView.findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search restarts from page 1, and getListyData reads the field's text itself.
                // Returning false leaves the editor action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //修改回车键功能
                    mPage=1;
                    getListyData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
        iv1 = fmvView.findViewById(R.id.iv_1);
        iv2 = fmvView.findViewById(R.id.iv_2);
        iv3 = fmvView.findViewById(R.id.iv_3);
        iv4 = fmvView.findViewById(R.id.iv_4);


    }

    /**
     * Resets all four arrow icons to iv_shang_m; runs when a popup closes, whether or not an
     * option was picked.
     */
    private void setClick() {
        iv1.setImageResource(R.mipmap.iv_shang_m);
        iv2.setImageResource(R.mipmap.iv_shang_m);
        iv3.setImageResource(R.mipmap.iv_shang_m);
        iv4.setImageResource(R.mipmap.iv_shang_m);
    }


    private void setClick(ImageView imageView) {
        imageView.setImageResource(R.mipmap.iv_xia_c);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_1) {
            // index must be set before showPopWindow, because both the saved-highlight check and
            // the option click handler read it to know which filter the popup belongs to.
            index = 1;
            iv1.setImageResource(R.mipmap.iv_xia_c);
            showPopWindow(ll1, list_c1);
        } else if (id == R.id.ll_2) {
            index = 2;
            iv2.setImageResource(R.mipmap.iv_xia_c);
            showPopWindow(ll2, list_c2);

        } else if (id == R.id.ll_3) {
            index = 3;
            iv3.setImageResource(R.mipmap.iv_xia_c);
            showPopWindow(ll3, list_c3);

        } else if (id == R.id.ll_4) {
            index = 4;
            iv4.setImageResource(R.mipmap.iv_xia_c);
            showPopWindow(ll4, list_c4);

        }
    }


    /**
     * Filter group of the open popup: 1 to 4 for ll_1 to ll_4; the option handler treats any value
     * other than 1, 2 or 3 as the price group.
     */
    private int index;

    /**
     * Filter values sent by getListyData; null until the first option is picked, after which the
     * unpicked ones are empty strings.
     */
    private String hot_type, cid, c_sort, min_price, max_price;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPage = 1;
        getListyData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListyData(false);
    }

    /**
     * refresh is forwarded to setRefreshData: true after a reset to page 1, false for load-more.
     */
    private void getListyData(boolean refresh) {
        JsonData data = JsonData.newMap();
        data.put("hot_type", hot_type);
        data.put("cid", cid);
        data.put("c_sort", c_sort);
        data.put("min_price", min_price);
        data.put("max_price", max_price);
        // The title is read from the search field at request time, so refresh and load-more keep
        // any typed query even if search was never pressed.
        data.put("title", edSearch.getText().toString());
        data.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Boxes are at data.data in the response, parsed into BoxShopBean; error and
                // failure leave the shown list as it was.
                JsonData jsonData1 = jsonData.optJson("data");
                setRefreshData(refresh, adapter, GsonUtil.ToList(jsonData1.optString("data"), BoxShopBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/box/box/list", data);
    }


    /**
     * 获取分类列表
     */
    private void getCategoryData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Each of the four response fields fills one group by reassigning its field, so
                // popups opened afterwards get the new lists while a popup already open keeps the
                // list it was given.
                JsonData jsonData1 = jsonData.optJson("data");
                list_c1 = GsonUtil.ToList(jsonData1.optString("category"), BoxCategoryBean.class);
                list_c2 = GsonUtil.ToList(jsonData1.optString("hot"), BoxCategoryBean.class);
                list_c3 = GsonUtil.ToList(jsonData1.optString("collect"), BoxCategoryBean.class);
                list_c4 = GsonUtil.ToList(jsonData1.optString("section"), BoxCategoryBean.class);

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/box/category", data);
    }

    /**
     * The last picked row (myPosition) and the filter group it belonged to (index_Position); -1
     * means nothing picked yet. Example: picking row 2 under ll_3 stores 3 and 2, so reopening
     * ll_3 highlights row 2, while opening ll_1 leaves the adapter's highlight unset.
     */
    private int index_Position = -1;
    private int myPosition = -1;

    /**
     * Builds a new focusable popup on each call, anchored below atView and listing the given
     * options; inside this method list is the parameter holding the group's options, not the box
     * list field.
     */
    private void showPopWindow(View atView, List<BoxCategoryBean> list) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_box_category, null, false);
        final PopupWindow popWindow = new PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true);

        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        BoxCategoryDialogAdapter dialogAdapter = new BoxCategoryDialogAdapter(R.layout.item_popu_box_category, list, mContext);
        if (index == index_Position) {
            dialogAdapter.setIndex(myPosition);
        }
        recyclerview.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every filter and label is reset first so a pick in one group drops any filter
                // from another, and then only the field for index is set. For the price group the
                // label joins min and max, e.g. 10 and 50 give "10~50".
                myPosition = position;
                hot_type = "";
                cid = "";
                c_sort = "";
                min_price = "";
                max_price = "";
                tv1.setText("种类选择");
                tv2.setText("热门");
                tv3.setText("收藏");
                tv4.setText("价格");

                mPage = 1;
                dialogAdapter.setIndex(position);
                dialogAdapter.notifyDataSetChanged();

                if (index == 1) {
                    cid = list.get(position).getId();
                    tv1.setText(list.get(position).getName());
                } else if (index == 2) {
                    hot_type = list.get(position).getId();
                    tv2.setText(list.get(position).getName());
                } else if (index == 3) {
                    c_sort = list.get(position).getId();
                    tv3.setText(list.get(position).getName());
                } else {
                    min_price = list.get(position).getMin_price();
                    max_price = list.get(position).getMax_price();
                    tv4.setText(min_price + "~" + max_price);
                }
                // Saved so the highlight comes back only when this same group is reopened; the
                // reload is started before the popup closes.
                index_Position = index;
                getListyData(true);
                popWindow.dismiss();
            }
        });


        popWindow.setTouchable(true);
        // The interceptor returns false, so touches go on to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setClick();

            }
        });
        // The x offset comes from the content view's getLocationInWindow and the y offset is 0.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        popWindow.showAsDropDown(atView,
                location[0], 0);

    }


    /**
     * Posts the new collect type and box id; on success shows the server message and reloads from
     * page 1 so rows show the new is_collect, on error or failure only shows the message.
     */
    private void collect(int type, int box_id) {
        JsonData data = JsonData.newMap();
        data.put("type", type);
        data.put("box_id", box_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                mPage = 1;
                getListyData(true);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/collect/change", data);
    }


}
