/*
 * Renders each Table as a grid cell showing its name and, for occupied tables, the minutes since
 * it opened, with background and text colour chosen from the adapter mode and the table's status.
 * BaseListAdapter supplies the data list, context and item layout. getView reuses a cell's
 * TableViewHolder stored under tag_2, then shrinks the name's text size until it fits a cell width
 * estimated from the screen width and the GridView's column count.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.Table;

import java.util.List;

public class TableGridAdapter extends BaseListAdapter<Table> {

    /**
     * When 2, every table is drawn as occupied, with the minutes label and a background picked by
     * status 2, 3 or 4; any other value splits tables into free (tableStatus_1) and occupied.
     */
    private int mode;
    /**
     * Read only for its column count, which sets the width the table name must fit.
     */
    GridView gridView;

    public TableGridAdapter(List<Table> data, Context context, GridView gridView, int mode) {
        super(data, context, R.layout.table_grid_item);
        this.gridView = gridView;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A negative position or an empty list returns null instead of a view.
        if (i < 0 ||data.size()<=0) {
            return null;
        }

        TableViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new TableViewHolder();
            holder.tableNameView = (TextView) view.findViewById(R.id.tv_table_name);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            // The holder is kept under tag_2 so it can be fetched again when this view is
            // recycled.
            view.setTag(R.id.tag_2, holder);
        } else {
            System.out.println("getTag");
            holder = (TableViewHolder) view.getTag(R.id.tag_2);
        }
        Table tab = data.get(i);
        Resources resource = context.getResources();
        ColorStateList white = resource.getColorStateList(R.color.white);
        ColorStateList gray = resource.getColorStateList(R.color.lightgreys);
        if (2 == mode) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setTextColor(white);
            holder.tableNameView.setTextColor(white);
            long now = System.currentTimeMillis();
            // Open time is subtracted from currentTimeMillis and divided by 60000, so 150000 ms
            // elapsed shows "2 分钟"; the int cast drops the partial minute.
            int minute = (int) ((now - tab.getOpen_time()) / 60000);
            holder.timeView.setText(minute + " 分钟");
            // A status other than 2, 3 or 4 leaves whatever background the recycled view already
            // had.
            if (tab.getStatus() == 2) {
                view.setBackgroundResource(R.drawable.table_brou3);
            }else if (tab.getStatus() == 3) {
               view.setBackgroundResource(R.drawable.cash_confirm);
            }else if (tab.getStatus() == 4) {
                view.setBackgroundResource(R.drawable.cash_paying);
            }
        } else {
            if (tab.getStatus() != Table.tableStatus_1) {
                view.setBackgroundResource(R.drawable.table_brou3);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setTextColor(white);
                holder.tableNameView.setTextColor(white);
                long now = System.currentTimeMillis();
                int minute = (int) ((now - tab.getOpen_time()) / 60000);
                holder.timeView.setText(minute + " 分钟");
            } else {
                view.setBackgroundResource(R.drawable.table_brou1);
                holder.timeView.setVisibility(View.GONE);
                holder.tableNameView.setTextColor(gray);
            }
        }
        holder.tableNameView.setText(tab.getName());
        TextPaint paint = holder.tableNameView.getPaint();
        float width = 0;
        // Width stays 0 for an empty or null name, so the shrink loop below does not run.
        if (paint!= null && !"".equals(tab.getName()) && tab.getName()!= null)
        {
            width = paint.measureText(tab.getName());
        }
        // Starts one above 20 because the loop pre-decrements, so the first shrink sets size 20.
        int textSize = 20 + 1;
        // Screen width minus 7 px per gap between columns and 6 px of edge, divided by the column
        // count, then scaled by 3/2; for 1080 px and 4 columns, (1080-21-6)/4 = 263 and 263*3/2 =
        // 394 with integer division.
        int foreWidth = (view.getResources().getDisplayMetrics().widthPixels - (gridView.getNumColumns()-1) *7 -6) / gridView.getNumColumns() * 3/2;
        // shrink the table name until it fits the cell width
        for( int k=0;width > (foreWidth);k++){
            holder.tableNameView.setTextSize(--textSize);
            if (tab.getName()!= null){
                width = paint.measureText(tab.getName());
            }
        }
        // Each cell carries its table's ids under tag_6, so the table can be recovered from the
        // view.
        view.setTag(R.id.tag_6,tab.getIds());
        view.setSelected(true);
        return view;
    }

    /**
     * Caches the two TextViews so that recycled cells skip findViewById.
     */
    static class TableViewHolder {
        TextView tableNameView;
        TextView timeView;
    }

}
