/*
 * Shows profit figures for a chosen category and source. On view creation, on pull-to-refresh and
 * on a "login" event it loads the category list into a row of tabs and selects the first tab. For
 * the selected tab and source it then loads a total, a per-type breakdown list and a dated series
 * drawn as an area chart. The source is own or team, switched by two text buttons. getListData
 * depends on getData having filled list_type and reset the tab adapter's index, since it reads
 * both to build its request.
 */
package com.payment.www;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.adapter.ProfitTypeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.ProfitBean;
import com.payment.www.util.Arith;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import com.payment.www.view.AAChartCoreLib.AATools.AAColor;
import com.payment.www.view.AAChartCoreLib.AATools.AAGradientColor;
import com.payment.www.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收益 fragment
 **/
public class ProfitFragment extends BaseRefreshFragment {

    private View view;
    private RecyclerView recyclerview;
    private BaseQuickAdapter adapter;
    private LinearLayout lltop;
    /**
     * Initial backing list of the breakdown adapter; each response's items are handed over through
     * adapter.setList.
     */
    private List<ProfitBean.TypeProfitDTO> list = new ArrayList<>();
    /**
     * Chart points from the latest list response; cleared and refilled each time so points from an
     * earlier selection never remain.
     */
    private List<ProfitBean.DataDTO> list_q = new ArrayList<>();
    /**
     * Reassigned to a freshly parsed list by each category response; the tab click handler and
     * getListData read this field, so they see the latest categories.
     */
    private List<BaseBean> list_type = new ArrayList<>();
    private RecyclerView recyclerviewType;
    private ProfitTypeAdapter adapter_type;
    private ImageView ivGz;
    private LinearLayout llSyy;
    private TextView tvAllProfit, tvTypeName, tvTime, tvWd, tvTd;
    /**
     * Sent as source_id with every list request; only onClick changes it, so it survives refreshes
     * and category switches.
     */
    private int source_id = 1;  // 1 我的收益   2.我的团队

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because configureChartModel looks up the chart view through it after
        // every list response.
        view = inflater.inflate(R.layout.fragment_profit, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
        // Profit data is not paged, so only pull-to-refresh is enabled.
        refreshRefresh.setEnableLoadMore(false);
        mRxManager.on("login", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getData();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
    }


    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each breakdown item. tv_prop shows prop scaled by 100 with a percent sign, so a
        // prop of "0.25" shows as 25 in the number format Arith.mul returns. prop must parse as a
        // double.
        adapter = new BaseQuickAdapter(R.layout.item_profit, list) {
            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                ProfitBean.TypeProfitDTO typeProfitDTO = (ProfitBean.TypeProfitDTO) o;
                holder.setText(R.id.tv_type_name, typeProfitDTO.getType_name());
                holder.setText(R.id.tv_profit, typeProfitDTO.getProfit());
                holder.setText(R.id.tv_prop, Arith.mul(Double.valueOf(typeProfitDTO.getProp()), 100) + "%");
            }
        };
        recyclerview.setAdapter(adapter);
        lltop = view.findViewById(R.id.lltop);
        setImmersionBar(lltop);
        recyclerviewType = view.findViewById(R.id.recyclerview_type);
        // Four columns is only the starting layout; getData replaces it with one column per
        // category.
        recyclerviewType.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter_type = new ProfitTypeAdapter(R.layout.item_profit_type, list_type, mContext);
        recyclerviewType.setAdapter(adapter_type);
        adapter_type.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The index is stored before getListData runs, because getListData takes
                // category_id from adapter_type.getIndex().
                adapter_type.setIndex(position);
                adapter_type.notifyDataSetChanged();
                tvTypeName.setText(list_type.get(position).getName());
                getListData();
            }
        });

        tvAllProfit = view.findViewById(R.id.tv_all_profit);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTime = view.findViewById(R.id.tv_time);

        tvWd = view.findViewById(R.id.tv_wd);
        tvTd = view.findViewById(R.id.tv_td);

        // Both tabs route to this fragment's onClick override.
        tvWd.setOnClickListener(this);
        tvTd.setOnClickListener(this);


    }

    private AAChartModel aaChartModel;
    private AAOptions aaOptions;
    private AAChartView aaChartView1;

    /**
     * Finds the chart view and builds an area-spline model with one series over the given dates.
     * The data and xData arrays must be the same length and in matching order. The plot area
     * scrolls with a minimum width of 78 per point, so 10 points give 780. It draws the chart and
     * returns the model, but getListData ignores the return value.
     */
    private AAChartModel configureChartModel(Object[] data, String[] xData) {
        aaChartView1 = (AAChartView) view.findViewById(R.id.AAChartView1);
        // Gradient stops from top to bottom: full opacity at 0, alpha 0.2 at the middle, fully
        // transparent at 1, so the fill fades toward the x axis.
        Object[][] objects = {
                {0.0, AAColor.rgbaColor(76, 211, 195, 1)},
                {0.5, AAColor.rgbaColor(76, 211, 195, 0.2f)},
                {1.0, AAColor.rgbaColor(76, 211, 195, 0f)},
        };
        Map gradientColorDic = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, objects);

        getActivity().getWindowManager().getDefaultDisplay();

        aaChartModel = new AAChartModel()
                .chartType("areaspline")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(data.length * 78)
                )
                .categories(xData)
                .stacking("normal")
                .legendEnabled(false)
                .yAxisVisible(false)
                .dataLabelsEnabled(false)
                .markerRadius(5.0f)
                .markerSymbol("circle")
                .markerSymbolStyle("normal");


        // Only series in the chart; its fill uses the gradient above and its data are the profit
        // values.
        AASeriesElement element = new AASeriesElement()
                .fillColor(gradientColorDic)
                .name("收益")
                .data(data);
        aaChartModel
                .colorsTheme(new String[]{"#4CD3C3"})
                .animationType("easeFrom")
                .series(new AASeriesElement[]{
                                element,
                        }

                );


        //The chart view object calls the instance object of AAChartModel and draws the final graphic
        aaOptions = aaChartModel.aa_toAAOptions();
        // The chart is drawn from options converted out of the model, so model changes made after
        // this line are not shown.
        aaChartView1.aa_drawChartWithChartOptions(aaOptions);
        return aaChartModel;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab branch stores its source, colours itself red and the other tab black, then
        // reloads the current category. Any other id only reaches super.onClick.
        switch (v.getId()) {
            case R.id.tv_wd:
                source_id = 1;
                tvWd.setTextColor(mContext.getResources().getColor(R.color.red));
                tvTd.setTextColor(mContext.getResources().getColor(R.color.black));
                getListData();
                break;
            case R.id.tv_td:
                source_id = 2;
                tvWd.setTextColor(mContext.getResources().getColor(R.color.black));
                tvTd.setTextColor(mContext.getResources().getColor(R.color.red));
                getListData();
                break;
        }
    }

    /**
     * Posts an empty body to the category endpoint. Every outcome finishes the refresh spinner, so
     * a failed request does not leave it spinning.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                refreshRefresh.finishRefresh();
                JsonData jd = data.optJson("data");
                list_type = GsonUtil.ToList(jd.optString("category"), BaseBean.class);
                // One column per category keeps all tabs on a single row. An empty category list
                // keeps one column and loads no figures.
                recyclerviewType.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, list_type.size())));
                // The new list may be shorter than the old one, so the selection resets to the
                // first tab before getListData reads the index.
                adapter_type.setIndex(0);
                adapter_type.setList(list_type);
                if (list_type.isEmpty()) {
                    return;
                }
                // The first tab's name is shown before its figures arrive, matching the selection
                // reset just above.
                tvTypeName.setText(list_type.get(0).getName());
                getListData();
            }

            @Override
            public void onBaseError(String msg, String code) {
                refreshRefresh.finishRefresh();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                refreshRefresh.finishRefresh();
            }
        }.post(mContext, "https://api.example/api/v1/center/profit/category", jsonData);
    }

    /**
     * The guard keeps list_type.get from failing when no categories have loaded. On success the
     * total, period, breakdown and chart are all replaced. The error and failure handlers are
     * empty, so previous figures stay on screen.
     */
    private void getListData() {
        if (list_type.isEmpty()) {
            return;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("source_id", source_id);
        // Resolves the selected tab to its category id; the index is valid because getData resets
        // it whenever list_type changes.
        jsonData.put("category_id", list_type.get(adapter_type.getIndex()).getId());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jd = data.optJson("data");
                tvAllProfit.setText("我的总收益: ¥" + jd.optString("all_profit"));
                tvTime.setText("(" + jd.optString("time") + ")");
                adapter.setList(GsonUtil.ToList(jd.optString("type_profit"), ProfitBean.TypeProfitDTO.class));
                // setEmptyView comes from the base class and runs after the new breakdown list is
                // set.
                setEmptyView(adapter);
                list_q.clear();
                list_q.addAll(GsonUtil.ToList(jd.optString("data"), ProfitBean.DataDTO.class));
                // Parallel arrays: position i holds entry i's profit as the y value and its date
                // as the x label. Two entries give two points labelled with their dates.
                Object[] datas = new Object[list_q.size()];
                String[] names = new String[list_q.size()];

                for (int i = 0; i < list_q.size(); i++) {
                    datas[i] = list_q.get(i).getProfit();
                    names[i] = list_q.get(i).getDate();
                }
                // The chart is rebuilt on every response. An empty data list yields zero points
                // and a minimum width of 0.
                configureChartModel(datas, names);
            }

            @Override
            public void onBaseError(String msg, String code) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/center/profit/index", jsonData);
    }

}
