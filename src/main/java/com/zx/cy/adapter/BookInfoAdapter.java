/*
 * Shows each BookInfo as a freshly inflated row with name, phone, start and end times split from
 * its time range, and a note on whether it lies inside or outside the booking range; convertView
 * is never reused, so every call inflates a new view.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.BookInfo;

import java.util.List;

public class BookInfoAdapter extends BaseListAdapter<BookInfo> {
    public BookInfoAdapter(List<BookInfo> data, Context context) {
        super(data, context, 0);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] ss = {"",""};
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.inquire,null);
        TextView paymentPaidAmount = (TextView) view.findViewById(R.id.name);
        TextView paymentPaidPhotoTxt = (TextView) view.findViewById(R.id.photo);
        TextView staretime = (TextView) view.findViewById(R.id.stare_time);
        TextView enttime = (TextView) view.findViewById(R.id.end_time);
        TextView tvbuff = (TextView) view.findViewById(R.id.buff);

        paymentPaidAmount.setText(data.get(position).getName());
        paymentPaidPhotoTxt.setText(data.get(position).getTelphone());
        // A range such as "10:00-12:00" splits into ["10:00", "12:00"]; without a dash only ss[0]
        // exists, hence the length check before the end time is read.
        ss = data.get(position).getTime_range().split("-");
        // An empty part leaves its TextView with the layout's default text.
        if(!ss[0].equals("")){
            staretime.setText("开始时间:"+ss[0]);
        }
        if(ss.length > 1 && !ss[1].equals("")){
            enttime.setText("结束时间:"+ss[1]);
        }
        // Only status 1 is shown as outside the range; every other value is shown as inside.
        if (data.get(position).getStatus() == 1){
            tvbuff.setText("预订范围外");
        }else {
            tvbuff.setText("预订范围内");
        }
        return view;
    }
}
