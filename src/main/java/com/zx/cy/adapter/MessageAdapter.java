/*
 * Lists single MessageInfo entries using two view types, derived from each message's read flag, so
 * recycled rows keep the matching background selectors. getView inflates a row and creates a
 * MessageAdapter.MessageViewHolder under tag_1, or reads an existing holder back from a recycled
 * row. bindMessage then fills the time, five icons, button2, the content and a status line for
 * service messages. The row background is bgRes2 for the selected position and bgRes1 otherwise,
 * and the MessageInfo is stored under tag_2. currentType holds the type of the message bound most
 * recently.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.db.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageInfo> {
	
	/**
	 * Starts as "2"; the constructors may replace it with the type passed in.
	 */
	public String listType = "2";
	private ListView listView;
	public String currentType = "";
    /**
     * When true, getView ignores convertView and inflates a new row every time.
     */
    boolean forceInflate = false;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private int selectedPosition = -1;
	
	public MessageAdapter(List<MessageInfo> data, Context context,ListView listView, int layoutRes, String listType){
		super(data, context, layoutRes);
		this.listView = listView;
		if(listType != ""){
			this.listType = listType;
		}
	}
	
	public MessageAdapter(List<MessageInfo> data, Context context,ListView listView, String title){
		// title is passed on as listType, so the check below repeats the one in the constructor it
		// delegates to.
		this(data, context, listView, R.layout.msg_item_child, title);
		if(title != ""){
			listType = title;
		}
	}


    @Override
    public int getItemViewType(int position) {// view type derived from the read flag value
        if(data != null && !data.isEmpty()){
            if(position < data.size()){
                MessageInfo info = data.get(position);

                // The read flag shifted right by two bits: values 0 to 3 give type 0 and 4 to 7
                // give type 1. The same value goes to setVisibility for button2, so 0
                // (View.VISIBLE) gives type 0 and 4 (View.INVISIBLE) gives type 1. Only 0 and 1
                // fit within getViewTypeCount.
                return info.getIsReaded() >>2;
            }
        }
        // A null or empty list, or a position past its end, falls back to type 1.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
	public View getView(int position, View v, ViewGroup p) {
		MessageViewHolder holder0=null,holder=null;
		if(data != null && !data.isEmpty()){
			if(position < data.size()){

                // Read before the null-type default further down, so currentType can be null for a
                // message that has no type.
                currentType=data.get(position).getType();
                if(forceInflate){
                    v=null;
                }

                int type = getItemViewType(position);
                if(v==null) {
                    LayoutInflater inflater = LayoutInflater.from(context);

                    // Both types inflate the same layout with the same ids; they differ only in
                    // bgRes1 (selector1 for type 0, selector for type 1), and both use selector3
                    // as bgRes2.
                    switch (type) {
                        case 0:
                            System.out.println("convertView is null");
                            v = inflater.inflate(layoutRes, null);
                            holder = new MessageViewHolder();

                            holder.icon1 = (ImageView) v.findViewById(R.id.iv_icon1);
                            holder.icon2 = (ImageView) v.findViewById(R.id.iv_icon2);
                            holder.icon3 = (ImageView) v.findViewById(R.id.iv_icon3);
                            holder.icon4 = (ImageView) v.findViewById(R.id.iv_icon4);
                            holder.icon5 = (ImageView) v.findViewById(R.id.iv_icon5);
                            holder.title = (TextView) v.findViewById(R.id.tv_title);
                            holder.time = (TextView) v.findViewById(R.id.tv_time);
                            holder.otherMsg = (TextView) v.findViewById(R.id.tv_msg_child_other);
                            holder.button1 = (ImageButton) v.findViewById(R.id.imgbtn_go11);
                            holder.button2 = (ImageButton) v.findViewById(R.id.imgbtn_go12);

                            holder.bgRes1 = R.drawable.table_grid_item_selector1;
                            holder.bgRes2 = R.drawable.table_grid_item_selector3;

                            v.setTag(R.id.tag_1, holder);
                            break;
                        case 1:
                            System.out.println("convertView is null");
                            v = inflater.inflate(layoutRes, null);
                            holder0 = new MessageViewHolder();

                            holder0.icon1 = (ImageView) v.findViewById(R.id.iv_icon1);
                            holder0.icon2 = (ImageView) v.findViewById(R.id.iv_icon2);
                            holder0.icon3 = (ImageView) v.findViewById(R.id.iv_icon3);
                            holder0.icon4 = (ImageView) v.findViewById(R.id.iv_icon4);
                            holder0.icon5 = (ImageView) v.findViewById(R.id.iv_icon5);
                            holder0.title = (TextView) v.findViewById(R.id.tv_title);
                            holder0.time = (TextView) v.findViewById(R.id.tv_time);
                            holder0.otherMsg = (TextView) v.findViewById(R.id.tv_msg_child_other);
                            holder0.button1 = (ImageButton) v.findViewById(R.id.imgbtn_go11);
                            holder0.button2 = (ImageButton) v.findViewById(R.id.imgbtn_go12);

                            holder0.bgRes1 = R.drawable.table_grid_item_selector;
                            holder0.bgRes2 = R.drawable.table_grid_item_selector3;

                            v.setTag(R.id.tag_1, holder0);
                            break;
                    }
                }else {
                    // The holder goes into the variable that matches the row's type, because the
                    // switch below reads only that variable.
                    switch (type) {
                        case 1:
                            System.out.println("getTag");
                            System.out.println("R.id.tag_1---------"+R.id.tag_1);
                            holder0 = (MessageViewHolder) v.getTag(R.id.tag_1);
                            break;
                        case 0:
                            System.out.println("R.id.tag_1=========" + R.id.tag_1);
                            holder = (MessageViewHolder) v.getTag(R.id.tag_1);
                            break;
                    }
                }


                
                MessageInfo info = data.get(position);
				if(info.getType() == null){
					// The default is written into the MessageInfo itself, so it stays on that list
					// item.
					info.setType("1"); 
				}
				
                MessageViewHolder viewHolder = null;

                // The background is set on every bind because recycled rows keep their previous
                // one.
                switch (type){
                    case 1:
                        viewHolder = holder0;
                        bindMessage(viewHolder, info);
                        if(selectedPosition == position){
                            v.setBackgroundResource(viewHolder.bgRes2);
                        }
                        else {
                            v.setBackgroundResource(viewHolder.bgRes1);
                        }
                        break;
                    case 0:
                        viewHolder = holder;
                        bindMessage(viewHolder, info);
                        if(selectedPosition == position){
                            v.setBackgroundResource(viewHolder.bgRes2);
                        }
                        else {
                            v.setBackgroundResource(viewHolder.bgRes1);
                        }
                        break;
                }


                v.setTag(R.id.tag_2,info);
                    if(v == null){
                        v = LayoutInflater.from(context).inflate(R.layout.blank,p,false);
                        forceInflate = true;
                    }

			}else{
                v=null;
            }
		}else{
            v=null;
        }


		return v;
	}

	private void bindMessage(MessageViewHolder holder, MessageInfo info) {
		// A time of 0 counts as unset and leaves the time text unchanged.
		long time = info.getTime();
		if(time != 0 && holder != null){
			holder.time.setText(dateFormat.format(new Date(time)));
		}
		
		bindVisibility(holder, info);
		
		// The read flag goes straight to setVisibility, so it is read as a View visibility
		// constant.
		holder.button2.setVisibility(info.getIsReaded());

		// The message content, not its title, fills the title view.
		holder.title.setText(info.getContent());

        String handler = info.getHandler();
        if(info.getType_() == MsgType.SERVICE){//服务消息显示处理人
            if(!TextUtils.isEmpty(handler)){
                holder.otherMsg.setText("已处理(" + handler + ")");
            }
            else {
                holder.otherMsg.setText("待处理");
            }
        }
        else {
            // Other types clear the line so a recycled row does not keep a previous service
            // status.
            holder.otherMsg.setText("");
        }
	}
	
	static class MessageViewHolder{
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
        ImageView icon4;
        ImageView icon5;
        TextView title;
        TextView time;
        TextView otherMsg;
        
        ImageButton button1;
        ImageButton button2;
        
        /**
         * Set when the row is inflated: bgRes1 for normal rows, bgRes2 for the selected row.
         */
        int bgRes1;
        int bgRes2;
	}
	
	private void bindVisibility(MessageViewHolder holder, MessageInfo info){
		// Each getTypeNVISIBLE value is passed straight to setVisibility, showing or hiding each
		// of the five icons per message.
		holder.icon1.setVisibility(info.getType1VISIBLE());
		holder.icon2.setVisibility(info.getType2VISIBLE());
		holder.icon3.setVisibility(info.getType3VISIBLE());
		holder.icon4.setVisibility(info.getType4VISIBLE());
		holder.icon5.setVisibility(info.getType5VISIBLE());
	}

	/**
	 * Takes effect on the next getView; -1, the initial value, highlights no row.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
