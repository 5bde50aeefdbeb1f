/*
 * Shows one member's profile, balances and consumption figures, and lets the user lock or unlock
 * the member and edit the profile. onCreate binds the views, reads the member id and has the
 * presenter either report an error or load the details. The presenter calls back showDetails,
 * setLocked, updateLockStatus, showError and openEditor. The lock and edit buttons only forward to
 * toggleLock and requestEdit.
 */
package com.zx.cy.view.vip.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.VipDetails;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseActivity;

/**
 * One member's data and cards, with lock/unlock and the profile editor. Started with the member
 * id in the "vip-id" extra.
 */
public class VipDetailsActivity extends BaseActivity implements VipDetailsContract.View2 {

    private VipDetailsContract.Presenter presenter;
    /**
     * Kept for the editor dialog, which is opened by id rather than with the loaded details.
     */
    private String vipId;

    private TextView phoneNumber;
    private TextView cardNumber;
    private TextView nickname;
    private TextView vipLevel;
    private TextView privilege;
    private TextView birthday;
    private TextView startDate;
    private TextView totalBalance;
    private TextView offlineBalance;
    private TextView onlineBalance;
    private TextView points;
    private TextView consumingCount;
    private TextView consumingAmount;
    private TextView lastConsumingTime;
    private TextView lockState;
    private TextView lockButton;
    private TextView editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon behaves like the back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_vip_details);

        phoneNumber = findViewById(R.id.phone_number);
        cardNumber = findViewById(R.id.card_number);
        nickname = findViewById(R.id.vip_nickname);
        vipLevel = findViewById(R.id.vip_level);
        privilege = findViewById(R.id.vip_privilege);
        birthday = findViewById(R.id.vip_birthday);
        startDate = findViewById(R.id.start_date);
        totalBalance = findViewById(R.id.total_balance);
        offlineBalance = findViewById(R.id.offline_balance);
        onlineBalance = findViewById(R.id.online_balance);
        points = findViewById(R.id.usable_points);
        consumingCount = findViewById(R.id.consuming_count);
        consumingAmount = findViewById(R.id.consuming_amount);
        lastConsumingTime = findViewById(R.id.last_consuming_time);
        lockState = findViewById(R.id.lock_state);
        lockButton = findViewById(R.id.vip_lock);
        editButton = findViewById(R.id.vip_edit);

        // both need the loaded details, so they stay off until showDetails
        lockButton.setEnabled(false);
        editButton.setEnabled(false);
        lockButton.setOnClickListener(view -> presenter.toggleLock());
        editButton.setOnClickListener(view -> presenter.requestEdit());

        vipId = getIntent().getStringExtra("vip-id");
        presenter = new VipDetailsPresenter(this, this, vipId);
        // onConfirm here and onCancel in onDestroy tie the presenter's life to the activity's.
        presenter.onConfirm();
        // A null or empty id skips loading and goes straight to the error path.
        if (TextUtils.isEmpty(vipId)) {
            presenter.showError();
        } else {
            presenter.loadDetails();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onCancel();
        super.onDestroy();
    }

    @Override
    public void showDetails(VipDetails details) {
        final String money = getString(R.string.money);
        phoneNumber.setText(details.phoneNumber);
        cardNumber.setText(details.cardNumber);
        nickname.setText(details.nickname);
        vipLevel.setText(details.vipLevelName);
        // A non-empty discount replaces the privilege text.
        privilege.setText(!TextUtils.isEmpty(details.discount) ? details.discount : details.privilege);
        birthday.setText(details.birthday);
        startDate.setText(details.startDate);
        // Amounts are shown as the money string followed by the value; a null consumingAmount is
        // shown as the money string plus "0".
        totalBalance.setText(money + details.totalBalance);
        offlineBalance.setText(money + details.offlineBalance);
        onlineBalance.setText(money + details.onlineBalance);
        points.setText(String.valueOf(details.usableConsumingPoints));
        consumingCount.setText(String.valueOf(details.consumingCount));
        consumingAmount.setText(money + (details.consumingAmount != null ? details.consumingAmount : "0"));
        lastConsumingTime.setText(details.lastConsumingTime);
        // Enabled only now, once a member is loaded; a later reload through the editor leaves them
        // on.
        lockButton.setEnabled(true);
        editButton.setEnabled(true);
    }

    @Override
    public void setLocked(boolean locked) {
        // The state label names the current state, while the button offers the opposite action, so
        // a locked member shows the unlock button.
        lockState.setText(locked ? R.string.vip_state_locked : R.string.vip_state_normal);
        lockButton.setText(locked ? R.string.vip_unlock : R.string.vip_lock);
    }

    @Override
    public void updateLockStatus(boolean locked) {
        setLocked(locked);
        // Does the same as setLocked and adds a toast naming the new state.
        ToastUtil.show(this, locked ? R.string.hint_vip_locked : R.string.hint_vip_unlocked);
    }

    /**
     * Without a usable member id there is nothing to show, so the screen closes.
     */
    @Override
    public void showError(String vipId) {
        ToastUtil.show(this, R.string.hint_vip_search_no_result);
        // The screen closes right after the toast.
        finish();
    }

    @Override
    public void openEditor(VipDetails details) {
        VipInfoModificationDialog dialog = VipInfoModificationDialog.newInstance(vipId);
        // When the dialog reports an update, the details load again, which runs showDetails and
        // refreshes every field.
        dialog.setOnUpdateListener(() -> presenter.loadDetails());
        // The "vip-info" tag identifies this dialog in the fragment manager.
        dialog.show(getSupportFragmentManager(), "vip-info");
    }
}
