/*
 * Shows the stored messages of one group, read page by page from the local xUtils database and
 * filtered by the group id ("gid" extra) and a message type. onCreate builds the list and
 * registers a receiver. onResume starts the first-page load through LoadMessagesTask, and a
 * pull-up on the footer loads the next page. queryMessages owns the paging state (totalCount,
 * hasMore, pageIndex) that these callbacks share. New messages arrive by broadcast and go to the
 * top through the Handler; a tap marks a message read and opens an order or a service dialog, and
 * a long press deletes a row.
 */
package com.zx.cy.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;
import com.zx.cy.adapter.MessageAdapter;
import com.zx.cy.bean.MsgDeal;
import com.zx.cy.model.Global;
import com.zx.cy.model.db.MessageInfo;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.util.ToastUtil;
import com.zx.pos.view.orderdetail.OrderDetailActivity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MsgChildListActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper; its getRefreshableView() is the inner ListView that receives the
     * adapter and the item listeners.
     */
    @BindView(R.id.lv_msg_list) protected PullToRefreshListView lv_msg_list;

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.title) protected TextView mToolbarTitle;
    private MessageAdapter adapter;
    /**
     * Backing list shared with MessageAdapter; the Handler inserts new messages into it directly
     * and then notifies the adapter.
     */
    private List<MessageInfo> messageList;
    /**
     * Long-press delete dialog, created on the first long press and reused for every later one.
     */
    private AlertDialog popupDialog = null;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any of them;
     * onResume compares the incoming gid with it, and the receiver accepts only messages whose tid
     * equals it.
     */
    public static String currentGid;
    private String currentTitle;
    /**
     * When false, the next queryMessages call recounts totalCount; it is cleared after a delete
     * and when onResume switches to a different gid.
     */
    private boolean countLoaded;
    private int totalCount;
    protected DialogInterface.OnClickListener dealDialogListener;

    /**
     * Static type filter set in onCreate from the "type" extra; it goes to the adapter, to
     * next-page loads and to the delete broadcast.
     */
    public static String currentType = "";


    /**
     * Created with the no-argument constructor on the main thread, so it is bound to the main
     * looper and list and adapter changes happen on the UI thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Re-enables the list that deal() disables, then shows the failure toast.
                case 904: // 操作失败
                    setListEnabled(true);
                    ToastUtil.show(MsgChildListActivity.this, "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!");
                    break;
                case 10001: // 新消息插入列表顶部
                    if (msg.obj != null) {
                        MessageInfo message = (MessageInfo) msg.obj;
                        // 将消息添加到列表
                        messageList.add(0, message);
                        // 更新消息适配器
                        adapter.notifyDataSetChanged();
                        // Scrolls to the new first row so the inserted message is visible.
                        if (!adapter.isEmpty()) {
                            ((ListView) lv_msg_list.getRefreshableView()).setSelection(0);
                        }
                    }
                    break;
            }

        }
    };
    /**
     * Rows per page, fixed at 20 in onCreate.
     */
    private int pageSize;
    /**
     * Zero-based number of the last page counted as loaded; the footer load asks for pageIndex +
     * 1.
     */
    private int pageIndex;
    /**
     * Set by queryMessages; true while the pages loaded so far do not reach totalCount.
     */
    private boolean hasMore = true;
    private boolean firstLoad = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_child_list);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        this.pageIndex = 0;
        this.pageSize = 20;
        mToolbar.setNavigationOnClickListener((view) -> onBackPressed());
        //设置标题
        mToolbarTitle.setText(extras.getString("tname"));
        // Must exist before initListView, which hands this list to the adapter.
        messageList = Collections.synchronizedList(new ArrayList<MessageInfo>());
        // Set before initListView because the adapter's constructor takes currentType.
        currentType = extras.getString("type");
        initListView();
        // 注册消息列表更新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zx.updateMsgList");
        // Android 13+ wants the export flag (required when targeting 34); the sender is this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, intentFilter);
        }
    }


    /**
     * Blocks taps while a service message is being handled by the server; deal() disables the list
     * and both of its outcomes re-enable it.
     */
    private void setListEnabled(boolean value) {
        this.lv_msg_list.setEnabled(value);
    }

    // listview的设置
    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.emptyview4list, null);
        // The empty view consumes every touch, so gestures on it go no further.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("\u5f53\u524d\u5217\u8868\u6682\u65f6\u6ca1\u6709\u6570\u636e\uff01");
        lv_msg_list.setEmptyView(emptyView);
        lv_msg_list.setRefreshingLabel("\u4e91\u9910\u901a");
        lv_msg_list.setReleaseLabel("");
        lv_msg_list.setPullLabel("\u4e91\u9910\u901a");
        lv_msg_list.setImageDrawable_HeaderLayout(R.drawable.logo36);
        lv_msg_list.setImageDrawable_FooterLayout(R.drawable.logo36);
        // Guarded so the adapter and listeners are built only once per activity.
        if (this.adapter == null) {
            this.adapter = new MessageAdapter(this.messageList, this, ((ListView) lv_msg_list.getRefreshableView()),currentType);
            ((ListView) lv_msg_list.getRefreshableView()).setAdapter(this.adapter);
            // 设置PullToRefresh滑动监听
            lv_msg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only the footer (pull-up) gesture loads more; a header pull just ends the
                    // refresh without reloading anything.
                    if (lv_msg_list.isFooterRefreshing()) {
                        // 加载完毕是否还有数据
                        if (hasMore) {
                            // Arguments are positional and match loadInBackground: gid, page
                            // number, page size, page type 2 (append), type. Page type 2 lets
                            // pageIndex advance instead of resetting it.
                            new LoadMessagesTask(2).execute(currentGid, pageIndex + 1, pageSize, 2, currentType);
                        } else {
                            // With nothing left, the footer is marked exhausted and its spinner
                            // stops at once.
                            lv_msg_list.setNoMore(true);
                            lv_msg_list.onRefreshComplete();
                        }
                    } else if (lv_msg_list.isHeaderRefreshing()) {
                        lv_msg_list.onRefreshComplete();
                    }
                }
            });
            setItemClickListener(lv_msg_list);

            ((ListView) this.lv_msg_list.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The first long press gives the new dialog an EditText and shows it; later
                    // presses show the same dialog again. In both cases the window content is then
                    // replaced by running_popup, so the lookups below find that layout's views.
                    if (popupDialog == null) {
                        popupDialog = new AlertDialog.Builder(MsgChildListActivity.this).create();
                        EditText view2 = new EditText(MsgChildListActivity.this);
                        popupDialog.setView(view2);
                        popupDialog.show();
                    } else {
                        popupDialog.show();
                    }
                    Window window = popupDialog.getWindow();
                    window.setContentView(R.layout.running_popup);
                    TextView run_text1 = (TextView) popupDialog.findViewById(R.id.run_text1);
                    TextView run_text2 = (TextView) popupDialog.findViewById(R.id.run_text2);
                    TextView run_yes = (TextView) popupDialog.findViewById(R.id.run_yes);
                    TextView run_no = (TextView) popupDialog.findViewById(R.id.run_no);
                    LinearLayout run_linear = (LinearLayout) popupDialog.findViewById(R.id.run_linear);
                    // The row's MessageInfo is read from the view's tag_2 tag; the confirm handler
                    // reads the same tag again.
                    run_text1.setText("\u662f\u5426\u5220\u9664\" " + ((MessageInfo) view.getTag(R.id.tag_2)).getContent() + "\" ?");
                    run_text2.setVisibility(View.GONE);

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int widthPixels = dm.widthPixels;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) run_linear.getLayoutParams();
                    // The dialog body gets 85% of the screen width; a 1080 px wide screen gives
                    // (int)(1080 * 0.85) = 918 px.
                    layoutParams.width = (int) (widthPixels * 0.85);
                    run_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    run_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete and the reload both run on the main thread, inside the
                            // click handler.
                            DbManager db = x.getDb(Global.daoConfig);
                            try {
                                MessageInfo messageInfo = (MessageInfo) view.getTag(R.id.tag_2);
                                long id = messageInfo.getId();
                                WhereBuilder where = WhereBuilder.b();
                                where.and("id", "=", id);
                                // The condition is on the primary key, so only the long-pressed
                                // row is removed.
                                db.delete(MessageInfo.class, where);
                                countLoaded = false;  //删除之后需要重新统计 totalCount
                                // Reloads page 0 for the deleted message's tid and type with page
                                // type 1. That resets pageIndex to 0 and, because countLoaded was
                                // just cleared, recounts totalCount so hasMore is right again;
                                // pages loaded beyond the first are dropped.
                                adapter.replaceData(queryMessages(messageInfo.getTid(), 0, pageSize, 1, messageInfo.getType().toString()));
                                // Tells other screens that the messages of currentType changed.
                                Intent intent = new Intent("com.zx.updateMsgLong");
                                intent.putExtra("type", currentType);
                                sendBroadcast(intent);
                                popupDialog.dismiss();
                                adapter.notifyDataSetChanged();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    return true;
                }
            });
        }
    }

    public void setItemClickListener(PullToRefreshListView listView) {
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                final MessageInfo msgInfo = (MessageInfo) view.getTag(R.id.tag_2);
                // Only an unread message (getIsReaded() == 0) is saved and reported, so tapping
                // the same row twice lowers the unread count only once.
                if (msgInfo.getIsReaded() == 0) {
                    msgInfo.setIsReaded(true);//整条消息点击标记为已读
                    // The database write runs on its own thread; the unread broadcast is sent
                    // without waiting for it.
                    SaveMessageThread thread = new SaveMessageThread(msgInfo);
                    thread.start();
                    // A num of -1 tells receivers to lower the unread count for this gid and type
                    // by one.
                    sendUnreadCountBroadcast(msgInfo.getTid(), -1, msgInfo.getType());
                }
                adapter.notifyDataSetChanged();
                switch (msgInfo.getType_()) {
                    case ORDER:
                    case PAY:
                        // The order detail opens only when the message carries an order id;
                        // otherwise the tap only marks the message read.
                        String oid = msgInfo.getOid();
                        if (!TextUtils.isEmpty(oid)) {
                            Intent intent = new Intent(MsgChildListActivity.this, OrderDetailActivity.class);
                            intent.putExtra("order-id", oid);
                            startActivity(intent);
                        }
                        break;
                    case SERVICE:
                        if (msgInfo.getHandler() == null) {  //未处理才弹窗
                            // Both buttons share this listener, which acts only on the positive
                            // button.
                            dealDialogListener = new DealClickListener(msgInfo);
                            new AlertDialog.Builder(MsgChildListActivity.this).setMessage(msgInfo.getTitle() + msgInfo.getContent() + "!\u9a6c\u4e0a\u5904\u7406?").setPositiveButton(R.string.btn_confirm, dealDialogListener).setNegativeButton(R.string.btn_cancel, dealDialogListener).create().show();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Broadcasts a change of the unread count for one group and message type; num is the delta, -1
     * when a message is read.
     */
    private void sendUnreadCountBroadcast(String gid, int num, String type) {
        Intent updateIntent = new Intent(Global.UpdateUnreadCountAction);
        updateIntent.putExtra("gid", gid);
        updateIntent.putExtra("num", num);
        updateIntent.putExtra("type", type);
        sendBroadcast(updateIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras come from the same Intent on every resume, so the same gid is compared each
        // time.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            String gid = extras.getString("gid");
            String title = extras.getString("tname");
            // currentTitle is an instance field that starts null, so a newly created activity
            // always loads even when the static currentGid already matches. An existing instance
            // that resumes with the same gid returns here without reloading.
            if (currentGid != null && currentTitle != null) {
                if (currentGid.equals(gid)) {
                    return;
                } else {
                    // A different gid drops the old rows and forces a recount before the new load.
                    countLoaded = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }
            currentGid = gid;
            currentTitle = title;
            // Without a gid nothing is loaded and the empty view stays.
            if (TextUtils.isEmpty(currentGid)) {
                return;
            } else {
                lv_msg_list.setRefreshingOnlyPULL_DOWN(true);
                // Page 0 with page type 1 replaces the adapter's data and resets pageIndex.
                new LoadMessagesTask(1).execute(currentGid, 0, this.pageSize, 1, type);
            }
        }
    }

    /**
     * Runs the paged query for one tid and type and updates the paging fields as a side effect. It
     * is called on the AsyncTask worker for loads and on the main thread after a delete. Any
     * exception is printed and an empty list is returned, so the result is never null.
     */
    private LinkedList<MessageInfo> queryMessages(String gid, int pageNo, int pageSize, int pageType,
                                                  String type) {
        LinkedList<MessageInfo> msgList = new LinkedList<>();
        try {
            DbManager dManager = x.getDb(Global.daoConfig);
            //获取总消息数量
            if (!countLoaded) {
                // Counts the rows for this tid and type once and caches the count until
                // countLoaded is cleared, so later pages skip the count query.
                this.totalCount = dManager.selector(MessageInfo.class).select("count(id) as c")
                        .where("tid", "=", gid).and("type", "=", type).findFirst().getInt("c");
                this.countLoaded = true;
            }

            // Rows are ordered by time and then by id, both descending, and page pageNo starts at
            // row pageNo * pageSize of that order.
            List<MessageInfo> tempList = dManager.selector(MessageInfo.class).where("tid", "=", gid)
                    .and("type", "=", type).limit(pageSize).offset(pageNo * pageSize).orderBy("time", true)
                    .orderBy("id", true).findAll();
            // With totalCount 45 and pageSize 20, pages 0 and 1 give 20 and 40, both below 45, so
            // more remain; page 2 gives 60 >= 45, so none remain. A count of exactly 40 stops
            // after page 1.
            this.hasMore = (pageNo + 1) * pageSize >= this.totalCount ? false : true;
            // After a later page, pageIndex advances only if more rows remain. With 45 rows,
            // loading page 1 sets pageIndex to 1, and loading page 2 leaves it at 1; hasMore is
            // then false, so the next footer pull loads nothing.
            if (pageType == 1) {
                this.pageIndex = 0;  // a first page starts the paging again
            } else if (this.hasMore) {
                this.pageIndex += 1;
            }
            msgList.addAll(tempList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgList;
    }


    /**
     * Raw AsyncTask; execute takes Object arguments in the order read by loadInBackground. The
     * constructor's pageType decides whether results replace (1) or extend (2) the adapter data.
     * The pageType argument tells queryMessages whether to reset pageIndex, and both callers pass
     * the same value for the two.
     */
    private class LoadMessagesTask extends AsyncTask {
        private int pageType;

        public LoadMessagesTask(int pageType) {
            this.pageType = pageType;
        }

        /**
         * Runs on the AsyncTask worker thread, so queryMessages writes totalCount, hasMore and
         * pageIndex off the main thread.
         */
        protected Object doInBackground(Object[] paramsOfObject) {
            return loadInBackground(paramsOfObject);
        }

        protected void onPostExecute(Object resultOfObject) {
            showResult((LinkedList<MessageInfo>) resultOfObject);
        }

        protected LinkedList<MessageInfo> loadInBackground(Object... tArgs) {
            // The int casts unbox the Integer values that execute received by autoboxing; any
            // other type here fails with a ClassCastException.
            String gid = tArgs[0].toString();
            int pageNo = (int) tArgs[1];
            int pageSize = (int) tArgs[2];
            int pageType = (int) tArgs[3];
            String type = tArgs[4].toString();
            return queryMessages(gid, pageNo, pageSize, pageType, type);
        }

        /**
         * Runs on the main thread. onRefreshComplete is called for every result, so the header or
         * footer spinner stops even when the query failed and returned an empty list.
         */
        protected void showResult(LinkedList<MessageInfo> result) {
            if (this.pageType == 1 && result != null) {
                adapter.replaceData(result);
            } else if (this.pageType == 2 && result != null) {
                adapter.addData(result);
            }
            lv_msg_list.onRefreshComplete();
            if (firstLoad) {
                firstLoad = false;
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Posts the message to the main-thread handler as what 10001, whose case inserts it at the top
     * of the list.
     */
    protected void addMessage(MessageInfo message) {
        Message msg = this.handler.obtainMessage();
        msg.what = 10001;
        msg.obj = message;
        this.handler.sendMessage(msg);
    }


    /**
     * Positive-button handler for the service dialog; it holds the tapped message and sends its
     * sid to the dealMessage API.
     */
    public class DealClickListener implements DialogInterface.OnClickListener {
        MessageInfo message;

        DealClickListener(MessageInfo msg) {
            message = msg;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                this.deal(this.message);
            }
        }

        private void deal(MessageInfo message) {
            // The list stays disabled until onError or handleDeal runs, which blocks further taps
            // in the meantime.
            setListEnabled(false);
            addDisposable(ApiClient.getInstance()
                    .getApi()
                    .dealMessage(message.getSid())
                    .compose(new IoMainTransformer<>())
                    .map(new Function<ResponseResult<MsgDeal>, MsgDeal>() {
                        @Override
                        public MsgDeal apply(ResponseResult<MsgDeal> r) throws Exception {
                            // Only the response's data payload is passed on to onNext.
                            return r.data;
                        }
                    }).subscribeWith(new ErrorHandlingDisposableObserver(MsgChildListActivity.this) {

                        @Override
                        public void onNext(Object value) {
                            handleDeal((MsgDeal) value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Re-enables the list before the base observer handles the error.
                            setListEnabled(true);
                            super.onError(e);
                        }

                        public void handleDeal(MsgDeal mDeal) {
                            setListEnabled(true);
                            // The returned name becomes the message's handler, which the SERVICE
                            // click case checks, so the dialog is not offered again; the change is
                            // then saved on a background thread.
                            message.setHandler(mDeal.getDname());
                            adapter.notifyDataSetChanged();
                            SaveMessageThread thread = new SaveMessageThread(message);
                            thread.start();

                        }
                    }));

        }
    }

    /**
     * Writes one message with saveOrUpdate on its own thread, so the database call stays off the
     * main thread; failures are only printed.
     */
    public class SaveMessageThread extends Thread {
        public SaveMessageThread(MessageInfo message) {
            this.message = message;
        }

        public MessageInfo message;

        public void run() {
            DbManager db = x.getDb(Global.daoConfig);
            try {
                db.saveOrUpdate(message);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives "com.zx.updateMsgList" broadcasts and forwards only messages whose tid equals
     * currentGid; the "msg" extra must be a serialized MessageInfo.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zx.updateMsgList")) {
                MessageInfo message = (MessageInfo) intent.getSerializableExtra("msg");
                // Covers a broadcast without a message and one that arrives before onResume has
                // set a gid.
                if (message != null && currentGid != null) {
                    if (currentGid.equals(message.getTid())) {          //确保消息对应的与当前list 的消息站一致
                        addMessage(message);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops when the activity is
        // destroyed.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
