package com.zx.cy.view.vip.storedvalue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class VipStoredValueFragment extends BaseFragment implements StoredValueContract.StoredValueView {
    @BindView RecyclerView recycler;

    @BindView TextView startTime;
    @BindView TextView endTime;
    @BindView SearchView numEdit;

    @BindView TextView umOfConsumption;
    @BindView TextView storedPractical;
    @BindView TextView topUpGifts;
    @BindView TextView offlinePresented;

    private StoredValueAdapter recordAdapter;
    private DataCallback summaryAdapter;
    private StoredValueContract.StoredValuePresenter presenter;

    public static VipStoredValueFragment newInstance() {
        return new VipStoredValueFragment();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        recordAdapter = new StoredValueAdapter(l());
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
                VipStoredValueDetailDialog dialog = VipStoredValueDetailDialog.newInstance();
                dialog.a(1, 0);
                dialog.setRecord(record);
                dialog.a(p(), "storedValue");
            }
        });
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflateAndBind(R.layout.fragment_vip_stored_value, layoutInflater, viewGroup);
        recycler.setLayoutManager(new LinearLayoutManager(l()));
        recycler.setAdapter(recordAdapter);
        recycler.a(new LineDividerDecoration(R.color.gray, 1));

        startTime.setOnClickListener(v -> showDatePicker(startTime));
        endTime.setOnClickListener(v -> showDatePicker(endTime));

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime startDate = new DateTime().withTimeAtStartOfDay();
        DateTime endDate = new DateTime().millisOfDay().withMaximumValue();
        startTime.setText(startDate.toString(fmt));
        endTime.setText(endDate.toString(fmt));

        presenter.subscribe();
        return view;
    }

    @Override
    public void z() {
        super.z();
        presenter.loadToday();
    }

    @Override
    public void h() {
        super.h();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(StoredValueContract.StoredValuePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<StoredValueRecord> records) {
        recordAdapter.setRecords(records);
    }

    @Override
    public void showRechargeTotal(double amount) {
        umOfConsumption.setText(String.format(o().getString(R.string.vip_sum_of_consumptions), amount));
    }

    @Override
    public void showRechargeGift(double amount) {
        storedPractical.setText(String.format(o().getString(R.string.vip_stored_practicals), amount));
    }

    @Override
    public void showCashTotal(double amount) {
        topUpGifts.setText(String.format(o().getString(R.string.vip_top_up_giftss), amount));
    }

    @Override
    public void showCashGift(double amount) {
        offlinePresented.setText(String.format(o().getString(R.string.vip_offline_presenteds), amount));
    }

    @Override
    public void showVipLevels(List<FilterOption> levels) {
        if (null != summaryAdapter) {
            summaryAdapter.onRecordsLoaded(levels);
        }
    }

    @Override
    public void showRefundError(String orderNumber) {
        AuthorityDialog authorityDialog = (AuthorityDialog) n().f().a("auth");
        if (null == authorityDialog) {
            authorityDialog = AuthorityDialog.newInstance(b(R.string.auth_title_vip_revoke));
            authorityDialog.setOnAuthorizeListener((userName, pwd) -> presenter.refund(orderNumber, userName, pwd));
            authorityDialog.a(n().f(), "auth");
        }
    }

    @Override
    public void onRefundSuccess() {
        AuthorityDialog authorityDialog = (AuthorityDialog) n().f().a("auth");
        if (null != authorityDialog) {
            authorityDialog.b();
        }
    }

    @OnClick protected void numSearch() {
        if (!TextUtils.isEmpty(numEdit.getQuery().toString())) {
            //隐藏键盘
            final InputMethodManager imm = (InputMethodManager) n().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
            startTime.setText("");
            endTime.setText("");
            presenter.loadRecordsByNumber(numEdit.getQuery().toString());
        } else {
            ToastUtil.show(l(), o().getString(R.string.card_number_or_cell_phone_number_must_not_be_empty));
        }
    }

    @OnClick protected void dateSearch() {
        final String startTimes = startTime.getText().toString();
        final String endTimes = endTime.getText().toString();
        if (!TextUtils.isEmpty(startTimes) && !TextUtils.isEmpty(endTimes)) {
            final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = DateTime.parse(startTimes, fmt);
            DateTime endTime = DateTime.parse(endTimes, fmt);
            if (startTime.compareTo(endTime) < 0) {
                presenter.loadRecordsByDate(startTimes, endTimes);
            } else {
                ToastUtil.show(l(), o().getString(R.string.start_time_must_not_be_greater_than_the_end_time));
            }

        } else {
            ToastUtil.show(l(), o().getString(R.string.start_or_end_time_is_not_empty));
        }
    }

    private void showDatePicker(final TextView time) {
        DateDialog dateDialog = DateDialog.newInstance(DateDialog.TYPE_DATE_TIME);
        dateDialog.a(1, 0);
        dateDialog.a(n().f(), "date");
        dateDialog.setOnDateSelectedListener(time::setText);
    }

    private void showRevokeConfirm(final String orderNumber) {
        AlertDialog dialog = new AlertDialog.Builder(l())
                .create();
        dialog.setMessage(b(R.string.hint_vip_revoke_confirm));
        final DialogInterface.OnClickListener onClickListener = (dialogInterface, which) -> {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                final String userName = Global.user.getUserName();
                final String plainText = userName + "@" + Global.user.getPassword();
                final String password = Sha1Util.sha1Hex(plainText);
                presenter.refund(orderNumber, userName, password);
            }
        };
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, b(R.string.btn_confirm), onClickListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, b(R.string.btn_cancel), onClickListener);
        dialog.show();
    }
}
