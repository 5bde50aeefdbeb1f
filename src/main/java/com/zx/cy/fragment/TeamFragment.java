/*
 * Shows a pull-to-refresh list of queue groups for the store user, one row per group, and lets
 * staff take, call, finish and skip queue numbers. loadTeams fetches the groups and showTeams
 * rebuilds the rows, tagging each row's views with its index so later requests can find and patch
 * them. A single TeamClickListener routes every click from rows, dialogs and adapter rows by tag
 * or view id. Each request shows the shared progressDialog and closes it through doFinally, while
 * waitTeams, callList, waitList and listMode carry state from the click handlers into the request
 * callbacks.
 */
package com.zx.cy.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.google.gson.Gson;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshScrollView;
import com.zx.menu.R;
import com.zx.cy.adapter.WaitTeamAdapter;
import com.zx.cy.bean.CallNum;
import com.zx.cy.bean.JoinTeamPrintData;
import com.zx.cy.bean.WaitTeam;
import com.zx.cy.bean.WaitTeam.Curcalllist;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.SpeechHandler;
import com.zx.cy.util.TextValidator;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.ClearEditText;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TeamFragment extends BaseFragment {

	@BindView(R.id.sv_team)
	protected PullToRefreshScrollView sv_team;
	/**
	 * Inner ScrollView of sv_team; showTeams replaces its one child with the rebuilt row
	 * container, since a ScrollView holds a single direct child.
	 */
	ScrollView scrollView;
	/**
	 * Spinner created lazily by whichever request runs first and reused by all later ones; outside
	 * touches do not cancel it, so it stays up until closeProgress or a handler dismisses it.
	 */
	private Dialog progressDialog;
	/** Closes the progress dialog once a request ends, also when it fails. */
	private final Action closeProgress = new Action() {
		@Override
		public void run() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};
	/**
	 * Replaced on each onResume; the join-team success handler reads it, so it must be set before
	 * a number is taken.
	 */
	private Printer printer;
	private AlertDialog numberDialog;
	private AlertDialog listDialog;
	private ListView waitTeamList;

	private ClearEditText numberInput;
	private ClearEditText takeNameInput;

	private TextInputLayout numberLayout;
	private TextInputLayout takeNameLayout;

	/**
	 * Set by the bt_confirm branch only after validation, then read by submitQueue when it builds
	 * the join request.
	 */
	private int numberOfEater;
	private String takeName;
	/**
	 * Groups from the latest loadTeams response; list indexes match the row index i that showTeams
	 * puts into tags, which every click handler uses to look a group up.
	 */
	private List<WaitTeam> waitTeams;

	private TextView confirmButton;
	private TextView cancelButton;
	/**
	 * Created once with whichever list is shown first and reused by both list dialogs; later calls
	 * swap its contents with setData.
	 */
	private WaitTeamAdapter waitTeamAdapter;
	/**
	 * Call-area entries of one group, taken from the cached group rather than fetched;
	 * updateStatus removes from it when listMode is 1.
	 */
	private List<WaitTeam.Curcalllist> callList = null;
	/**
	 * Wait-list entries fetched by loadWaitList; updateStatus removes from it when listMode is 2.
	 */
	private List<WaitTeam.Curcalllist> waitList;
	private int listMode; // 1 callList 2 waitList

	/**
	 * Set after the first load in initViews, so that a later view creation reloads the groups in
	 * onCreateView.
	 */
	private boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On the first creation loaded is still false, and initViews does the first load instead.
		if (loaded) {
			loadTeams();
		}
		return inflateAndBind(R.layout.fragment_team, inflater, container);
	}

	@Override
	protected void initViews() {
		loadTeams();
		loaded = true;
		// A pull reloads only when the header is refreshing, and onRefreshComplete is called right
		// away either way instead of waiting for the request.
		sv_team.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (sv_team.isHeaderRefreshing()) {
					loadTeams();
				}
				sv_team.onRefreshComplete();
			}
		});
	}

	/**
	 * Rebuilds every row from the given groups. The row index i goes into string tags tv_cur_num i
	 * and tv_wait_count i on the two text views and an Integer tag i on the four buttons; for the
	 * third group the listener reads tv_cur_num2 and recovers 2. A null or empty list returns
	 * early and leaves the rows of the previous load on screen.
	 */
	private void showTeams(List<WaitTeam> waitTeams, PullToRefreshScrollView sv_team) {
		this.sv_team = sv_team;
		if (waitTeams == null || waitTeams.isEmpty()) {
			return;
		}
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are in pixels.
		LinearLayout.LayoutParams outterLp = new LinearLayout.LayoutParams(-1, -2);
		outterLp.topMargin = 8;
		outterLp.leftMargin = 8;
		outterLp.rightMargin = 8;
		LinearLayout.LayoutParams middleLp = new LinearLayout.LayoutParams(-1, -2);
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated against the pull view only to get layout params; it is not attached there but
		// added to the inner ScrollView below.
		LinearLayout allItemLayout = (LinearLayout) layoutInflater.inflate(R.layout.team_item5_parent, sv_team, false);
		int i = 0;
		for (WaitTeam waitTeam : waitTeams) {
			// 获得item的实例
			View childAt = layoutInflater.inflate(R.layout.team_item5, sv_team, false);
			TextView tvTableTyp = (TextView) childAt.findViewById(R.id.tv_table_type_5);
			// This view gets no tag, so its click reaches the id switch in TeamClickListener,
			// which has no case for its id.
			tvTableTyp.setOnClickListener(this.clickListener);
			TextView tvCurNum = (TextView) childAt.findViewById(R.id.tv_cur_num_5);
			tvCurNum.setOnClickListener(this.clickListener);
			tvCurNum.setTag("tv_cur_num" + i);
			TextView tvWaitCount = (TextView) childAt.findViewById(R.id.tv_wait_count_5);
			tvWaitCount.setOnClickListener(this.clickListener);
			tvWaitCount.setTag("tv_wait_count" + i);

			tvTableTyp.setText(waitTeam.getTable_type());
			showCallNumbers(waitTeam.getCurcalllist(), tvCurNum);
			tvWaitCount.setText(waitTeam.getWait_number() + "人等待");
			TextView btGetNum = (TextView) childAt.findViewById(R.id.bt_getnum);
			btGetNum.setOnClickListener(this.clickListener);
			btGetNum.setTag(i);
			TextView btCallNum = (TextView) childAt.findViewById(R.id.bt_callnum);
			btCallNum.setOnClickListener(this.clickListener);
			btCallNum.setTag(i);
			TextView btOverNum = (TextView) childAt.findViewById(R.id.bt_overnum);
			btOverNum.setOnClickListener(this.clickListener);
			btOverNum.setTag(i);
			TextView btNext = (TextView) childAt.findViewById(R.id.bt_next);
			btNext.setOnClickListener(this.clickListener);
			btNext.setTag(i);

			childAt.setTag("team_item" + i);
			allItemLayout.addView(childAt, outterLp);
			i++;
		}
		// Clearing first makes repeated loads replace the rows instead of adding a second child.
		scrollView = (ScrollView) sv_team.getRefreshableView();
		scrollView.removeAllViews();
		scrollView.addView(allItemLayout, middleLp);
		sv_team.onRefreshComplete();
	}

	/**
	 * Appends each called number followed by a space, so numbers 12 and 15 give "12 15 "; a null
	 * or empty list shows the empty-call-area text instead.
	 */
	private void showCallNumbers(List<WaitTeam.Curcalllist> waitTeamList, TextView tvCurNum) {
		StringBuilder sb = new StringBuilder();
		if (waitTeamList != null && !waitTeamList.isEmpty()) {
			for (Curcalllist waitTeam : waitTeamList) {
				sb.append(waitTeam.getWait_number()).append(" ");
			}
		} else {
			sb.append("当前叫号区为空!");
		}
		tvCurNum.setText(sb);
	}

	/**
	 * Fetches all groups for the store user in Global.store and, on success, replaces waitTeams
	 * and rebuilds the rows. The map unwraps data from ResponseResult, so onNext receives the list
	 * itself, and closeProgress runs through doFinally on success, error or disposal.
	 */
	private void loadTeams() {
		if (progressDialog == null) {
			progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
			progressDialog.setContentView(R.layout.layout_progressbar);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		addDisposable(ApiClient.getInstance().getApi().getTeamGroup(Global.store.getPtuser_ids())
				.compose(new IoMainTransformer<>())
				.map(new Function<ResponseResult<List<WaitTeam>>, List<WaitTeam>>() {
					@Override
					public List<WaitTeam> apply(ResponseResult<List<WaitTeam>> listResponseResult) {
						return listResponseResult.data;
					}
				})
				.doFinally(closeProgress)
				.subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
					@Override
					public void onNext(Object o) {
						handleTeams((List<WaitTeam>) o);
					}

					public void handleTeams(List<WaitTeam> teams) {
						waitTeams = teams;
						showTeams(waitTeams, sv_team);
					}
					
				}));
	}

	/**
	 * Asks the server for the current call list of one group, writes the numbers into that row's
	 * text and speaks each one. Nothing is sent when waitTeams is null or the group has no type
	 * ids.
	 */
	private void fetchCallNumbers(final int position) {
		String table_type_ids = null;
		if (waitTeams != null) {
			WaitTeam waitTeam = waitTeams.get(position);
			table_type_ids = waitTeam.getTable_type_ids();
		}
		if (table_type_ids != null) {
			if (progressDialog == null) {
				progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
				progressDialog.setContentView(R.layout.layout_progressbar);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			addDisposable(ApiClient.getInstance().getApi().getCallNum(table_type_ids)
					.compose(new IoMainTransformer<>())
					.map(new Function<ResponseResult<CallNum>, CallNum>() {
						@Override
						public CallNum apply(ResponseResult<CallNum> callNumberResponseResult) {
							return callNumberResponseResult.data;
						}
					})
					.doFinally(closeProgress)
					.subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
						@Override
						public void onNext(Object o) {
							handleCallNum((CallNum) o);
						}

						public void handleCallNum(CallNum callnumber) {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
							List<WaitTeam.Curcalllist> wts = callnumber.getWts();
							// Found inside sv_team by the tag showTeams set for this index.
							TextView tvCurNum = (TextView) sv_team.findViewWithTag("tv_cur_num" + position);
							showCallNumbers(wts, tvCurNum);
							announceCalls(wts);
						}
						
					}));
		}
	}

	/**
	 * Opens the take-number dialog for one group. The dialog and its views are built on first use
	 * and cached in fields; later calls reuse them and only reset the title, clear both inputs and
	 * store the group index on the confirm button.
	 */
	private void showNumberDialog(int position) {
		String table_type = "";
		if (waitTeams != null) {
			WaitTeam waitTeam = waitTeams.get(position);
			table_type = waitTeam.getTable_type();
		}
		if (numberDialog == null) {
			numberDialog = new AlertDialog.Builder(getActivity()).create();
			// An EditText set as the view lets the AlertDialog window accept the soft keyboard;
			// the real layout then replaces the window content after show(), which is why the
			// inputs are looked up only after show.
			numberDialog.setView(new EditText(getActivity()));
			numberDialog.show();
			Window window = numberDialog.getWindow();
			window.setContentView(R.layout.join_team_input);
			numberInput = (ClearEditText) numberDialog.findViewById(R.id.et_number_of_eater);
			takeNameInput = (ClearEditText) numberDialog.findViewById(R.id.et_take_name);
			numberLayout = (TextInputLayout) numberDialog.findViewById(R.id.ly_number_of_eater);
			takeNameLayout = (TextInputLayout) numberDialog.findViewById(R.id.ly_take_name);
			confirmButton = (TextView) numberDialog.findViewById(R.id.bt_confirm);
			cancelButton = (TextView) numberDialog.findViewById(R.id.bt_cancel);
			confirmButton.setOnClickListener(clickListener);
			cancelButton.setOnClickListener(clickListener);
		} else {
			numberDialog.show();
		}
		TextView title = (TextView) numberDialog.findViewById(R.id.tv_dialog_title);
		title.setText("取号排队_" + table_type);
		numberInput.setText("");
		takeNameInput.setText("");
		// The Timer fires on its own thread after 200 ms, so the focus call is posted to the UI
		// thread, where views may be touched, once the dialog window is up.
		Timer timer = new java.util.Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread2(new Runnable() {
					@Override
					public void run() {
						focusInput(numberInput);
					}
				});
			}
		}, 200);
		// The bt_confirm branch of the click listener reads this tag to know which group to
		// submit.
		confirmButton.setTag(position);
	}

	/**
	 * Lets the Timer task reach the UI thread through the host activity.
	 */
	protected void runOnUiThread2(Runnable runnable) {
		getActivity().runOnUiThread(runnable);
	}

	/**
	 * Shows waitList in the shared list dialog, titled with the table type of its first entry;
	 * position is the group index passed to the adapter as its selection. A null or empty list
	 * only shows a toast.
	 */
	public void showWaitList(int position) {
		if (waitList != null && waitList.size() > 0) {
			String table_type = null;
			if (waitList != null) {
				Curcalllist curcalllist = waitList.get(0);
				table_type = curcalllist.getTable_type();
			}
			// Built the same way as the number dialog and shared with showCallList; only the title
			// and data differ between the two modes.
			if (listDialog == null) {
				listDialog = new AlertDialog.Builder(getActivity()).create();
				listDialog.setView(new EditText(getActivity()));
				listDialog.show();
				Window window = listDialog.getWindow();
				window.setContentView(R.layout.wait_team_list);
				TextView confirm = (TextView) listDialog.findViewById(R.id.tv_dialog_close);
				confirm.setOnClickListener(clickListener);
			} else {
				listDialog.show();
			}
			TextView title = (TextView) listDialog.findViewById(R.id.tv_dialog_title);
			title.setText(table_type + "--等待列表");
			waitTeamList = (ListView) listDialog.findViewById(R.id.lv_wait_team);
			if (waitTeamAdapter == null) {
				waitTeamAdapter = new WaitTeamAdapter(waitList, getContext(), clickListener);
			}
			waitTeamAdapter.setSelected(position);
			waitTeamList.setAdapter(waitTeamAdapter);
			waitTeamAdapter.setData(waitList);
			waitTeamAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(getContext(), "当前列表为空！");
		}
	}

	/**
	 * Shows the cached call-area entries of one group without a request. An index error is caught
	 * and logged, and callList then keeps what it held before, which decides whether the dialog
	 * opens.
	 */
	private void showCallList(int position) {
		String table_type = null;
		try {
			if (waitTeams != null) {
				WaitTeam waitTeam = waitTeams.get(position);
				callList = waitTeam.getCurcalllist();
				table_type = waitTeam.getTable_type();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callList != null && !callList.isEmpty()) {
			if (listDialog == null) {
				listDialog = new AlertDialog.Builder(getActivity()).create();
				listDialog.setView(new EditText(getActivity()));
				listDialog.show();
				Window window = listDialog.getWindow();
				window.setContentView(R.layout.wait_team_list);
				TextView confirm = (TextView) listDialog.findViewById(R.id.tv_dialog_close);
				confirm.setOnClickListener(clickListener);
			} else {
				listDialog.show();
			}
			TextView title = (TextView) listDialog.findViewById(R.id.tv_dialog_title);
			title.setText(table_type + "--叫号区");
			waitTeamList = (ListView) listDialog.findViewById(R.id.lv_wait_team);
			if (waitTeamAdapter == null) {
				waitTeamAdapter = new WaitTeamAdapter(callList, getContext(), clickListener);
			}
			waitTeamAdapter.setSelected(position);
			waitTeamList.setAdapter(waitTeamAdapter);
			waitTeamAdapter.setData(callList);
			waitTeamAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(getContext(), "当前列表为空！");
		}
	}

	/**
	 * Sends a join request for one group as URL-encoded Gson JSON of a Curcalllist holding
	 * numberOfEater and takeName from the confirm click, the group's type ids and type, and the
	 * store user ids. Nothing is sent when the group has no type ids.
	 */
	private void submitQueue(int position) {
		String table_type_ids = null;
		String table_type = null;
		try {
			if (waitTeams != null) {
				WaitTeam waitTeam = waitTeams.get(position);
				table_type_ids = waitTeam.getTable_type_ids();
				table_type = waitTeam.getTable_type();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (table_type_ids != null) {
			if (progressDialog == null) {
				progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
				progressDialog.setContentView(R.layout.layout_progressbar);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			Curcalllist curcalllist = new Curcalllist();
			curcalllist.setNumber_of_eater(numberOfEater);
			curcalllist.setTake_name(takeName);
			curcalllist.setTabletype_ids(table_type_ids);
			curcalllist.setTable_type(table_type);
			curcalllist.setUser_ids(Global.store.getPtuser_ids());
			Gson gson = new Gson();
			String json = gson.toJson(curcalllist);
			addDisposable(ApiClient.getInstance().getApi().joinTeam(Uri.encode(json), 1)
					.compose(new IoMainTransformer<>()).map(new Function<ResponseResult<JoinTeamPrintData>, JoinTeamPrintData>() {
						@Override
						public JoinTeamPrintData apply(ResponseResult<JoinTeamPrintData> callNum) {
							return callNum.data;
						}
					})
					.doFinally(closeProgress)
					.subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
						@Override
						public void onNext(Object result) {
							handleJoinTeam((JoinTeamPrintData) result);
						}

						public void handleJoinTeam(JoinTeamPrintData joinTeamPrintData) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							// On success the dialog closes, the groups reload to show the new
							// count, and the ticket prints only when the printer reports a
							// connection; an exception here is logged instead of being thrown out
							// of onNext.
							try {
								numberDialog.dismiss();
								ToastUtil.showToast(getContext(), "取号成功!");
								loadTeams();
								if (printer.isConnected()) {
								    printer.printJoinTeam(getContext(), joinTeamPrintData.getPrintData());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}));
		}
	}

	/**
	 * Sends status 3 for the given ids through updateStatus; position is the entry's index in the
	 * list the dialog is showing.
	 */
	private void finishCall(String ids, int position) {
		updateStatus(ids, 3, position);
	}

	/**
	 * Sends status 6 for the given ids through updateStatus.
	 */
	private void skipCall(String ids, int position) {
		updateStatus(ids, 6, position);
	}

	/**
	 * Posts a status change for the given ids as URL-encoded JSON; status 3 gives {"status":3},
	 * sent as %7B%22status%22%3A3%7D. Empty or null ids send nothing. ignoreElements drops the
	 * response items, so only completion or error reaches the observer.
	 */
	private void updateStatus(String tabletype_ids, int status, final int position) {
		if (!TextUtils.isEmpty(tabletype_ids)) {
			if (progressDialog == null) {
				progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
				progressDialog.setContentView(R.layout.layout_progressbar);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			Map<String, Integer> paramMap = new HashMap<>();
			paramMap.put("status", status);
			Gson gson = new Gson();
			String json = gson.toJson(paramMap);
			addDisposable(ApiClient.getInstance().getApi().changeQueueStatus(tabletype_ids, Uri.encode(json))
					.compose(new IoMainTransformer<>())
					.doFinally(closeProgress)
					.ignoreElements()
					.subscribeWith(new ErrorHandlingObserver(getContext()) {
						@Override
						public void onComplete() {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							// listMode picks the list the dialog is showing; the entry at position
							// is removed locally so the dialog updates at once, while loadTeams
							// refreshes the rows.
							if (listMode == 1) {
								callList.remove(position);
							}
							if (listMode == 2) {
								waitList.remove(position);
							}
							waitTeamAdapter.notifyDataSetInvalidated();
							loadTeams();
							ToastUtil.showToast(getContext(), "操作成功!");
							// The dialog closes once the list it shows has become empty.
							if (listMode == 1 && (callList == null || callList.isEmpty())) {
								listDialog.dismiss();
							}
							if (listMode == 2 && (waitList == null || waitList.isEmpty())) {
								listDialog.dismiss();
							}
						}
					}));
		}
	}

	/**
	 * Requests the next number for one group and hands the reply to refreshTeam, which patches
	 * that group's cached data and its two row texts without rebuilding the rows.
	 */
	private void fetchNext(final int position) {
		if (waitTeams != null) {
			WaitTeam waitTeam = waitTeams.get(position);
			String table_type_ids = waitTeam.getTable_type_ids();
			if (table_type_ids != null) {
				if (progressDialog == null) {
					progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
					progressDialog.setContentView(R.layout.layout_progressbar);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.show();
				addDisposable(ApiClient.getInstance().getApi().getNextNum(table_type_ids)
						.compose(new IoMainTransformer<>()).map(new Function<ResponseResult<WaitTeam>, WaitTeam>() {
							@Override
							public WaitTeam apply(ResponseResult<WaitTeam> winnumberResponseResult) {
								return winnumberResponseResult.data;
							}
						})
						.doFinally(closeProgress)
						.subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
							@Override
							public void onNext(Object winnumber) {
								handleWaitTeam((WaitTeam) winnumber);
							}

							public void handleWaitTeam(WaitTeam waitTeam) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								refreshTeam(position, waitTeam);
							}
							
						}));
			}
		}
	}

	/**
	 * Fetches the wait list of one group and opens it in the list dialog. This request neither
	 * shows the progress dialog nor attaches closeProgress; the handler only dismisses it if it
	 * exists. waitTeams must already be loaded, since it is read without a null check.
	 */
	public void loadWaitList(final int position) {
		WaitTeam waitTeam = waitTeams.get(position);
		String table_type_ids = waitTeam.getTable_type_ids();
		if (table_type_ids != null) {
			if (progressDialog == null) {
				progressDialog = new Dialog(getContext(), R.style.new_circle_progress);
				progressDialog.setContentView(R.layout.layout_progressbar);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			addDisposable(ApiClient.getInstance().getApi().getWaitDetail(table_type_ids)
					.compose(new IoMainTransformer<>())
					.map(new Function<ResponseResult<WaitTeam>, WaitTeam>() {
						@Override
						public WaitTeam apply(ResponseResult<WaitTeam> winnumberResponseResult) {
							return winnumberResponseResult.data;
						}
					})
					.subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
						@Override
						public void onNext(Object winnumber) {
							handleWaitTeam((WaitTeam) winnumber);
						}

						public void handleWaitTeam(WaitTeam waitTeam) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							waitList = waitTeam.getCurcalllist();
							showWaitList(position);
						}
						
					}));
		}
	}

	/**
	 * Copies the call list and waiting count from the reply into the cached group, so later
	 * call-area dialogs see them, then rewrites the two row texts found by their index tags.
	 */
	private void refreshTeam(final int position, WaitTeam newTeam) {
		WaitTeam waitTeam = waitTeams.get(position);
		waitTeam.setCurcalllist(newTeam.getCurcalllist());
		waitTeam.setWait_number(newTeam.getWait_number());
		TextView tvWaitCount = (TextView) sv_team.findViewWithTag("tv_wait_count" + position);
		tvWaitCount.setText(newTeam.getWait_number() + "人等待");
		
		TextView tvCurNum = (TextView) sv_team.findViewWithTag("tv_cur_num" + position);
		showCallNumbers(newTeam.getCurcalllist(), tvCurNum);
	}

	/**
	 * Builds one speech bag per called number, with its index as the id ("0", "1", ...), and hands
	 * them to SpeechHandler as one batch; a null or empty list speaks nothing.
	 */
	private void announceCalls(List<Curcalllist> calllist) {
		SpeechHandler speechHandler = SpeechHandler.getInstance();
		if (calllist != null && calllist.size() > 0) {
			List<SpeechSynthesizeBag> msgs = new ArrayList<>();
			int i = 0;
			for (Curcalllist curcalllist : calllist) {
				SpeechSynthesizeBag bag = speechHandler.buildBag("请 " + curcalllist.getWait_number() + " 进店就餐", i++ + "");
				msgs.add(bag);
			}
			speechHandler.speakBatch(msgs);
		}
	}

	/**
	 * Makes the field focusable in touch mode before requesting focus, then asks the input method
	 * to show the keyboard for it; a null field is ignored.
	 */
	public void focusInput(EditText etCode) {
		if (etCode != null) {
			etCode.setFocusable(true);
			etCode.setFocusableInTouchMode(true);
			etCode.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) etCode.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(etCode, 0);
		}
	}

	/**
	 * Handles row views, both dialogs and adapter rows. String tags containing tv_cur_num or
	 * tv_wait_count are handled first and return; every other click, including views with an
	 * Integer tag, goes to the switch on view id.
	 */
	private class TeamClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int position;
			Object tag = v.getTag();
			if (tag != null) {
				String tagStr = tag.toString();
				// An Integer tag such as 3 becomes the string 3, which matches neither prefix.
				if (tagStr.contains("tv_cur_num")) {
					tagStr = tagStr.replace("tv_cur_num", "");
					position = -1;
					try {
						position = Integer.parseInt(tagStr);
						Log.d("xsh", "tag");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// listMode changes only when the index parsed; a parse failure leaves the
					// previous mode.
					if (position != -1) {
						listMode = 1;
					}
					showCallList(position);
					return;
				} else if (tagStr.contains("tv_wait_count")) {
					tagStr = tagStr.replace("tv_wait_count", "");
					position = -1;
					try {
						position = Integer.parseInt(tagStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						listMode = 2;
					}
					loadWaitList(position);
					return;
				}
			}

			switch (v.getId()) {
				case R.id.bt_getnum:
					// A missing tag leaves -1, and the request below is skipped; a non-Integer tag
					// fails the cast, which is caught with the same result.
					position = -1;
					try {
						if (tag != null) {
							position = (Integer) tag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						showNumberDialog(position);
					}
					break;

				case R.id.bt_callnum:
					position = -1;
					try {
						if (tag != null) {
							position = (Integer) tag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						fetchCallNumbers(position);
					}
					break;

				case R.id.bt_overnum:
					position = -1;
					try {
						if (tag != null) {
							position = (Integer) tag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						listMode = 1;
					}
					showCallList(position);
					break;

				case R.id.bt_next:
					position = -1;
					try {
						if (tag != null) {
							position = (Integer) tag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						fetchNext(position);
					}
					break;

				case R.id.tv_dialog_close:
					if (listDialog != null) {
						listDialog.dismiss();
					}
					break;

				case R.id.bt_confirm:
					position = -1;
					try {
						if (tag != null) {
							position = (Integer) tag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position != -1) {
						String numberString = numberInput.getText().toString().trim();
						try {
							numberOfEater = Integer.parseInt(numberString);
						} catch (NumberFormatException e) {
							numberOfEater = 0;
							e.printStackTrace();
						}
						// Accepts 1 to 49 people; 50 or more, zero, negatives and unparsable text
						// (mapped to 0) mark the field invalid and keep the dialog open.
						if (numberOfEater >= 50 || numberOfEater <= 0) {
							numberInput.markInvalid();
							numberLayout.setError("输入有误,请输入1到50之间的整数!");
							return;
						}
						// The name is optional, but when filled it must pass
						// TextValidator.isPhoneNumber.
						takeName = takeNameInput.getText().toString().trim();
						if (!TextUtils.isEmpty(takeName)) {
							if (!TextValidator.isPhoneNumber(takeName)) {
								takeNameInput.markInvalid();
								takeNameLayout.setError("无效的手机号码!");
								return;
							}
						}
						// Both errors are cleared only after both checks pass, just before
						// submitting.
						takeNameLayout.setError("");
						numberLayout.setError("");
						submitQueue(position);
					}
					break;

				case R.id.bt_cancel:
					numberDialog.dismiss();
					break;

				case R.id.bt_overnum1:
					// Adapter row buttons carry the entry ids under tag_6 and the entry index
					// under tag_5.
					String checknos = (String) v.getTag(R.id.tag_6);
					int position1 = (int) v.getTag(R.id.tag_5);
					finishCall(checknos, position1);
					break;

				case R.id.bt_jiuzuo1:
					String checknos1 = (String) v.getTag(R.id.tag_6);
					int position2 = (int) v.getTag(R.id.tag_5);
					// Both list modes send the same skip status; with any other mode nothing is
					// sent.
					if (listMode == 1) {
						skipCall(checknos1, position2);
					}
					if (listMode == 2) {
						skipCall(checknos1, position2);
					}
					break;
			}
		}
	}

	/**
	 * Created at field initialization, before showTeams or the dialogs attach it to their views.
	 */
	private View.OnClickListener clickListener = new TeamClickListener();

	@Override
	public void onResume() {
		super.onResume();
		// A new Printer is taken from ComponentFactory on each resume, replacing the one the
		// join-team handler uses.
		printer = ComponentFactory.createService();
		printer.printTest(this.getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		printer.printCheckout(this.getContext());
	}

}
