/*
 * Builds a bottom-anchored filter dialog with a date range row and four option groups: a
 * multi-select grid, a single-select list and two single-select grids. It publishes the chosen
 * filters as a PosChoicRxjavaBean on RxBus under "pos_choic". showChooseDialog wires the views and
 * adapters, fills the fixed activation options locally, and starts three network requests that
 * load the other option lists into their adapters. setManager must be called before the date row
 * is tapped, because the calendar dialog is shown with that FragmentManager.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.PosChoicDialogAdapter;
import com.payment.www.adapter.PosChoicSxDialogAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.bean.PosChoicRxjavaBean;
import com.payment.www.util.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class PosMyChoicDialog {
    /**
     * Set by showChooseDialog and used as the context for adapters, network calls and the display
     * size.
     */
    public Activity mContext;


    /**
     * Recreated on each showChooseDialog call; dismiss closes only the latest one.
     */
    public Dialog dialog;

    private LinearLayout ll_date;
    private RecyclerView recyclerviewPp;

    private RecyclerView recyclerviewShsx;

    private ImageView ivRl;

    private RecyclerView recyclerviewPx;
    /**
     * Multi-select group: an entry counts as chosen when its flag is set, and confirm scans this
     * list for flags.
     */
    private List<PosChoicDialogBean> list_pp = new ArrayList<>();
    /**
     * Single-select groups: the matching adapter's index picks the entry, with -1 meaning none
     * chosen.
     */
    private List<PosChoicDialogBean> list_sx = new ArrayList<>();
    private List<PosChoicDialogBean> list_px = new ArrayList<>();
    /**
     * Replaced in showChooseDialog by the three fixed activation options.
     */
    private List<PosChoicDialogBean> list_jh = new ArrayList<>();
    private RecyclerView recyclerviewJh;
    private TextView tvQx;
    private TextView tvSure;
    private TextView tv_time_star;
    private TextView tv_time_end;


    private PosChoicDialogAdapter adapter_pp;

    private PosChoicSxDialogAdapter adapter_sx;

    private PosChoicDialogAdapter adapter_px;

    private PosChoicDialogAdapter adapter_jx;

    /**
     * The last picked range, passed back into CalendarDialog.getInstance on the next tap; both
     * ends are null until a range has been picked.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Used only to show the calendar dialog. The local FlexboxLayoutManager also named manager in
     * showChooseDialog shadows this field only inside that method.
     */
    private FragmentManager manager;

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Binds the view fields from the inflated layout and wires the date row. It must run before
     * any code below that touches these fields.
     */
    private void initView(View view) {
        recyclerviewPp = view.findViewById(R.id.recyclerview_pp);
        recyclerviewShsx = view.findViewById(R.id.recyclerview_shsx);
        ivRl = view.findViewById(R.id.iv_rl);
        recyclerviewPx = view.findViewById(R.id.recyclerview_px);
        recyclerviewJh = view.findViewById(R.id.recyclerview_jh);
        tvQx = view.findViewById(R.id.tv_qx);
        tvSure = view.findViewById(R.id.tv_sure);


        tv_time_star = view.findViewById(R.id.tv_time_star);
        tv_time_end = view.findViewById(R.id.tv_time_end);
        ll_date = view.findViewById(R.id.ll_date);
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialog.getInstance(startCalendar, endCalendar).setOnCalendarSelectedListener(new CalendarDialog.OnCalendarSelectedListener() {
                    @Override
                    public void onSelectedCalend(Calendar startCalend, Calendar endCalend) {
                        //若两者都为null，则表明是其他方式关闭的，若一个null一个有值，则点击的的范围返回
                        if (startCalend == null && endCalend == null)
                            return;
                        else if (startCalend != null && endCalend != null) {
                            startCalendar = startCalend;
                            endCalendar = endCalend;
                        } else if (startCalend != null) {
                            // When only one end was chosen, both ends become that day, so a single
                            // tap yields a one-day range.
                            startCalendar = startCalend;
                            endCalendar = startCalend;
                        } else if (endCalend != null) {
                            startCalendar = endCalend;
                            endCalendar = endCalend;
                        }
                        // Both labels are rewritten from the stored range, and confirm later reads
                        // these labels rather than the Calendar fields.
                        tv_time_star.setText(CalendarUtil.dateStringFormat(startCalendar));
                        tv_time_end.setText(CalendarUtil.dateStringFormat(endCalendar));
                    }
                })
                        .mShow(manager);
            }
        });


    }


    /**
     * 筛选
     * 产品品牌
     * 排序
     * 激活
     */
    public void showChooseDialog(Activity context) {
        // The activity is stored first because initView, the adapters and the network calls below
        // all use mContext.
        mContext = context;
        dialog = new Dialog(mContext, R.style.dialog_main);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_pp, null);

        initView(view);

        //确定

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosChoicRxjavaBean posChoicRxjavaBean = new PosChoicRxjavaBean();
                // Joins ids the same way as the popup grid: flagged ids 3 and 7 give "3,7". With
                // none flagged, setBrand is never called.
                String a = "";
                for (int i = 0; i < list_pp.size(); i++) {
                    if (list_pp.get(i).isFlag()) {
                        a += list_pp.get(i).getId() + ",";
                    }
                }



                if (a.length() > 0) {
                    a = a.substring(0, a.length() - 1);

                    posChoicRxjavaBean.setBrand(a);

                }
                // Dates are sent as whatever text the labels hold, including their starting text
                // if no range was ever picked.
                posChoicRxjavaBean.setStart(tv_time_star.getText().toString());
                posChoicRxjavaBean.setEnd(tv_time_end.getText().toString());


                // Merchant type sends the entry's id converted to text, while activation and order
                // send the entry's value. Groups with index -1 leave their field unset.
                if (adapter_sx.getIndex() != -1) {
                    posChoicRxjavaBean.setMerch_type(list_sx.get(adapter_sx.getIndex()).getId() + "");

                }
                if (adapter_jx.getIndex() != -1) {
                    posChoicRxjavaBean.setIs_activated(list_jh.get(adapter_jx.getIndex()).getValue());

                }
                if (adapter_px.getIndex() != -1) {
                    posChoicRxjavaBean.setOrder(list_px.get(adapter_px.getIndex()).getValue());

                }

                dialog.dismiss();
                // Receivers subscribed to "pos_choic" on RxBus get the bean after the dialog has
                // been told to close.
                RxBus.getInstance().post("pos_choic", posChoicRxjavaBean);


            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Bound to list_pp, the same list the confirm handler scans for flags.
        adapter_pp = new PosChoicDialogAdapter(R.layout.item_pos_choic_dialog, list_pp, mContext);


        //子项按行排列，可换行
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);

        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);

        recyclerviewPp.setLayoutManager(manager);
        // Only this grid gets type 1; the order and activation grids keep the adapter's default
        // type.
        adapter_pp.setType(1);
        recyclerviewPp.setAdapter(adapter_pp);
        adapter_pp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each tap toggles one entry independently, so any number can be chosen.
                list_pp.get(position).setFlag(!list_pp.get(position).isFlag());
                adapter_pp.notifyDataSetChanged();

            }
        });


        //排序
        adapter_px = new PosChoicDialogAdapter(R.layout.item_pos_choic_dialog, list_px, mContext);
        //子项按行排列，可换行
        FlexboxLayoutManager manager2 = new FlexboxLayoutManager(mContext);

        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setFlexWrap(FlexWrap.WRAP);
        recyclerviewPx.setLayoutManager(manager2);
        recyclerviewPx.setAdapter(adapter_px);
        adapter_px.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single-select: a new tap replaces the previous index, and the refresh redraws
                // both entries.
                adapter_px.setIndex(position);
                adapter_px.notifyDataSetChanged();

            }
        });


        //商户属性
        adapter_sx = new PosChoicSxDialogAdapter(R.layout.item_pos_choic_sx, list_sx, mContext);
        // The merchant group uses its own adapter type and a vertical list instead of a wrapping
        // grid.
        recyclerviewShsx.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewShsx.setAdapter(adapter_sx);

        adapter_sx.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                adapter_sx.setIndex(position);
                adapter_sx.notifyDataSetChanged();

            }
        });


        //激活
        list_jh = new ArrayList<>();
        // These options are built locally rather than fetched; their values "0", "2" and "1" are
        // what confirm sends as is_activated.
        list_jh.add(new PosChoicDialogBean("全部", "0"));
        list_jh.add(new PosChoicDialogBean("已激活", "2"));
        list_jh.add(new PosChoicDialogBean("未激活", "1"));
        adapter_jx = new PosChoicDialogAdapter(R.layout.item_pos_choic_dialog, list_jh, mContext);
        //子项按行排列，可换行
        FlexboxLayoutManager manager3 = new FlexboxLayoutManager(mContext);

        manager3.setFlexDirection(FlexDirection.ROW);
        manager3.setFlexWrap(FlexWrap.WRAP);
        recyclerviewJh.setLayoutManager(manager3);
        recyclerviewJh.setAdapter(adapter_jx);
        adapter_jx.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                adapter_jx.setIndex(position);
                adapter_jx.notifyDataSetChanged();

            }
        });

        // The three requests run asynchronously, and each group shows its adapter's starting list
        // until its response arrives.
        getBrand();

        getOrder();

        getMerchantSearch();

        // The content view is set after show, and then the window is resized.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Display d = mContext.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Full display width and 80% of its height: a 2000-pixel-tall display gives a 1600-pixel
        // dialog, which gravity BOTTOM docks at the lower edge.
        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);


    }


    public void dismiss() {
        // Does nothing if showChooseDialog has never created a dialog.
        if (dialog != null) {
            dialog.dismiss();

        }
    }


    /**
     * 品牌
     */
    private void getBrand() {

        // An empty parameter map, so the request carries no filters.
        JsonData params = JsonData.newMap();


        new BaseNetwork() {
            // Errors and failures are ignored, leaving the group's current list in place.
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData data) {

                // Parses the response's "data" field as a list of PosChoicDialogBean and hands it
                // to the multi-select grid's adapter.
                List<PosChoicDialogBean> list = GsonUtil.ToList(data.optString("data"), PosChoicDialogBean.class);

                adapter_pp.setList(list);


            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://pay-api.example/api/v1/pos/index/brand", params);

    }

    /**
     * 排序
     */
    private void getOrder() {

        JsonData params = JsonData.newMap();


        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData data) {

                List<PosChoicDialogBean> list = GsonUtil.ToList(data.optString("data"), PosChoicDialogBean.class);

                // The fetched entries fill the order grid; confirm sends the selected entry's
                // value as the order.
                adapter_px.setList(list);


            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://pay-api.example/api/v1/pos/my-pos/order", params);

    }

    /**
     * 商户属性
     */
    private void getMerchantSearch() {

        JsonData params = JsonData.newMap();


        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData data) {

                List<PosChoicDialogBean> list = GsonUtil.ToList(data.optString("data"), PosChoicDialogBean.class);

                // The fetched entries fill the merchant list; confirm sends the selected entry's
                // id as merch_type.
                adapter_sx.setList(list);


            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://pay-api.example/api/v1/pos/my-pos/merchant-search", params);

    }


    public interface OnClickListener {
        void onClick();
    }
}
