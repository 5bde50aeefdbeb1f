/*
 * Shows a store's member list and totals, and passes the user's actions to a presenter through the
 * ManagementView contract. The presenter arrives through onResult and reports back through the
 * show methods: total balance, member count, new-member count, the list, and not-found. Reloads
 * happen on each resume and after a register or recharge dialog reports success. The new-member
 * label follows selectedRange, which the popup menu sets before asking the presenter for the
 * matching count.
 */
package com.zx.cy.view.vip.management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.VipData;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.LineDividerDecoration;
import com.zx.cy.view.vip.DataCallback;
import com.zx.cy.view.vip.detail.VipDetailsActivity;

import java.util.List;

/**
 * 会员管理
 */

public class VipManagementFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener,
        VipManagementContract.ManagementView {
    public static VipManagementFragment newInstance() {
        return new VipManagementFragment();
    }

    /**
     * Only read in showLevelTabs, where the options are forwarded only if it has been set.
     */
    private DataCallback vipListAdapter;
    /**
     * 0 = week, 1 = month, 2 = year; it picks the label in showStatCount and is set in
     * onMenuItemClick, and back to the week in showVipList, as a loaded list shows the week's count.
     */
    private int selectedRange = 0;

    @BindView(R.id.store_total_stored_value)
    TextView mTotalStoredValue;
    @BindView(R.id.total_vip_count)
    TextView mTotalVipCount;
    @BindView(R.id.new_vip_count)
    TextView mNewVipCount;
    @BindView(R.id.vip_search)
    SearchView mVipSearchView;
    @BindView(R.id.recycler)
    RecyclerView mVipList;
    private VipListAdapter adapter;
    /**
     * Set by onResult; every lifecycle and click handler here calls it.
     */
    private VipManagementContract.ManagementPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new VipListAdapter();
        presenter.onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateAndBind(R.layout.fragment_vip, inflater, container);
        mVipList.setLayoutManager(new LinearLayoutManager(getContext()));
        mVipList.setAdapter(adapter);
        RecyclerView list = view.findViewById(R.id.recycler);
        adapter = new VipListAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addItemDecoration(new LineDividerDecoration());
        // Row actions are routed to this fragment: recharge opens the recharge dialog, and detail
        // opens the member screen.
        adapter.setListener(new VipListAdapter.VipListListener() {

            @Override
            public void onRechargeRequested(String vipId, String cardName, double balance) {
                showRechargeDialog(vipId, cardName, balance);
            }

            @Override
            public void onDetailRequested(String vipId) {
                openVipDetail(vipId);
            }
        });
        presenter.onConfirm();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, so it is fresh after coming back
        // from the detail screen.
        presenter.loadVips();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told to cancel when the views go, which ends the work tied to them.
        presenter.onCancel();
    }

    @Override
    public void onResult(VipManagementContract.ManagementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showVipCount(int count) {
        mTotalVipCount.setText(String.format(getResources().getString(R.string.store_total_vip_count), count));
    }

    @Override
    public void showStatCount(int count) {
        // selectedRange 1 picks the month label, 2 the year label, and any other value the week
        // label; for example, 2 with count 5 formats the year string with 5.
        int resid = 1 == selectedRange ? R.string.store_current_month_new_vip_count : (2 == selectedRange ? R.string.store_current_year_new_vip_count : R.string.store_current_week_new_vip_count);
        mNewVipCount.setText(String.format(getResources().getString(resid), count));
    }

    @Override
    public void showVipList(List<VipData> list) {
        // A loaded list goes with the week count, so the label goes back to week.
        selectedRange = 0;
        adapter.setVips(list);
    }

    @Override
    public void openVipDetail(String vipId) {
        Intent intent = new Intent(getContext(), VipDetailsActivity.class);
        // The detail screen reads the member id from the "vip-id" extra.
        intent.putExtra("vip-id", vipId);
        startActivity(intent);
    }

    @Override
    public void showVerificationDialog() {
        VipRegisterDialog dialog = VipRegisterDialog.newInstance();
        dialog.setOnRegisterListener(() -> {
            // A successful registration reloads the list.
            presenter.loadVips();
        });
        dialog.show(getActivity().getSupportFragmentManager(), "vip-register");
    }

    public void showVerificationDialog2() {
        VerificationDialog verificationDialog = VerificationDialog.newInstance();
        verificationDialog.show(getActivity().getSupportFragmentManager(), "verification");
        verificationDialog.setListener(vipId -> {
            // A member found through verification is handed to the presenter by id.
            presenter.selectVip(vipId);
        });
    }

    @Override
    public void showRechargeDialog(String vipId, String cardName, double balance) {
        // Any verification dialog opened by showVerificationDialog2 is found by its "verification"
        // tag and closed before the recharge dialog opens.
        VerificationDialog dialog = (VerificationDialog) getActivity().getSupportFragmentManager().findFragmentByTag("verification");
        if (dialog != null) {
            dialog.dismiss();
        }
        VipRechargeDialog dialog1 = VipRechargeDialog.newInstance(vipId, cardName, balance);
        dialog1.setOnRechargeListener(() -> {
            presenter.loadVips();
        });
        dialog1.show(getActivity().getSupportFragmentManager(), "recharge");
    }

    @Override
    public void showTotalBalance(double total) {
        // The money string is joined to the raw double, so 12.5 shows as that prefix followed by
        // "12.5".
        mTotalStoredValue.setText(getResources().getString(R.string.money) + total);
    }

    @Override
    public void showNotFound() {
        ToastUtil.show(getContext(), R.string.hint_vip_search_no_result);
    }

    @Override
    public void showLevelTabs(List<FilterOption> filterOptions) {
        if (vipListAdapter != null) {
            vipListAdapter.onRecordsLoaded(filterOptions);
        }
    }

    @OnClick
    void onAddNewVip() {
        presenter.onVerificationRequested();
    }

    @OnClick
    void onRecharge() {
        showVerificationDialog2();
    }

    @OnClick
    void onSearchVip() {
        // The search box's current text goes to the presenter, which answers with the list or with
        // showNotFound.
        presenter.searchVip(mVipSearchView.getQuery().toString());
    }

    @OnClick
    void selectDatePeople() {
        PopupMenu popupMenu = new PopupMenu(getContext(), mNewVipCount);
        popupMenu.getMenuInflater().inflate(R.menu.vip_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The range is stored before the request, so showStatCount picks the right label when the
        // count arrives. Other item ids change nothing.
        switch (item.getItemId()) {
            case R.id.week:
                selectedRange = 0;
                presenter.loadWeekCount();
                break;
            case R.id.month:
                selectedRange = 1;
                presenter.loadMonthCount();
                break;
            case R.id.year:
                selectedRange = 2;
                presenter.loadYearCount();
                break;
        }
        // Returns false, which reports the click as not consumed.
        return false;
    }
}
