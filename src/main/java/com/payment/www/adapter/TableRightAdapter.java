/*
 * A ListView adapter over TableItem rows, where each row is a vertical container holding one text
 * label for each entry of the item's level list. Views are reused through a ViewHolder stored in
 * the row's tag. Each bind clears and rebuilds the labels.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.payment.www.R;
import com.payment.www.bean.TableItem;

import java.util.List;

public class TableRightAdapter extends BaseAdapter {
    Context context;
    List<TableItem> tableItemList;
    LayoutInflater inflater;

    public TableRightAdapter(Context context, List<TableItem> tableItemList){
        this.context = context;
        this.tableItemList = tableItemList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches the label container so recycled rows skip findViewById.
     */
    class ViewHolder{
        LinearLayout llTitle;
    }

    @Override
    public int getCount() {
        return tableItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return tableItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            // The layout is inflated with no parent, so the ListView sets the row's layout params
            // when it adds the row.
            convertView = inflater.inflate(R.layout.layout_right_tab,null);
            holder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);// 标题
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // a recycled row still holds the labels of its previous position
        holder.llTitle.removeAllViews();
        // One label is added for each entry in the item's level list, using toString. An item with
        // three levels gets three labels, and an empty level list leaves the row empty.
        for(int i=0;i<tableItemList.get(position).getLevel().size();i++){
            // Each label view is inflated fresh on every bind, because the container was emptied
            // just above.
            View labelView = LayoutInflater.from(context).inflate(R.layout.item_bank_right, null);
            TextView tv_title = (TextView) labelView.findViewById(R.id.tv_title);
            tv_title.setText(tableItemList.get(position).getLevel().get(i).toString());
            holder.llTitle.addView(labelView);
        }

        return convertView;
    }
}
