/*
 * Lists one row per ReceivedMsgStack entry, showing the newest message's title, time, content and
 * a type icon, with a badge for the entry's unread count. Rows are recycled through a
 * MainMsgAdapter.MainViewHolder kept under tag_1. The row at selectedPosition gets a white
 * background and the others use a selector. Each bound row also stores the message's tid, title
 * and id under tags 3 to 5.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.MsgUnreadAndNews;
import com.zx.cy.model.ReceivedMsgStack;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.view.ui.BadgeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMsgAdapter extends BaseListAdapter<MsgUnreadAndNews> {
	
	private ListView listView;
	
	private SimpleDateFormat dateFormat;
	{
		// One formatter per adapter, reused for every row's time.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
	
	/**
	 * -1 means no row is highlighted; setSelectedPosition changes it, and the change shows on the
	 * next getView.
	 */
	private int selectedPosition = -1;

	public MainMsgAdapter(ReceivedMsgStack data, Context context, ListView listView, int layoutRes) {
		super(data.getLls(), context, layoutRes);
		this.listView = listView;
	}
	
	public MainMsgAdapter(ReceivedMsgStack data, Context context, ListView listView) {
		this(data, context, listView, R.layout.msg_item_main);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		// A negative position or a null or empty list makes getView return null instead of a row.
		if(position >= 0){
			if(data != null && !data.isEmpty()){
			
				MainViewHolder holder = null;
				if(v == null){
					v = LayoutInflater.from(context).inflate(layoutRes, null);
					
					holder = new MainViewHolder();
					
					holder.icon = (ImageView) v.findViewById(R.id.iv_icon);
					holder.title = (TextView) v.findViewById(R.id.tv_title);
					holder.time = (TextView) v.findViewById(R.id.tv_time);
					holder.content = (TextView) v.findViewById(R.id.tv_content);
					holder.unreadNum = (TextView) v.findViewById(R.id.tv_unread_num_msgmain);
					holder.arrowButton = (ImageButton) v.findViewById(R.id.imgbtn_go11);
					// The badge is created once per inflated view and attached to the unread-count
					// text on every bind.
					holder.badge = new BadgeView(context);

					v.setTag(R.id.tag_1, holder);
				}else {
					holder = (MainViewHolder) v.getTag(R.id.tag_1);
				}
				
				MsgUnreadAndNews msgUnreadAndNews = data.get(position);
                MessageInfo newstMsg = msgUnreadAndNews.getNewstMsg();
				
				MessageInfo info = newstMsg;
				
				holder.title.setText(info.getTitle());
				long time = info.getTime();
				// A time of 0 counts as unset and leaves the time text untouched.
				if(time != 0){
					holder.time.setText(dateFormat.format(new Date(time)));
				}
				
				setTypeIcon(holder.icon, info.getType_());

                holder.content.setText(info.getContent());
                // The count comes from the stack entry, not from the newest message itself.
                holder.badge.setBadgeCount(msgUnreadAndNews.getUnreadCount());

				holder.badge.setBadgeMargin(0, 0, 0, 0);
				holder.badge.setBadgeGravity(21);
				holder.badge.setTargetView(holder.unreadNum);
				

				// The background is set on every bind because a recycled row keeps whatever
				// background it had before.
				if( selectedPosition == position){
					v.setBackgroundResource(R.color.white);
				}
				else{
					v.setBackgroundResource(R.drawable.table_grid_item_selector);
				}
				
				v.setTag(R.id.tag_3, info.getTid());
				v.setTag(R.id.tag_4, info.getTitle());
				v.setTag(R.id.tag_5, info.getId());
			}
			else {
				v = null;
			}
		}
		else {
			v = null;
		}
		return v;
		
	}

	static class MainViewHolder{
        ImageView icon;
        TextView title;
        TextView time;
        TextView content;
        TextView unreadNum;
        ImageButton arrowButton;
        BadgeView badge;
	}

    private void setTypeIcon(ImageView img, MsgType type){
        // A null type falls back to COMMON, so it gets the same table icon as the default branch.
        MsgType t = type != null ? type : MsgType.COMMON;

        switch (t){
            case COMMON:
                img.setImageResource(R.drawable.table);
                break;
            case ORDER:
                img.setImageResource(R.drawable.msg_item_iconorder);
                break;
            case PAY:
                img.setImageResource(R.drawable.msg_item_iconpay);
                break;
            case TEAM:
                img.setImageResource(R.drawable.msg_item_iconteam);
                break;
            case SERVICE:
                img.setImageResource(R.drawable.msg_item_iconfuwu);
                break;
            default :
                img.setImageResource(R.drawable.table);
                break;
        }
    }

}
