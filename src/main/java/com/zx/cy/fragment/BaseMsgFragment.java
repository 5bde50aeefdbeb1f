/*
 * Shows one message category as a list of conversations, one row per tid, with each row's newest
 * message and unread count, read from the local xUtils database. The fragment registers an MQTT
 * subscriber when its view is created and removes it when the view is destroyed. Each incoming
 * message posts what == 3 to the handler, which reloads the list through a background LoadTask
 * that runs queryConversations and then swaps the results into msgStack, the adapter's backing
 * data. Tapping a row opens that conversation, and a long press offers to delete all of its
 * messages of this type.
 */
package com.zx.cy.fragment;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;
import com.zx.cy.adapter.MainMsgAdapter;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.mqtt.callback.MqttCallbackHandler.MessageSubscriber;
import com.zx.cy.model.Global;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.MsgUnreadAndNews;
import com.zx.cy.model.ReceivedMsgStack;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.view.MsgChildListActivity;

import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseMsgFragment extends BaseFragment {

    /**
     * Bundle key under which the creator passes the message type; onCreateView reads it with
     * getArguments(), so the fragment must be created with arguments.
     */
    protected static String keyType = "key-type";

    /**
     * Stays 0 until onCreateView reads the argument; the observer, the queries and the intents all
     * use this value.
     */
    protected int msgType = 0;
    protected MainMsgAdapter adapter;
    /**
     * Shared with the adapter as its data source, so the contents are changed in place and then
     * notifyDataSetChanged is called, and the instance is never replaced.
     */
    protected ReceivedMsgStack msgStack = new ReceivedMsgStack();
    @BindView(R.id.lv_msg)
    protected PullToRefreshListView lv_msg;
    /**
     * Created lazily on the first long press, then reused for every later one.
     */
    private AlertDialog unreadDialog;
    private NotificationManager notificationManager;
    /**
     * Kept so that onDestroyView can unregister the same instance that was subscribed.
     */
    private MsgObserver observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes before inflating, so a message that arrives early only queues a reload on the
        // handler.
        msgType = getArguments().getInt(keyType);
        MqttManager.getInstance().getCallback().addSubscriber(createObserver(msgType));
        return inflateAndBind(R.layout.fragment_msg, inflater, container);
    }

    private class MsgObserver extends MessageSubscriber {

        public MsgObserver(int msgType) {
            // Sets the inherited type field to the parsed category.
            type = MsgType.parse(msgType);
        }

        @Override
        public void onMessage(MessageInfo info) {
            // Calls the subclass hook first, then queues the reload through the handler so that
            // loadMessages runs on the handler's thread rather than the MQTT callback's thread.
            BaseMsgFragment.this.onMessage(info);

            // refresh msg list
            handler.sendEmptyMessage(3);
        }
    }

    protected void onMessage(MessageInfo info) {
    }

    /**
     * Overwrites the stored observer, so if this were called twice only the most recent observer
     * would be removed in onDestroyView.
     */
    public BaseMsgFragment.MsgObserver createObserver(int msgType) {
        observer = new MsgObserver(msgType);
        return observer;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so that later messages no longer queue reloads for
        // this fragment.
        MqttManager.getInstance().getCallback().removeSubscriber(observer);
        super.onDestroyView();
    }

    @Override
    protected void initViews() {
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        View eview = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview4list, null);
        // Returning true consumes every touch on the empty view, so touches do not reach views
        // behind it while the list is empty.
        eview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ((TextView) eview.findViewById(R.id.tv_msg)).setText("当前支付列表暂时没有数据！");
        lv_msg.setEmptyView(eview);
        // There is no paging: a pull only marks the list as having no more data and ends the
        // refresh straight away.
        lv_msg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lv_msg.setNoMore(true);
                lv_msg.onRefreshComplete();
            }
        });
        adapter = new MainMsgAdapter(msgStack, getContext(), lv_msg.getRefreshableView());
        lv_msg.getRefreshableView().setAdapter(adapter);
        lv_msg.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // tag_3 holds the conversation tid and tag_4 its title.
                String tid = (String) view.getTag(R.id.tag_3);
                String tName = (String) view.getTag(R.id.tag_4);
                if (notificationManager != null) {
                    // Removes the system notification posted under tag tid with id 1, the same
                    // pair cancelNotification uses.
                    notificationManager.cancel(tid, 1);
                }
                if (!TextUtils.isEmpty(tid)) {
                    cancelNotification(tid, 1);
                    Intent intent = new Intent(getContext(), MsgChildListActivity.class);
                    intent.putExtra("gid", tid);
                    intent.putExtra("tname", tName);
                    // The type extra is passed as a String, built from the category index.
                    intent.putExtra("type", MsgType.parse(msgType).getIndex() + "");
                    getContext().startActivity(intent);
                }
            }
        });
        lv_msg.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View itemView, int position, long id) {
                if (null == unreadDialog) {
                    unreadDialog = new AlertDialog.Builder(getContext()).create();
                    EditText editText = new EditText(getContext());
                    unreadDialog.setView(editText);
                    unreadDialog.show();
                } else {
                    unreadDialog.show();
                }
                // The dialog content is replaced with the popup layout on every long press, and
                // the listeners below are bound again, so they always act on the row that was just
                // long-pressed.
                unreadDialog.getWindow().setContentView(R.layout.running_popup);
                TextView mRun_text1 = (TextView) unreadDialog.findViewById(R.id.run_text1);
                TextView mRun_text2 = (TextView) unreadDialog.findViewById(R.id.run_text2);
                TextView mRun_yes = (TextView) unreadDialog.findViewById(R.id.run_yes);
                TextView mRun_no = (TextView) unreadDialog.findViewById(R.id.run_no);
                mRun_text1.setText("是否删除\"" + (String) itemView.getTag(R.id.tag_4) + "\"?");
                mRun_text2.setVisibility(View.GONE);
                mRun_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unreadDialog.dismiss();
                    }
                });
                mRun_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DbManager db = x.getDb(Global.daoConfig);
                        try {
                            String tid = (String) itemView.getTag(R.id.tag_3);
                            WhereBuilder builder = WhereBuilder.b();
                            // Both conditions are applied, so only this category's messages for
                            // the tid are deleted; messages of other types with the same tid
                            // remain.
                            builder.and("tid", "=", tid);
                            builder.and("type", "=", MsgType.parse(msgType).getIndex() + "");
                            db.delete(MessageInfo.class, builder);
                            // Updates the parent's badges, then reloads this list. If the delete
                            // throws DbException, the dialog stays open and the list is left
                            // unchanged.
                            refreshParentFragment();
                            loadMessages(msgType);
                            unreadDialog.dismiss();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            }
        });

        new LoadTask(msgType).execute();
    }

    /**
     * Runs queryConversations off the UI thread in doInBackground; onPostExecute then replaces the
     * contents of msgStack on the UI thread.
     */
    private class LoadTask extends AsyncTask<Void, LinkedList<MsgUnreadAndNews>, LinkedList<MsgUnreadAndNews>> {

        int msgType;

        public LoadTask(int msgType) {
            this.msgType = msgType;
        }

        @Override
        protected LinkedList<MsgUnreadAndNews> doInBackground(Void... params) {

            return queryConversations(msgType);
        }

        @Override
        protected void onPostExecute(LinkedList<MsgUnreadAndNews> lls) {
            msgStack.getLls().clear();
            msgStack.getLls().addAll(lls);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and redraws it before starting the task, so the list shows empty until
     * onPostExecute refills it.
     */
    public void loadMessages(int msgType) {
        LoadTask task = new LoadTask(msgType);
        msgStack.getLls().clear();
        refreshAdapter();
        task.execute();
    }

    /**
     * The first query groups messages of every type by tid, ordered by each group's latest time,
     * newest first. For each tid it then counts unread rows (isReaded = 0) of msgType and fetches
     * the newest message of that type, using id as the tie-breaker. A tid with no message of this
     * type gets a null info and is skipped. For example, tid A with three type-1 messages, two of
     * them unread, plus tid B with only type-2 messages gives, for type 1, one row for A with an
     * unread count of 2 and an unread sum of 2.
     */
    private LinkedList<MsgUnreadAndNews> queryConversations(int msgType) {
        LinkedList<MsgUnreadAndNews> lls = new LinkedList<>();
        try {

            DbManager db = x.getDb(Global.daoConfig);

            String selector = "tid,title,count(tid) as c,max(time) max_time";

            List<DbModel> dms = db.selector(MessageInfo.class).select(selector)
                    .groupBy("tid").orderBy("max_time", true).findAll();

            int sum = 0;
            if (dms != null) {
                for (DbModel dm : dms) {
                    String tid = dm.getString("tid");
                    MsgUnreadAndNews unread = new MsgUnreadAndNews();
                    unread.setGid(tid);

                    String unReadCntSelector = "count(id) as unReadCount";
                    int unReadCount = db.selector(MessageInfo.class).select(unReadCntSelector)
                            .where("tid", "=", tid).and("isReaded", "=", 0).and("type", "=", msgType)
                            .findFirst().getInt("unReadCount");
                    unread.setUnreadCount(unReadCount);

                    MessageInfo info = db.selector(MessageInfo.class)
                            .where("tid", "=", tid).and("type", "=", msgType)
                            .orderBy("time", true).orderBy("id", true).findFirst();
                    if (info != null) {
                        unread.setNewstMsg(info);
                        lls.add(unread);
                        sum += unReadCount;
                    }
                }
                // Set only when the loop finishes. If an exception stops the loop, the unread sum
                // keeps its old value and the rows gathered so far are still returned.
                msgStack.setUnreadSum(sum);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lls;
    }

    private void cancelNotification(String cancelId, int notifyId) {
        notificationManager.cancel(cancelId, notifyId);
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // what == 2: mark a conversation as read; what == 3: reload the list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tId = "";
            switch (msg.what) {
                // Expects msg.obj to be the tid as a String and msg.arg1 to be the chat type; what
                // values other than 2 and 3 are ignored.
                case 2:
                    tId = (String) msg.obj;
                    int chatType = msg.arg1;
                    if (msgStack != null) {
                        msgStack.read(tId, chatType);
                    }
                    refreshAdapter();
                    break;
                case 3:
                    loadMessages(msgType);
                    break;
            }
        }
    };

    /**
     * Lets other components post what == 2 or what == 3 messages to this fragment.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes initViews has already created the adapter, because it is dereferenced without a
        // null check.
        adapter.notifyDataSetChanged();
    }

    private void refreshParentFragment() {
        // Updates badges only when this fragment is nested inside a MessageTabFragment; otherwise
        // it does nothing.
        Fragment f = getParentFragment();
        if (f instanceof MessageTabFragment) {
            ((MessageTabFragment) f).refreshBadges();
        }
    }

    public int getMsgType() {
        return msgType;
    }
}
