/*
 * Lets staff pick items of one order and submit them as gifts with a reason, acting as the view
 * half of a view–presenter pair. onResume has the presenter open fresh subscriptions and load the
 * qualifying records, which come back through showGifts or showNoGiftHint. Confirming joins the
 * checked records' ids, asks for a reason and calls confirmReturn with the logged-in user's
 * credentials. If the server answers with an error code, the presenter calls showPasswordDialog so
 * that other credentials can retry the same call.
 */
package com.zx.cy.view.free;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.model.Global;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.ui.LineDividerDecoration;
import com.zx.cy.view.ui.TextPickerDialog;

import java.util.List;

public class FreeActivity extends BaseActivity implements FreeContract.FreeView {
  @BindView(R.id.gift_item_list) protected RecyclerView mRecyclerView;
  @BindView(R.id.btn_gift) protected Button confirmButton;
  /**
   * Can be replaced through onResult, and the click lambdas read this field when clicked rather
   * than capturing the first instance.
   */
  private FreeContract.FreePresenter presenter;
  private FreeAdapter adapter;
  @BindView(R.id.toolbar) protected Toolbar mToolbar;
  @BindView(R.id.title) protected TextView mToolbarTitle;
  @BindView(R.id.option) protected TextView selectButton;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_free);
    ButterKnife.bind(this);
    final String orderId = getIntent().getStringExtra("order-id");
    presenter = new FreePresenterImpl(this, orderId, this);

    mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    mToolbarTitle.setText(R.string.title_gift);
    selectButton.setVisibility(View.VISIBLE);
    selectButton.setText(R.string.selectAll);
    selectButton.setOnClickListener(view -> adapter.checkAll());

    adapter = new FreeAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    mRecyclerView.addItemDecoration(new LineDividerDecoration());

    confirmButton.setOnClickListener(view -> {
      final List<OrderRecord> records = adapter.getCheckedRecords();
      // getCheckedRecords returns a new list, so an empty selection shows up here as size zero.
      // Stopping early also keeps joinOrderIds from ever running on an empty list.
      if (records == null || records.size() == 0) {
        Toast.makeText(this, R.string.hint_no_gift_selected, Toast.LENGTH_SHORT).show();
        return;
      }
      TextPickerDialog dialog = TextPickerDialog.newInstance(
          getResources().getStringArray(R.array.reason_array), getString(R.string.select_reason));

      final String orderIdList = joinOrderIds(records);
      dialog.setItemClickListener((parent, view1, position, id) -> {
        // The picker's rows are TextViews, so the text of the clicked row is sent directly as the
        // reason.
        final String reason = ((TextView) view1).getText().toString();
        presenter.confirmReturn(orderIdList, reason, Global.user.getUserName(),
            Global.user.getPassword());
        dialog.dismiss();
      });
      dialog.show(getFragmentManager(), "textpicker");
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // onConfirm must run before loadGifts, because it creates the CompositeDisposable that
    // loadGifts adds its subscription to.
    presenter.onConfirm();
    presenter.loadGifts();
  }

  @Override protected void onPause() {
    super.onPause();
    // Clears the presenter's subscriptions, so responses that arrive while paused are never
    // delivered to this screen.
    presenter.onCancel();
  }

  @Override public void onResult(FreeContract.FreePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void showNoGiftHint() {
    ToastUtil.show(this, R.string.hint_no_gift);
    finish();
  }

  @Override public void showGifts(List<OrderRecord> records) {
    adapter.setItems(records);
  }

  /**
   * Prompts for another operator name and password. Confirm resends the same order ids and reason
   * with those credentials, and another error code opens this dialog again.
   */
  @Override public void showPasswordDialog(final String orders, final String reason) {
    AlertDialog payDetailDialog = new AlertDialog.Builder(this).create();
    payDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    final View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
    payDetailDialog.setView(view);
    final TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
    final String title = "请输入";
    dialogTitle.setText(title);

    final MaterialEditText mOperatorName = (MaterialEditText) view.findViewById(R.id.lovk_name);
    final MaterialEditText mOperatorPassword =
        (MaterialEditText) view.findViewById(R.id.lovk_password);

    final TextView mConfirm = (TextView) view.findViewById(R.id.change_yes);
    TextView mCancel = (TextView) view.findViewById(R.id.change_no);
    mCancel.setOnClickListener(v -> payDetailDialog.dismiss());
    mConfirm.setOnClickListener(v -> {
      presenter.confirmReturn(orders, reason, Global.getFullUserName(mOperatorName.getText()
          .toString()), mOperatorPassword.getText().toString());
      payDetailDialog.dismiss();
    });
    payDetailDialog.show();
  }

  /**
   * Joins the ids with commas. For example, records with ids "3" and "5" build "3,5,", and the
   * trailing comma is then removed to give "3,5". An empty list would make deleteCharAt(-1) throw,
   * which the confirm handler rules out.
   */
  private String joinOrderIds(List<OrderRecord> records) {
    StringBuilder sb = new StringBuilder();
    for (OrderRecord item : records) {
      sb.append(item.getIds()).append(",");
    }
    sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }
}
