/*
 * Lists stored-value records with their totals and lets the user filter them by date range or by
 * card or phone number, print a record, view its details or revoke it. The data work is done by a
 * StoredValueContract.Presenter, which reaches the fragment through onResult and must arrive
 * before onCreateView, because that method calls presenter.onConfirm. The presenter answers
 * through the show* and onRefund* callbacks. A revoke first tries a refund with the logged-in
 * user's credentials; if the presenter reports a refund error, an authorization dialog collects a
 * user name and password and retries with those, and a successful refund closes that dialog.
 */
package com.zx.cy.view.vip.storedvalue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.model.Global;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.AuthorityDialog;
import com.zx.cy.view.ui.DateDialog;
import com.zx.cy.view.ui.LineDividerDecoration;
import com.zx.cy.view.vip.DataCallback;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VipStoredValueFragment extends BaseFragment implements StoredValueContract.View2 {
    @BindView(R.id.recycler) RecyclerView recycler;

    @BindView(R.id.start_time) TextView startTime;
    @BindView(R.id.end_time) TextView endTime;
    @BindView(R.id.num_edit) SearchView numEdit;

    @BindView(R.id.um_of_consumption) TextView umOfConsumption;
    @BindView(R.id.stored_practical) TextView storedPractical;
    @BindView(R.id.top_up_gifts) TextView topUpGifts;
    @BindView(R.id.offline_presented) TextView offlinePresented;

    private StoredValueAdapter recordAdapter;
    private DataCallback summaryAdapter;
    /**
     * Set only by onResult; every use assumes it is already non-null.
     */
    private StoredValueContract.Presenter presenter;

    public static VipStoredValueFragment newInstance() {
        return new VipStoredValueFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, so it outlives view recreation; its
        // callbacks read presenter at click time.
        recordAdapter = new StoredValueAdapter(getContext());
        recordAdapter.setListener(new StoredValueAdapter.OnRecordActionListener() {
            @Override
            public void onPrint(String orderNumber) {
                presenter.printRecord(orderNumber);
            }

            @Override
            public void onRevoke(String orderNumber) {
                showRevokeConfirm(orderNumber);
            }

            @Override
            public void onItemClick(StoredValueRecord record) {
                // Each tap opens a new detail dialog, and the tapped record is passed through
                // setRecord before show, as the dialog requires.
                VipStoredValueDetailDialog dialog = VipStoredValueDetailDialog.newInstance();
                dialog.setStyle(1, 0);
                dialog.setRecord(record);
                dialog.show(getFragmentManager(), "storedValue");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflateAndBind(R.layout.fragment_vip_stored_value, layoutInflater, viewGroup);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(recordAdapter);
        recycler.addItemDecoration(new LineDividerDecoration(ContextCompat.getColor(getContext(), R.color.gray), 1));

        startTime.setOnClickListener(v -> showDatePicker(startTime));
        endTime.setOnClickListener(v -> showDatePicker(endTime));

        // The default range is today from 00:00:00 to 23:59:59: millisOfDay().withMaximumValue()
        // gives 23:59:59.999, and the pattern drops the milliseconds.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime startDate = new DateTime().withTimeAtStartOfDay();
        DateTime endDate = new DateTime().millisOfDay().withMaximumValue();
        startTime.setText(startDate.toString(fmt));
        endTime.setText(endDate.toString(fmt));

        // Needs presenter to be set already by onResult.
        presenter.onConfirm();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, not only the first time it is shown.
        presenter.loadToday();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onCancel();
    }

    @Override
    public void onResult(StoredValueContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<StoredValueRecord> records) {
        recordAdapter.setRecords(records);
    }

    @Override
    public void showRechargeTotal(double amount) {
        // Each total is formatted with the double amount into the string resource pattern for its
        // own text view.
        umOfConsumption.setText(String.format(getResources().getString(R.string.vip_sum_of_consumptions), amount));
    }

    @Override
    public void showRechargeGift(double amount) {
        storedPractical.setText(String.format(getResources().getString(R.string.vip_stored_practicals), amount));
    }

    @Override
    public void showCashTotal(double amount) {
        topUpGifts.setText(String.format(getResources().getString(R.string.vip_top_up_giftss), amount));
    }

    @Override
    public void showCashGift(double amount) {
        offlinePresented.setText(String.format(getResources().getString(R.string.vip_offline_presenteds), amount));
    }

    @Override
    public void showVipLevels(List<FilterOption> levels) {
        if (null != summaryAdapter) {
            summaryAdapter.onRecordsLoaded(levels);
        }
    }

    @Override
    public void showRefundError(String orderNumber) {
        // Looking up the tag stops a second authorization dialog from opening while one is
        // showing; the credentials entered retry the refund for the same order.
        AuthorityDialog authorityDialog = (AuthorityDialog) getActivity().getSupportFragmentManager().findFragmentByTag("auth");
        if (null == authorityDialog) {
            authorityDialog = AuthorityDialog.newInstance(getString(R.string.auth_title_vip_revoke));
            authorityDialog.setCallback((userName, pwd) -> presenter.refund(orderNumber, userName, pwd));
            authorityDialog.show(getActivity().getSupportFragmentManager(), "auth");
        }
    }

    @Override
    public void onRefundSuccess() {
        // Closes the authorization dialog after a retried refund succeeds; a refund that succeeded
        // without that dialog finds none and does nothing.
        AuthorityDialog authorityDialog = (AuthorityDialog) getActivity().getSupportFragmentManager().findFragmentByTag("auth");
        if (null != authorityDialog) {
            authorityDialog.dismiss();
        }
    }

    /**
     * A number search clears both date fields, so the list is no longer tied to a range; a later
     * date search needs both dates picked again.
     */
    @OnClick protected void numSearch() {
        if (!TextUtils.isEmpty(numEdit.getQuery().toString())) {
            //隐藏键盘
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
            startTime.setText("");
            endTime.setText("");
            presenter.loadRecordsByNumber(numEdit.getQuery().toString());
        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.card_number_or_cell_phone_number_must_not_be_empty));
        }
    }

    @OnClick protected void dateSearch() {
        final String startTimes = startTime.getText().toString();
        final String endTimes = endTime.getText().toString();
        // Both fields must be filled, and DateTime.parse throws if either text does not match the
        // pattern. The start must be strictly before the end, so equal times are rejected because
        // compareTo returns 0.
        if (!TextUtils.isEmpty(startTimes) && !TextUtils.isEmpty(endTimes)) {
            final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = DateTime.parse(startTimes, fmt);
            DateTime endTime = DateTime.parse(endTimes, fmt);
            if (startTime.compareTo(endTime) < 0) {
                presenter.loadRecordsByDate(startTimes, endTimes);
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.start_time_must_not_be_greater_than_the_end_time));
            }

        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.start_or_end_time_is_not_empty));
        }
    }

    /**
     * The listener is attached right after show and writes the selected text straight into the
     * field, so that text must match the pattern dateSearch parses.
     */
    private void showDatePicker(final TextView time) {
        DateDialog dateDialog = DateDialog.newInstance(DateDialog.TYPE_DATE_TIME);
        dateDialog.setStyle(1, 0);
        dateDialog.show(getActivity().getSupportFragmentManager(), "date");
        dateDialog.setOnDateSelectedListener(time::setText);
    }

    /**
     * Confirm refunds with the logged-in user's name and the SHA-1 hex of the name, "@" and the
     * stored password. Cancel shares the same listener, but the BUTTON_POSITIVE check means it
     * does nothing.
     */
    private void showRevokeConfirm(final String orderNumber) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .create();
        dialog.setMessage(getString(R.string.hint_vip_revoke_confirm));
        final DialogInterface.OnClickListener onClickListener = (dialogInterface, which) -> {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                final String userName = Global.user.getUserName();
                final String plainText = userName + "@" + Global.user.getPassword();
                final String password = Sha1Util.sha1Hex(plainText);
                presenter.refund(orderNumber, userName, password);
            }
        };
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_confirm), onClickListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), onClickListener);
        dialog.show();
    }
}
