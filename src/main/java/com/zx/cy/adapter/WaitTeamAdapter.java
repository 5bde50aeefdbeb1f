/*
 * Lists waiting parties from WaitTeam.Curcalllist and shows each wait number with two buttons that
 * share the one click listener given at construction. Each button carries the record's ids under
 * tag_6 and the row position under tag_5, so that single listener can tell which row and record
 * was tapped. The whole record is also stored on the row under tag_2.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.WaitTeam;

import java.util.List;

public class WaitTeamAdapter extends BaseListAdapter<WaitTeam.Curcalllist> {
    View.OnClickListener clickListener;
    public WaitTeamAdapter(List<WaitTeam.Curcalllist> data, Context context, View.OnClickListener clickListener) {
        super(data, context, R.layout.wait_team_list_item);
        this.clickListener = clickListener;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    int selected;


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A negative position, a null list or an empty list yields null instead of a row.
        if (i < 0 || data == null || data.isEmpty()) {
            return null;
        }
        WaitTeamViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new WaitTeamViewHolder();
            holder.selectedBackgroundRes = R.drawable.table_grid_item_selector3;
            holder.waitNoView = (TextView) view.findViewById(R.id.wait_no);
            holder.overNumView = (TextView) view.findViewById(R.id.bt_overnum1);
            holder.seatView = (TextView) view.findViewById(R.id.bt_jiuzuo1);
            // Listeners are attached only when a row is first inflated; recycled rows keep them,
            // and only their tags are refreshed below.
            holder.overNumView.setOnClickListener(clickListener);
            holder.seatView.setOnClickListener(clickListener);
            view.setTag(R.id.tag_1, holder);
        } else {
            holder = (WaitTeamViewHolder) view.getTag(R.id.tag_1);
        }
        WaitTeam.Curcalllist todo = data.get(i);
        holder.waitNoView.setText(todo.getWait_number());
        holder.overNumView.setTag(R.id.tag_6,todo.getIds());
        holder.seatView.setTag(R.id.tag_6,todo.getIds());
        holder.overNumView.setTag(R.id.tag_5,i);
        holder.seatView.setTag(R.id.tag_5,i);
        // backgroundRes is never assigned, so this clears the background
        view.setBackgroundResource(holder.backgroundRes);
        view.setTag(R.id.tag_2, todo);
        return view;
    }

    static class WaitTeamViewHolder {
        TextView waitNoView;
        TextView overNumView;
        TextView seatView;
        int backgroundRes;
        int selectedBackgroundRes;
    }
}
