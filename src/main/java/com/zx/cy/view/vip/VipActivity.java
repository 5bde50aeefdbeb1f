/*
 * Screen with three tabs that share one fragment container: member management, stored value and
 * consumption details. Each tab handler marks exactly one tab view as selected and calls
 * switchTab. switchTab replaces the container's fragment with a new instance and builds a new
 * presenter from that fragment and this activity. selectedTab remembers which tab is shown, so
 * tapping that tab again does not rebuild it.
 */
package com.zx.cy.view.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.vip.consume.VipConsumeFragment;
import com.zx.cy.view.vip.consume.VipConsumePresenter;
import com.zx.cy.view.vip.management.VipManagementFragment;
import com.zx.cy.view.vip.management.VipManagementPresenter;
import com.zx.cy.view.vip.storedvalue.VipStoredValueFragment;
import com.zx.cy.view.vip.storedvalue.StoredValuePresenter;

public class VipActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @BindView(R.id.vip)
    TextView vip;

    @BindView(R.id.vip_stored_value)
    TextView storedValue;

    @BindView(R.id.vip_expense_detail)
    TextView expenseDetail;

    /**
     * Starts at -1 on every onCreate, so the first switchTab(0) always installs a fragment,
     * including after the activity is recreated.
     */
    private int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        mToolbarTitle.setText(R.string.title_vip);

        // Only the first tab is marked here; the other two keep whatever selected state they
        // already have.
        vip.setSelected(true);
        switchTab(0);
    }

    /**
     * VipActivity_ViewBinding wires these three handlers to the vip, vip_stored_value and
     * vip_expense_detail views.
     */
    @OnClick
    void onVipManagementTabClick() {
        vip.setSelected(true);
        storedValue.setSelected(false);
        expenseDetail.setSelected(false);
        switchTab(0);
    }

    @OnClick
    void onVipStoredValueTabClick() {
        vip.setSelected(false);
        storedValue.setSelected(true);
        expenseDetail.setSelected(false);
        switchTab(1);
    }

    @OnClick
    void onVipConsumingTabClick() {
        vip.setSelected(false);
        storedValue.setSelected(false);
        expenseDetail.setSelected(true);
        switchTab(2);
    }

    private void switchTab(final int i) {
        // A tap on the current tab keeps its fragment and presenter instead of rebuilding them.
        if (selectedTab == i) {
            return;
        }

        switch (i) {
            case 0: {
                VipManagementFragment fragment = VipManagementFragment.newInstance();
                addFragment(fragment);
                // The presenter is not stored in a field here. Because commit() only queues the
                // transaction, the fragment's onCreateView runs after this constructor has
                // returned.
                new VipManagementPresenter(fragment, this);
                break;
            }
            case 1: {
                VipStoredValueFragment fragment = VipStoredValueFragment.newInstance();
                addFragment(fragment);
                new StoredValuePresenter(fragment, this);
                break;
            }
            case 2: {
                VipConsumeFragment fragment = VipConsumeFragment.newInstance();
                addFragment(fragment);
                new VipConsumePresenter(fragment, this);
                break;
            }
            default: {
                // An index other than 0 to 2 leaves both the container and selectedTab unchanged.
                return;
            }
        }

        selectedTab = i;
    }

    private void addFragment(final Fragment fragment) {
        // replace removes whatever fragment fragment_container currently holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
