/*
 * Shows a full-width popup below an anchor view that lists account types, each with nested
 * sub-types, and lets the user pick one sub-type. setList_pp supplies the data, and
 * showChooseDialog inflates the layout, wires the buttons and the adapter, and shows the popup.
 * The adapter records the chosen outer and inner positions. The confirm button turns them into the
 * chosen sub-type's id as a string, hands it to the caller's listener and then closes the popup.
 */
package com.payment.www.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.payment.www.R;
import com.payment.www.adapter.AccountChoicDialogAdapter;
import com.payment.www.bean.AccountTypeBean;
import com.payment.www.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountChoicDialog implements View.OnClickListener{
    public Activity mContext;
    private RecyclerView recyclerviewPp;
    private PopupWindow popWindow;
    private TextView tvQx,tvSure;
    private AccountChoicDialogAdapter adapter_pp;
    /**
     * Empty until setList_pp runs; both the adapter and the confirm handler index into it.
     */
    private List<AccountTypeBean> list_pp=new ArrayList<>();


    /**
     * Call this before showChooseDialog. The adapter receives this list reference when it is
     * built, but the confirm handler reads the field at click time, so replacing the list
     * afterwards leaves the two looking at different lists.
     */
    public void setList_pp(List<AccountTypeBean> list){
        list_pp= MyUtil.deepCopy(list);
    }

    private void initView(View view) {

        recyclerviewPp = view.findViewById(R.id.recyclerview_pp);
        tvQx = view.findViewById(R.id.tv_qx);
        tvSure = view.findViewById(R.id.tv_sure);


    }
    public   void showChooseDialog(Activity mContext, View view, final AccountChoicDialog.OnClickListener onClickListener){

        this.mContext=mContext;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_account, null, false);
        popWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        initView(inflate);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String barWith="";
                // A value of -1 in either index means nothing was picked, so the caller gets an
                // empty string. Example: outer index 1 and inner index 0 yield the id of
                // list_pp.get(1).getType().get(0), turned into text.
                if(adapter_pp.getIndex()!=-1&&adapter_pp.getIndex_tow()!=-1){
                    AccountTypeBean accountTypeBean = list_pp.get(adapter_pp.getIndex());
                    List<AccountTypeBean.TypeBean> type = accountTypeBean.getType();
                    AccountTypeBean.TypeBean typeBean = type.get(adapter_pp.getIndex_tow());
                    barWith=typeBean.getId()+"";
                }

                // The listener is called before the popup closes and is not null-checked.
                onClickListener.onClick(barWith);
                dismiss();
            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The click handlers above are set before the adapter exists. They read adapter_pp only
        // when tapped, and by then this assignment has run.
        adapter_pp=new AccountChoicDialogAdapter(R.layout.dialog_account_item,list_pp,mContext);
        recyclerviewPp.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_pp.setType(1);
        recyclerviewPp.setAdapter(adapter_pp);
        // A tap on an inner row stores both positions in the adapter and redraws every row, so the
        // highlight moves to the new pick.
        adapter_pp.setClickViewIds(new AccountChoicDialogAdapter.childClickViewIdsTwo() {
            @Override
            public void childClickViewIds1(int position_one, int position_two) {
                adapter_pp.setIndex(position_one);
                adapter_pp.setIndex_tow(position_two);
                adapter_pp.notifyDataSetChanged();
            }
        });

        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });
        int[] location = new int[2];
        inflate.getLocationInWindow(location);
        popWindow.showAsDropDown(view,location[1],0);//使popWindow好像是在view的下面一样
    }

    @Override
    public void onClick(View view) {

    }

    public void dismiss(){

        // popWindow stays null until showChooseDialog has run, so an earlier call does nothing.
        if(popWindow != null){
            popWindow.dismiss();
        }
    }

    public interface OnClickListener{
        void onClick(String name);
    }
}
