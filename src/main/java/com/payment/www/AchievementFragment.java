/*
 * Shows a performance screen made of a paged list of achievement records, two summary counters and
 * an area chart, each filled from a server response. The request parameters are built from
 * fragment fields, which act as shared filter state. The tab bars, the personal/team toggle, the
 * days/months selector, the brand dialog and the date picker each update those fields first and
 * then call getData, getTb or both. getData posts the filter with a page number and hands the
 * parsed items to the refresh base class. getTb posts the chart filter, refills the horizontal
 * period strip and passes x/y arrays to setChart.
 */
package com.payment.www;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.adapter.PosAchievemenListAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.AchievementBean;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.bean.TabModel;
import com.payment.www.util.AppUtil;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import com.payment.www.view.AAChartCoreLib.AATools.AAColor;
import com.payment.www.view.AAChartCoreLib.AATools.AAGradientColor;
import com.payment.www.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.PosPinPaiChoicDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AchievementFragment extends BaseRefreshFragment {
    private RelativeLayout layoutActivityTitleBar;
    private ImageView ivBack;
    private TextView titleBar;
    private TextView txtRightBar;
    private ImageView ivRightBar;
    /**
     * ttablayout1 gets its tabs from the first getData response, and its selected position becomes
     * title_type; ttablayout2 holds the three fixed tabs, and its position becomes type.
     */
    private TTabLayout ttablayout1, ttablayout2;
    private TextView tvAll;
    private View view;
    /**
     * Position of the selected ttablayout1 tab; it is sent to both endpoints and picks the series
     * style in setChart (0, 1, or any other value).
     */
    private int title_type = 0;
    private RecyclerView recyclerview;
    private PosAchievemenListAdapter adapter;
    /**
     * Backing list shared with the list adapter; child clicks toggle each item's show flag in
     * place.
     */
    private List<AchievementBean> list = new ArrayList<>();

    /**
     * Fixed labels for ttablayout2 (daily, monthly and total statistics); the index of the
     * selected label is sent as type.
     */
    private String[] mTitles2 = {"日统计", "月统计", "总统计"};
    /**
     * Filled only while empty, from the first successful getData response, so the category tabs
     * are not appended twice.
     */
    private List<BaseBean> mTitles1 = new ArrayList<>();
    private ArrayList<TabLayoutModel> mTabEntities = new ArrayList<>();
    private ArrayList<TabLayoutModel> mTabEntities1 = new ArrayList<>();
    private LinearLayout llTitle1;
    private LinearLayout llTitle2;
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvTitle11;
    private TextView tvTitle12;
    /**
     * type1 is the chart granularity chosen in the rl_ts dialog, 0 for days and 1 for months;
     * type2 is the name of the selected strip entry and is cleared whenever type1 is chosen.
     */
    private int type1 = 0;
    private String type2 = "";
    private int type = 0;
    /**
     * 0 after ll_title1 is tapped and 1 after ll_title2; both requests send it.
     */
    private int is_team = 0;
    /**
     * Stays null until the brand dialog returns a value, and is sent only while type is 0.
     */
    private String brand;
    private RoundTextView rtvPinpai;
    private List<BaseBean> list_h = new ArrayList<>();
    /**
     * Position of the highlighted entry in list_h; it is reset to 0 when the granularity changes.
     */
    private int index = 0;
    private BaseQuickAdapter adapter_h;
    private RecyclerView recyclerviewH;
    private TextView tvTime;
    /**
     * Picked date as yyyy-MM-dd, or empty when none has been picked; getData sends it as both
     * start and end, so a picked date limits the query to that one day.
     */
    private String startTime = "";
    /**
     * Null until getBrand succeeds, and handed to the brand dialog as it is at that moment.
     */
    private List<PosChoicDialogBean> list_pp;
    private LinearLayout lltop;
    private RoundLinearLayout rlTs;
    private TextView tvTs;
    /**
     * One model is built in initView and mutated by every setChart call, so settings stay from one
     * draw to the next unless overwritten; that is why each title_type branch sets yAxisVisible
     * and colorsTheme again.
     */
    private AAChartModel aaChartModel;
    private AAChartView aaChartView1;
    private LinearLayout llSyy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_achievement, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first requests run here rather than in onCreateView because their callbacks write
        // into views that initView has just bound.
        getData(true);
        getBrand();
        getTb(type1, type2);

        // Repeats the three initial requests whenever a "login" event is posted through
        // mRxManager, so the counters, list, chart and brands reload for the new session.
        mRxManager.on("login", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                getData(true);
                getBrand();
                getTb(type1, type2);

            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts the list at page 1 and reloads the chart, but not the brand
        // list; the refresh indicator is finished only in getTb's callbacks.
        super.onRefresh(refreshLayout);
        getData(true);
        getTb(type1, type2);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Passing false keeps mPage as it is inside getData and tells setRefreshData that this
        // response is a further page.
        getData(false);
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // The adapter wraps the shared list, so setRefreshData and the toggle listener change what
        // it shows.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosAchievemenListAdapter(R.layout.item_achievement_list, list, mContext);
        recyclerview.setAdapter(adapter);
        layoutActivityTitleBar = view.findViewById(R.id.layout_activity_title_bar);
        this.setImmersionBar(layoutActivityTitleBar);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setText("我的业绩");
        txtRightBar = view.findViewById(R.id.txtRight_bar);
        ivRightBar = view.findViewById(R.id.iv_right_bar);
        ttablayout1 = view.findViewById(R.id.ttablayout_1);
        rtvPinpai = view.findViewById(R.id.rtv_pinpai);
        rtvPinpai.setOnClickListener(this);

        tvTime = view.findViewById(R.id.tv_time);
        // Shows today's date and weekday until a date is picked; the same label text is restored
        // whenever the statistics tab changes.
        tvTime.setText(AppUtil.getTime(new Date(), "yyyy年MM月dd日") + "，" + AppUtil.getWeekOfDate(new Date()));
        tvTime.setOnClickListener(this);
        ttablayout2 = view.findViewById(R.id.ttablayout_2);
        tvAll = view.findViewById(R.id.tv_all);
        // One TabModel per fixed label; ttablayout1 gets no tabs here, because its titles come
        // from the server.
        for (int i = 0; i < mTitles2.length; i++) {
            mTabEntities.add(new TabModel(mTitles2[i], 0, 0));
        }
        ttablayout2.setTabData(mTabEntities);


        ttablayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new category reloads the list from page 1 and the chart, since both requests
                // carry title_type.
                title_type = position;
                getData(true);
                getTb(type1, type2);


            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ttablayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the statistics period resets the label to today and clears startTime,
                // so the new list request has no date limit; the chart is not reloaded because
                // type is not a getTb parameter.
                tvTime.setText(AppUtil.getTime(new Date(), "yyyy年MM月dd日") + "，" + AppUtil.getWeekOfDate(new Date()));
                type = position;
                startTime = "";
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Flips the tapped row between expanded and collapsed; the size check skips the
                // toggle while the list is empty.
                if (list.size() > 0) {
                    if (list.get(position).isShow()) {
                        list.get(position).setShow(false);
                    } else {
                        list.get(position).setShow(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The chart model must exist before any getTb response arrives, because setChart mutates
        // it without creating it.
        aaChartModel = configureChartModel();
        recyclerviewH = view.findViewById(R.id.recyclerview_h);
        recyclerviewH.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of period choices filled by getTb; the entry at position index uses the
        // darker text colour and all others the lighter one.
        adapter_h = new BaseQuickAdapter(R.layout.item_select, list_h) {

            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                BaseBean bean = (BaseBean) item;
                holder.setText(R.id.tv_name, bean.getTitle());
                if (index == getItemPosition(item)) {
                    holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_33));
                } else {
                    holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_99));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder((BaseViewHolder) holder, position);
            }

        };
        recyclerviewH.setAdapter(adapter_h);
        adapter_h.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Moving the highlight redraws the whole strip so the old entry loses its colour;
                // only the chart reloads, for the selected entry's name.
                index = position;
                adapter_h.notifyDataSetChanged();
                type2 = list_h.get(position).getName();
                getTb(type1, type2);
            }
        });

        rlTs = view.findViewById(R.id.rl_ts);
        tvTs = view.findViewById(R.id.tv_ts);
        // rl_ts, the two counter blocks, the brand button and the date label all route to onClick
        // below.
        rlTs.setOnClickListener(this);


        tvTitle11 = view.findViewById(R.id.tv_title1_1);
        tvNum1 = view.findViewById(R.id.tv_num_1);
        tvTitle12 = view.findViewById(R.id.tv_title1_2);
        tvNum2 = view.findViewById(R.id.tv_num_2);
        llTitle1 = view.findViewById(R.id.ll_title1);
        llTitle2 = view.findViewById(R.id.ll_title2);
        llTitle1.setOnClickListener(this);
        llTitle2.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // When not logged in, any tap on these views opens the login screen and changes no filter;
        // super.onClick still runs first.
        if (!AppUtil.isLogin()) {
            startIntent(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_title1:
                // Personal view: the first counter pair is coloured as active, and both list and
                // chart reload with is_team 0.
                is_team = 0;
                tvTitle11.setTextColor(getResources().getColor(R.color.main_color));
                tvNum1.setTextColor(getResources().getColor(R.color.main_color));
                tvTitle12.setTextColor(getResources().getColor(R.color.color_99));
                tvNum2.setTextColor(getResources().getColor(R.color.color_99));
                getData(true);
                getTb(type1, type2);
                break;
            case R.id.ll_title2:
                // Team view: the colours swap to the second counter pair, and both list and chart
                // reload with is_team 1.
                is_team = 1;
                tvTitle11.setTextColor(getResources().getColor(R.color.color_99));
                tvNum1.setTextColor(getResources().getColor(R.color.color_99));
                tvTitle12.setTextColor(getResources().getColor(R.color.main_color));
                tvNum2.setTextColor(getResources().getColor(R.color.main_color));
                getData(true);
                getTb(type1, type2);
                break;
            case R.id.rl_ts:
                // Either choice clears type2 and sets index to 0, so the chart request carries no
                // strip selection and the first strip entry is highlighted.
                BaseDialog.showSelectDialog(getActivity(), "请选择", new BaseDialog.OnitemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            tvTs.setText("天数");
                            type1 = 0;
                            type2 = "";
                        } else {
                            tvTs.setText("月份");
                            type1 = 1;
                            type2 = "";
                        }
                        index = 0;
                        adapter_h.notifyDataSetChanged();
                        getTb(type1, type2);
                    }
                }, "天数", "月份");


                break;

            case R.id.rtv_pinpai:
                PosPinPaiChoicDialog dialog3 = new PosPinPaiChoicDialog();
                // Passes list_pp as it is, which is still null if getBrand has not succeeded yet.
                dialog3.setList_pp(list_pp);
                dialog3.showChooseDialog(getActivity(), new PosPinPaiChoicDialog.OnClickListener() {
                    @Override
                    public void onClick(String but) {
                        // The chosen brand affects only the list, and only while the first
                        // statistics tab (type 0) is active.
                        brand = but;
                        getData(true);
                    }
                });

                break;

            case R.id.tv_time:
                // A new picker is built on every tap of the date label.
                initTimePicker();
                break;

            default:
                break;
        }

    }

    /**
     * 我的业绩
     */

    private void getData(boolean ref) {
        // A refresh restarts paging at 1; otherwise mPage is sent unchanged.
        if (ref) {
            mPage = 1;
        }
        JsonData data = JsonData.newMap();
        data.put("title_type", title_type);
        data.put("type", type);
        data.put("is_team", is_team);
        data.put("start", startTime);
        data.put("end", startTime);
        // Brand is sent only for the first statistics tab; on the others a chosen brand is kept
        // but ignored.
        if (type == 0) {
            data.put("brand", brand);
        }
        data.put("page", mPage);
        data.put("page_size", 10);

        new BaseNetwork() {
            @Override
            public void onBaseOK(@NonNull JsonData response) {
                JsonData data = response.optJson("data");
                // Tab titles are read from the first successful response only; later responses'
                // title field is ignored while mTitles1 is non-empty.
                if (mTitles1.size() == 0) {
                    mTitles1.addAll(GsonUtil.ToList(data.optString("title")
                            , BaseBean.class));

                    for (int i = 0; i < mTitles1.size(); i++) {
                        mTabEntities1.add(new TabModel(mTitles1.get(i).getTitle(), 0, 0));
                    }
                    ttablayout1.setTabData(mTabEntities1);
                }

                // The quantity object supplies both counter labels and values, while data.data
                // supplies the total and the page of list items.
                tvTitle11.setText(data.optJson("quantity").optString("title1"));
                tvTitle12.setText(data.optJson("quantity").optString("title2"));

                tvNum1.setText(data.optJson("quantity").optString("num") + "");
                tvNum2.setText(data.optJson("quantity").optString("num2") + "");
                tvAll.setText(data.optJson("data").optString("all") + "");
                adapter.setTitle_type(title_type);
                // Items are parsed from data.data.list; the ref flag tells setRefreshData whether
                // this is page 1 or a further page.
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optJson("data").optString("list")
                        , AchievementBean.class));

                setEmptyView(adapter);

            }

            @Override
            public void onBaseError(@NonNull String errorMsg, String data) {
            }

            @Override
            public void onBaseFail(@NonNull String failMsg, Exception e) {
            }
        }.post(mContext, "https://api.example/api/v1/pos/my-pos/achievement", data);
    }

    /**
     * 获取品牌的
     */
    private void getBrand() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(@NonNull JsonData response) {
                // Each success builds a new list and replaces the reference, so an already-open
                // dialog keeps the list it was given.
                list_pp = new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(response.optString("data")
                        , PosChoicDialogBean.class));

            }

            @Override
            public void onBaseError(@NonNull String errorMsg, String data) {
            }

            @Override
            public void onBaseFail(@NonNull String failMsg, Exception e) {
            }
        }.post(mContext, "https://api.example/api/v1/pos/index/brand", data);

    }

    /**
     * 获取图表的
     */
    private void getTb(int type1, String type2) {
        // The two parameters come from the callers, which always pass the type1 and type2 fields;
        // title_type and is_team are read from fields directly.
        JsonData data = JsonData.newMap();
        data.put("type1", type1);
        data.put("type2", type2);
        data.put("title_type", title_type);
        data.put("is_team", is_team);

        new BaseNetwork() {
            @Override
            public void onBaseOK(@NonNull JsonData response) {
                // finishRefresh is called on success, error and failure alike, so the
                // pull-to-refresh indicator ends with the chart request.
                refreshRefresh.finishRefresh();
                JsonData data = response.optJson("data");
                // The strip is replaced with the new entries, but index is not reset here, so the
                // highlight stays at the same position.
                adapter_h.setList(GsonUtil.ToList(data.optString("type")
                        , BaseBean.class));


                List<Double> pt_y = new ArrayList<>();
                List<String> pt_x = new ArrayList<>();
                pt_y.addAll(GsonUtil.ToList(data.optJson("data").optString("y"), Double.class));
                pt_x.addAll(GsonUtil.ToList(data.optJson("data").optString("x"), String.class));


                // Copies the lists into arrays for the chart, e.g. y [1.0, 2.5] and x ["1", "2"]
                // become {1.0, 2.5} and {"1", "2"}; each array keeps its own list's length.
                Object[] objectList = new Object[pt_y.size()];
                String[] objectListName = new String[pt_x.size()];
                for (int i = 0; i < pt_y.size(); i++) {
                    objectList[i] = pt_y.get(i);
                }
                for (int j = 0; j < pt_x.size(); j++) {
                    objectListName[j] = pt_x.get(j);
                }
                setChart(objectList, objectListName);

            }

            @Override
            public void onBaseError(@NonNull String errorMsg, String data) {
                refreshRefresh.finishRefresh();

            }

            @Override
            public void onBaseFail(@NonNull String failMsg, Exception e) {
                refreshRefresh.finishRefresh();
            }
        }.post(mContext, "https://api.example/api/v1/pos/my-pos/tb", data);
    }

    private AAChartModel configureChartModel() {
        // Starting settings only: marker radius 0, a hidden y axis and a 2000 scroll width, all of
        // which setChart overwrites before drawing.
        aaChartModel = new AAChartModel()
                .chartType("areaspline")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(2000))
                .stacking("normal")
                .legendEnabled(false)
                .yAxisVisible(false)
                .dataLabelsEnabled(false)
                .markerRadius(0f)
                .markerSymbol("circle")
                .markerSymbolStyle("innerBlank");
        return aaChartModel;

    }

    private void setChart(Object[] pt_y, String[] pt_x) {
        aaChartView1 = null;
        // The chart view is looked up again from the stored root view on every call.
        aaChartView1 = view.findViewById(R.id.AAChartView1);
        // Shows markers and sets the x categories; the scroll width grows by 48 per point, so 30
        // points give a minimum width of 1440.
        aaChartModel.markerRadius(3f)
                .markerSymbol("circle")
                .markerSymbolStyle("normal")
                .categories(pt_x)
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(pt_y.length * 48));
        AASeriesElement element = new AASeriesElement();
        Map<String, Object> gradientColorDic1 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToTop,
                "#0C9BB9",
                "#FFFFFF"
        );
        Map<String, Object> gradientColorDic2 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                "#5AC1F0",
                "#FFFFFF");

        // These fills keep one colour and fade its alpha from 1 at the start through 0.2 in the
        // middle to 0 at the end.
        Map<String, Object> gradientColorDic4 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToTop,
                new Object[][]{
                        new Object[]{0.0, AAColor.rgbaColor(12, 155, 185, 1f)},
                        new Object[]{0.5, AAColor.rgbaColor(12, 155, 185, 0.2f)},
                        new Object[]{1.0, AAColor.rgbaColor(12, 155, 185, 0f)},
                });

        Map<String, Object> gradientColorDic5 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                new Object[][]{
                        new Object[]{0.0, AAColor.rgbaColor(0, 159, 232, 1f)},
                        new Object[]{0.5, AAColor.rgbaColor(0, 159, 232, 0.2f)},
                        new Object[]{1.0, AAColor.rgbaColor(0, 159, 232, 0f)},
                });

        Map<String, Object> gradientColorDic6 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                new Object[][]{
                        new Object[]{0.0, AAColor.rgbaColor(0, 120, 157, 1f)},
                        new Object[]{0.5, AAColor.rgbaColor(0, 120, 157, 0.2f)},
                        new Object[]{1.0, AAColor.rgbaColor(0, 120, 157, 0f)},
                });
        Map<String, Object> gradientColorDic3 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                "#00789D",
                "#FFFFFF");
        // The series is styled by title_type: 0 is named trade, 1 points and any other value
        // activation; only the last case hides the y axis.
        if (title_type == 0) {
            element
                    .lineWidth(0.1f)
                    .name("交易")
                    .lineWidth(1f)
                    .fillColor(gradientColorDic4)
                    .data(pt_y);
            aaChartModel.yAxisVisible(true)
                    .colorsTheme(new String[]{"#0C9BB9"});
        } else if (title_type == 1) {
            element
                    .fillColor(gradientColorDic5)
                    .lineWidth(2f)
                    .name("积分")
                    .data(pt_y);
            aaChartModel.yAxisVisible(true)
                    .colorsTheme(new String[]{"#009FE8"});
        } else {
            element
                    .fillColor(gradientColorDic6)
                    .name("激活")
                    .lineWidth(2f)
                    .data(pt_y);
            aaChartModel
                    .yAxisVisible(false)
                    .colorsTheme(new String[]{"#00789D"});
        }


        // The series array is replaced with this single element, so series from earlier calls are
        // not kept.
        aaChartModel
                .animationType("easeFrom")
                .series((new AASeriesElement[]{element}));
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();
        // Draws from options generated from the model, then refreshes the view with the model
        // itself.
        aaChartView1.aa_drawChartWithChartOptions(aaOptions);
        aaChartView1.aa_refreshChartWithChartModel(aaChartModel);
    }


    private void initTimePicker() {
        // A picked date becomes startTime, updates the label with its weekday and reloads the list
        // from page 1; the chart is not reloaded.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                startTime = AppUtil.getTime(date, "yyyy-MM-dd");
                tvTime.setText(AppUtil.getTime(date, "yyyy年MM月dd日") + "，" + AppUtil.getWeekOfDate(date));
                getData(true);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // In dialog mode the picker container is stretched full width at the bottom, and the
        // window slides in with a 0.3 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

}
