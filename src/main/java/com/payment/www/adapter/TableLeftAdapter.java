/*
 * Feeds a list column with one row per TableItem, showing the bank name and an icon loaded through
 * GlideUtils from icon_path. Rows are reused through convertView.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.payment.www.R;
import com.payment.www.bean.TableItem;

import java.util.List;

/** Left column of the price table: a bank's icon and name per row. */
public class TableLeftAdapter extends BaseAdapter {
    private final Context context;
    private final List<TableItem> tableItemList;

    public TableLeftAdapter(Context context, List<TableItem> tableItemList) {
        this.context = context;
        this.tableItemList = tableItemList;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused without a view holder, so both child views are looked up again
        // on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table_left_bank, parent, false);
        }
        TableItem item = tableItemList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bank)).setText(item.getBank_name());
        // Text and image are both set on every call, so a reused row never keeps the previous
        // item's data.
        GlideUtils.loadImage(context, item.getIcon_path(), (ImageView) convertView.findViewById(R.id.imageView));
        return convertView;
    }
}
