/*
 * Shows a market screen with category tabs, a search box, a paged contact list and two charts.
 * Startup loads the categories, fills at most five tabs, picks the first category and then asks
 * for the list page. Each list response also refills the name, total and level icon, and it draws
 * both charts only while list_top and list_bon are empty. The charts are therefore built once
 * after creation and again after a pull to refresh, which clears both lists. Tab selection, search
 * and refresh restart at page 1, and load-more adds the next page.
 */
package com.payment.www.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.MarketAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.Marketbean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AADataElement;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAMarker;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.payment.www.view.AAChartCoreLib.AATools.AAColor;
import com.payment.www.view.AAChartCoreLib.AATools.AAGradientColor;
import com.payment.www.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TSectionTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseRefreshActivity for mPage, setRefreshData and the refresh and load-more callbacks,
 * and overrides onRefresh and onLoadMore to drive getData.
 */
public class MarketActivity extends BaseRefreshActivity {

    private LinearLayout lltop,llSyy;
    private RoundTextView tv1;
    private TextView tv2, tv3, tv4;
    private TSectionTabLayout tabLayout_4;
    private TSectionTabLayout tl4;
    private RecyclerView recyclerview;
    private MarketAdapter adapter;
    private List<Marketbean> list = new ArrayList<>();
    private AAChartView AAChartView1;
    private AAChartView AAChartView2;
    private AAOptions aaOptions;
    private AAOptions aaOptions2;
    /**
     * Category beans in server order, and each tab position maps to the same index here.
     */
    private List<BaseBean> list_leve = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because the category callback writes to tabLayout_4 and getData
        // reads edSearch and uses adapter.
        initView();//初始化名称等
        getCategoryData();//获取标签分类
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private ImageView ivBackL,ivGz,ivVip;
    private SmartRefreshLayout refreshLayout;
    private EditText edSearch;
    private View v1;
    private NestedScrollView scrollView;

