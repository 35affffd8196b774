/*
 * Form that creates a new delivery address, or edits one passed in the list extra: a null extra
 * means add mode and a non-null one means edit mode. On create it loads the province, city and
 * area tree from the province.json asset into three index-aligned lists for a three-level picker.
 * It then builds the views, fetches the tag choices from the server and, in edit mode, fills the
 * fields from the passed AddressBean. The picked region is kept only as the text of tvAddress,
 * which addressAdd sends as province. Saving posts the form to the add endpoint, or to the update
 * endpoint with address_id.
 */
package com.payment.www.activity.user;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.AddressTagAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;
import com.payment.www.bean.AddressDataBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AddressAddActivity extends BaseActivity {

    private RelativeLayout layoutActivityTitleBar;
    private EditText edName, edPhone, edAddress;
    private LinearLayout llAddress;
    private TextView tvAddress;
    private SwitchCompat swChoic;
    private Button btnSure;
    private RecyclerView recyclerview;
    private AddressTagAdapter adapter;
    /**
     * Index i here is a province, options2Items.get(i) holds its city names, and
     * options3Items.get(i).get(c) holds the areas of city c. All three lists must stay aligned by
     * index so the picker's selected positions resolve.
     */
    private List<AddressDataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The address being edited, or null in add mode. It decides the title, the prefilled fields,
     * the first selected tag and which endpoint addressAdd posts to.
     */
    private AddressBean bean;
    private List<BaseBean> list = new ArrayList<>();
    private int type = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新增收货地址");
        bean = (AddressBean) getIntent().getSerializableExtra("list");
        type = getIntent().getIntExtra("type", 0);
        // initJsonData runs before initView, so the picker data is ready before the address row
        // can be tapped. initView must run before getData and the prefill below, because both use
        // the views and the adapter it creates.
        initJsonData();
        initView();
        getData();
        if (bean != null) {
            setTitle("地址编辑");
            edName.setText(bean.getName());
            edPhone.setText(bean.getMobile());
            tvAddress.setText(bean.getProvince());
            edAddress.setText(bean.getAddress());
            swChoic.setChecked(bean.getIs_default() == 1 ? true : false);
        }

    }

    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        edName = (EditText) findViewById(R.id.ed_name);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        edAddress = (EditText) findViewById(R.id.ed_address);
        swChoic = (SwitchCompat) findViewById(R.id.sw_choic);
        btnSure = (Button) findViewById(R.id.btn_sure);
        // The activity itself handles both clicks; onClick below picks the action by view id.
        llAddress.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AddressTagAdapter(R.layout.item_address_tag, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the selected position is stored in the adapter. notifyDataSetChanged then
                // rebinds every tag so each one can be drawn against the new index.
                AddressAddActivity.this.adapter.setIndex(position);
                AddressAddActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_address:
                showPickerView();
                break;
            case R.id.btn_sure:
                addressAdd();
                break;
        }
    }

    /**
     * Parses the data field as a JSON array of BaseBean tags. A saved tag is 1-based, so tag 2
     * selects position 1, and addressAdd adds the 1 back when saving. Errors are ignored and the
     * tag row stays empty.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String s = data.optString("data");
                adapter.setList(GsonUtil.ToList(s, BaseBean.class));
                if (bean != null) {
                    adapter.setIndex(bean.getTag() - 1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://shop.example/api/v1/center/address/tag", jsonData);

    }

    /**
     * Sends the current field text. tag is the adapter index plus one, so position 0 goes out as
     * 1. is_default is 1 when the switch is on, otherwise 0. address_id is added only in edit
     * mode, and the same null check picks update over add. After success the screen stays open and
     * only the server's message is shown.
     */
    private void addressAdd() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("name", edName.getText().toString());
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("province", tvAddress.getText().toString());
        jsonData.put("address", edAddress.getText().toString());
        jsonData.put("tag", adapter.getIndex() + 1);
        jsonData.put("is_default", swChoic.isChecked() ? 1 : 0);
        if (bean != null) {
            jsonData.put("address_id", bean.getId());
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, bean == null ? "http://shop.example/api/v1/center/address/add" : "http://shop.example/api/v1/center/address/update", jsonData);

    }

    private void showPickerView() {// 弹出选择器
        // The callback gets the selected index at each of the three levels and joins their names.
        // For example, province 0, city 2 and area 1 give the name of options1Items[0], then
        // options2Items[0][2], then options3Items[0][2][1].
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = null;
                String opt3tx = null;
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    opt2tx = options2Items.get(options1).get(option2);
                }
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    opt3tx = options3Items.get(options1).get(option2).get(options3);
                }
                // Names are joined with no separator, and a missing city or area adds an empty
                // string, not the text null.
                String text = opt1tx + (opt2tx == null ? "" : opt2tx) + (opt3tx == null ? "" : opt3tx);
                tvAddress.setText(text);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists are passed together so the picker can tie city choices to the selected
        // province and area choices to the selected city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Parses province.json into AddressDataBean provinces and builds the two lower levels from
     * them. For each province it adds a list of city names and a matching list of each city's area
     * names. For example, a province with city A (areas x, y) and city B (area z) adds [A, B] to
     * options2Items and [[x, y], [z]] to options3Items. It appends to both lists, so it runs once,
     * in onCreate.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this, "province.json");

        List<AddressDataBean> jsonBean = GsonUtil.ToList(JsonData, AddressDataBean.class);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * 获取assets目录下的json文件数据
     *
     * @param fileName json文件名
     */
    public String getJson(Context context, String fileName) {

        // Reads the asset line by line and joins the lines with no newline between them. On an
        // IOException it prints the trace and returns whatever was read so far, possibly nothing.
        // Try-with-resources closes the reader in both cases.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