    private void initView() {
        //市场达人列表
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MarketAdapter(R.layout.item_achievement, list, mContext);
        recyclerview.setAdapter(adapter);
        // A tap on a child view of row i dials the mobile number of list.get(i), the list handed
        // to the adapter.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppUtil.callPhone(mContext,list.get(i).getMobile());
            }
        });
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);
        tv5 = findViewById(R.id.tv_5);

        tabLayout_4 = findViewById(R.id.tl_4);
        tabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Titles come from the first entries of list_leve in order, so position is a valid
                // index here, and the search restarts at page 1 with the new category.
                category_id=list_leve.get(position).getId();
                mPage=1;
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //返回键
        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltop = findViewById(R.id.lltop);
        setImmersionBar(lltop);
        ivVip=findViewById(R.id.iv_vip);



        AAChartView2 = findViewById(R.id.AAChartView2);
        tl4=findViewById(R.id.tl_4);

        AAChartView1 = findViewById(R.id.AAChartView1);
        AAChartView1.setIsClearBackgroundColor(true);

        edSearch=findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The value 3 is EditorInfo.IME_ACTION_SEARCH. Returning false lets the system go
                // on with its own handling of the action.
                if(actionId==3){
                    mPage=1;
                    getData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        tvName=findViewById(R.id.tv_name);
        tvTj=findViewById(R.id.tv_tj);
        tvName.setText(AppUtil.getUserInfo().getUsername());
        GlideUtils.loadImage(mContext, AppUtil.getUserInfo().getIcon(), ivVip);
        v1=findViewById(R.id.v1);
        setImmersionBar(v1);

        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // A 70 dp fade span turned into pixels. At a density of 3 this is 210 px.
        int fadingHeight = DimensionConvert.dip2px(mContext, 70.0f);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // fade the top bar in over the first fadingHeight pixels of scrolling
                if (scrollY > fadingHeight) {
                    // Clamping keeps the alpha in the range 0 to 255. At 210 px, a scroll of 105
                    // gives 105*255/210 = 127, which is half opaque, and anything past 210 gives
                    // 255.
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                lltop.setBackgroundColor(Color.argb(scrollY * 255 / fadingHeight, 65, 184, 243));
            }
        });
    }

    private String[] mTitles_2;
    private int category_id = 0;
    private TextView tvTj;
    private RoundTextView tv5;
    private TextView tvName;

    /**
     * Builds and draws the line chart in AAChartView1 from parallel arrays of y values and x
     * labels, and stores the options in aaOptions. The data array is changed in place, and the
     * returned model is not used by getData.
     */
    private AAChartModel configureChartModel(Object[] data, String[] chartX) {
        Object[][] gradientColorDic= {
                {0.0,AAColor.rgbaColor(76,211,195,1f) },
                {0.0,AAColor.rgbaColor(76,211,195,.2f) },
                {0.0,AAColor.rgbaColor(76,211,195,0f) },
        };
        // Turns the stop table into a top-to-bottom fill map for the area under the line.
        Map gradientColorMap = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom,
                gradientColorDic
        );
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("line")
                .categories(chartX)
                .stacking("normal")
                .legendEnabled(false)
                .yAxisVisible(false)
                .xAxisVisible(false)
                .markerRadius(0f)
                .markerSymbol("circle")
                .markerSymbolStyle("normal")
                ;
        // highlight the first and last points
        if (data.length > 0) {
            data[0] = new AADataElement()
                    .marker(new AAMarker().radius(6f).symbol("circle").fillColor("#000000").lineWidth(5f).lineColor("#16D0FF"))
                    .y(Float.valueOf(data[0].toString()));

            data[data.length-1] = new AADataElement()
                    .marker(new AAMarker().radius(6f).symbol("circle").fillColor("#000000").lineWidth(5f).lineColor("#16D0FF"))
                    .y(Float.valueOf(data[data.length-1].toString()));
        }

        AASeriesElement series = new AASeriesElement()
                .fillColor(gradientColorMap)
                .name("人数")
                .data(data);
        aaChartModel.colorsTheme(new String[]{"#16D0FF"})
                .animationType("easeFrom")
                .series(new AASeriesElement[]{
                        series
                });
        // The chart is drawn from the converted options rather than from the model, so any change
        // to the model after this line does not reach the view.
        aaOptions = aaChartModel.aa_toAAOptions();
        AAChartView1.aa_drawChartWithChartOptions(aaOptions);
        return aaChartModel;
    }

    /**
     * Builds and draws the column chart in AAChartView2, with data labels and visible axes, and
     * stores the options in aaOptions2.
     */
    private AAChartModel configureChartModel2(Object[] data, String[] chartX) {
        // colorful column chart
        Object[][] gradientColorDic= {
                {0.0, AAColor.rgbaColor(76,211,195,1f)},
                {0.0, AAColor.rgbaColor(76,211,195,.2f) },
                {0.0, AAColor.rgbaColor(76,211,195,0f) },
        };
        // The fill for the columns runs toward the top, from #0367CA to #3EACFF.
        Map gradientColorMap = AAGradientColor.linearGradient(AALinearGradientDirection.ToTop, "#0367CA", "#3EACFF"
        );
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth((int) data.length*70))
                .categories(chartX)
                .borderRadius(5f)
                .stacking("normal")
                .legendEnabled(false).yAxisVisible(true).xAxisVisible(true).dataLabelsEnabled(true).dataLabelsStyle(AAStyle.style("#000000"))
                ;
        AASeriesElement series = new AASeriesElement()
                .color(gradientColorMap)
                .name("人数")
                .data(data);
        aaChartModel.colorsTheme(new String[]{"#16D0FF"})
                .animationType("easeFrom")
                .series(new AASeriesElement[]{
                        series
                });
        aaOptions2 = aaChartModel.aa_toAAOptions();
        AAChartView2.aa_drawChartWithChartOptions(aaOptions2);
        return aaChartModel;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Emptying both chart sources makes the next getData response redraw the two charts with
        // fresh data.
        list_top.clear();
        list_bon.clear();
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Passes false so that setRefreshData appends the page instead of replacing the list.
        getData(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }


    //获取标签分类
    private void getCategoryData() {
        JsonData jsonData = JsonData.newMap();
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                String data = result.optString("data");
                // Adds to list_leve without clearing it, so this should run once per screen. It
                // does so from onCreate.
                list_leve.addAll(GsonUtil.ToList(data, BaseBean.class));
                // Caps the tabs at five. With 8 categories the tabs show entries 0 to 4, and with
                // 3 categories all three are shown.
                if(list_leve.size()>5){
                    mTitles_2= new String[5];
                }else {
                    mTitles_2= new String[list_leve.size()];
                }
                for (int i = 0; i < mTitles_2.length; i++) {
                    mTitles_2[i] = list_leve.get(i).getName();
                }
                tabLayout_4.setTabData(mTitles_2);
                // An empty category list gives no tabs and leaves category_id at 0, but the list
                // is still requested.
                if (!list_leve.isEmpty()) {
                    category_id=list_leve.get(0).getId();
                }
                getData(true);
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        };
        baseNetwork.post(mContext, "https://api.test.example/api/v1/center/market/category", jsonData);
    }

    /**
     * Sources for the two charts. They are filled only while empty, which keeps later pages and
     * tab changes from redrawing the charts.
     */
    List<Marketbean> list_top=new ArrayList<>();
    List<Marketbean> list_bon=new ArrayList<>();
    //列表数据
    private void getData(boolean refresh) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("category_id", category_id);
        jsonData.put("name",edSearch.getText().toString());
        jsonData.put("page", mPage);
        jsonData.put("page_size", 10);
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                JsonData data = result.optJson("data");
                // The rows come from data.team_lists. The same response also holds the header
                // fields, month_lists for the line chart and level_lists for the column chart.
                List<Marketbean> list_data = GsonUtil.ToList(result.optJson("data").optString("team_lists"), Marketbean.class);
                setRefreshData(refresh, adapter, list_data);
                tvTj.setText("市场统计："+data.optString("level_all_number"));
                tvName.setText(data.optString("username"));
                GlideUtils.loadImage(mContext, data.optString("level_icon"), ivVip);

                if(list_top.size()==0) {
                    // Each month entry gives a y value from number and an x label from month.
                    list_top.addAll(GsonUtil.ToList(data.optString("month_lists"), Marketbean.class));
                    Object[] used = new Object[list_top.size()];
                    String[] name = new String[list_top.size()];
                    for (int i = 0; i < list_top.size(); i++) {
                        used[i] = list_top.get(i).getNumber();
                        name[i] = list_top.get(i).getMonth();
                    }
                    configureChartModel(used,name);
                }
                if(list_bon.size()==0) {
                    // Each level entry gives a column height from number and a label from name.
                    list_bon.addAll(GsonUtil.ToList(data.optString("level_lists"), Marketbean.class));
                    Object[] used = new Object[list_bon.size()];
                    String[] month = new String[list_bon.size()];
                    for (int i = 0; i < list_bon.size(); i++) {
                        used[i] = list_bon.get(i).getNumber();
                        month[i] = list_bon.get(i).getName();
                    }
                    configureChartModel2(used,month);
                }

            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        };
        baseNetwork.post(mContext, "https://api.test.example/api/v1/center/market/index", jsonData);
    }
}
