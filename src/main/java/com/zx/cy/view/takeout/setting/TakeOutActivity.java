/*
 * Shows the take-out binding settings screen: toolbar actions, two platform open/close switches,
 * two platform buttons and a print checkbox. Clicks are handed to TakeOutPresenter, which calls
 * the server and reports back through the View2 callbacks; those callbacks write the new status
 * into Global.store and relabel the switches. The statuses in Global.store drive the switch labels
 * and visibility: 1 shows the open label, any other value the closed label, and 4 hides the
 * switch. While the screen exists, a broadcast with TakeOutReceiver.bindingStatusAction re-reads
 * those statuses; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zx.cy.view.takeout.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.model.Global;
import com.zx.cy.view.takeout.TakeOutElemeDialog;
import com.zx.cy.view.takeout.TakeOutReceiver;

/**
 * Type 1 in every call below belongs to the meituan buttons and status, and type 2 to the eleme
 * ones.
 */
public class TakeOutActivity extends AppCompatActivity implements TakeOutSettingContract.View2 {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.meituan)
    protected Button meituan;
    @BindView(R.id.eleme)
    protected Button eleme;
    @BindView(R.id.meituan_switch)
    protected Button meituanSwitch;
    @BindView(R.id.eleme_switch)
    protected Button elemeSwitch;
    @BindView(R.id.print)
    protected CheckBox print;

    /**
     * Created anew each time the shop_no menu item is picked; kept so hideElemeDialog can dismiss
     * it after bindEleme succeeds.
     */
    private TakeOutElemeDialog elemeDialog;

    private TakeOutPresenter presenter;

    /**
     * Created once in onCreate and shown or dismissed by the presenter around open and close
     * requests.
     */
    private TakeOutShadeDialog shadeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out);
        // Must run before any bound field is touched; it also attaches the click handlers of both
        // switches.
        ButterKnife.bind(this);
        mToolbarTitle.setText("外卖绑定");
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        mToolbar.inflateMenu(R.menu.take_out_setting_menu);
        presenter = new TakeOutPresenter(this, this);
        // Creates the presenter's CompositeDisposable, so it has to run before onPause calls
        // onCancel.
        presenter.onConfirm();

        // The checkbox starts from the in-memory flag; each click writes the new value to the "SP"
        // preferences, then updates Global.TAKE_OUT_PRINT so other code sees it without re-reading
        // preferences.
        print.setChecked(Global.TAKE_OUT_PRINT);
        print.setOnClickListener(view -> {
                    SharedPreferences.Editor editor = getSharedPreferences("SP", 0).edit();
                    editor.putBoolean("TAKE_OUT_PRINT", print.isChecked());
                    editor.apply();
                    Global.TAKE_OUT_PRINT = print.isChecked();
                }
        );

        // shop_no opens a dialog whose entered text goes to bindEleme; remove_binding always
        // passes type 1; every item is reported as handled.
        mToolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (R.id.shop_no == id) {
                elemeDialog = TakeOutElemeDialog.newInstance();
                elemeDialog.show(getFragmentManager(), "take_out_eleme");
                elemeDialog.setListener(s -> presenter.bindEleme(s));
            } else if (R.id.remove_binding == id) {
                presenter.removeBinding(1);
            }
            return true;
        });
        // Sets the labels and visibility from whatever statuses Global.store already holds when
        // the screen opens.
        refreshSwitches();

        shadeDialog = TakeOutShadeDialog.newInstance();
        meituan.setOnClickListener(view -> {
            // The web page opens only at status 4, the same status that hides the switch; any
            // other status just shows a toast.
            if (Global.store.getMeituanStatus() == 4) {
                String url = "https://open-erp.meituan.com/storemap?developerId=YOUR_DEVELOPER_ID&businessId=2&ePoiId=" + Global.store.getPtuser_ids() + "&signKey=YOUR_SIGN_KEY";
                Intent intent = new Intent(this, TakeOutWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                ToastUtil.show(this, getResources().getString(R.string.binding_mei_tuan));
            }
        });
        eleme.setOnClickListener(view -> presenter.openElemeShop());

        IntentFilter filter = new IntentFilter(TakeOutReceiver.bindingStatusAction);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any subscriptions held by the presenter whenever the screen leaves the foreground.
        presenter.onCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Re-reads Global.store whenever the binding-status broadcast arrives, so switches change
     * without reopening the screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TakeOutReceiver.bindingStatusAction)) {
                refreshSwitches();
            }
        }
    };

    /**
     * Status 1 means open, so a click closes; any other value opens. Example: status 2 gives
     * openBusiness(1), and onOpenSuccess(1) then stores 1.
     */
    @OnClick
    void meiTuanSwitch() {
        if (Global.store.getMeituanStatus() != 1)
            openBusiness(1);
        else
            closeBusiness(1);
    }

    @OnClick
    void elemeSwitch() {
        if (Global.store.getElemeStatus() != 1)
            openBusiness(2);
        else
            closeBusiness(2);
    }

    private void openBusiness(int type) {
        presenter.openBusiness(Global.store.getPtuser_ids(), type);
    }

    private void closeBusiness(int type) {
        presenter.closeBusiness(type);
    }

    /**
     * Labels and visibility are decided separately: a status of 4 gets the closed label but also
     * hides the button.
     */
    private void refreshSwitches() {
        TakeOutActivity ctx = TakeOutActivity.this;
        Resources resources = ctx.getResources();
        String meituan;
        String eleme;
        if (Global.store.getMeituanStatus() == 1)
            meituan = resources.getString(R.string.mei_tuan_set_up_shop);
        else
            meituan = resources.getString(R.string.mei_tuan_close_the_store_for_the_night);
        if (Global.store.getElemeStatus() == 1)
            eleme = resources.getString(R.string.eleme_set_up_shop);
        else
            eleme = resources.getString(R.string.eleme_close_the_store_for_the_night);
        if (Global.store.getElemeStatus() == 4) {
            elemeSwitch.setVisibility(View.INVISIBLE);
        } else {
            elemeSwitch.setVisibility(View.VISIBLE);
        }
        if (Global.store.getMeituanStatus() == 4) {
            meituanSwitch.setVisibility(View.INVISIBLE);
        } else {
            meituanSwitch.setVisibility(View.VISIBLE);
        }
        meituanSwitch.setText(meituan);
        elemeSwitch.setText(eleme);
    }

    /**
     * Any type other than 1 updates the eleme status. Only the label changes here; the visibility
     * set by refreshSwitches stays as it was.
     */
    @Override
    public void onOpenSuccess(final int type) {
        TakeOutActivity context = TakeOutActivity.this;
        Resources resources = context.getResources();
        ToastUtil.show(context, resources.getString(R.string.open_the_success));
        if (type == 1) {
            Global.store.setMeituanStatus(1);
            meituanSwitch.setText(resources.getString(R.string.mei_tuan_set_up_shop));
        } else {
            Global.store.setElemeStatus(1);
            elemeSwitch.setText(resources.getString(R.string.eleme_set_up_shop));
        }
    }

    /**
     * Status 2 is written on close, so the next click on that switch opens again.
     */
    @Override
    public void onCloseSuccess(final int type) {
        if (shadeDialog != null)
            shadeDialog.dismiss();
        TakeOutActivity context = TakeOutActivity.this;
        Resources resources = context.getResources();
        ToastUtil.show(context, resources.getString(R.string.close_the_success));
        if (type == 1) {
            Global.store.setMeituanStatus(2);
            meituanSwitch.setText(resources.getString(R.string.mei_tuan_close_the_store_for_the_night));
        } else {
            Global.store.setElemeStatus(2);
            elemeSwitch.setText(resources.getString(R.string.eleme_close_the_store_for_the_night));
        }
    }

    /**
     * Shows the shade under a fixed tag; hiding is skipped if the dialog was never created.
     */
    @Override
    public void setShadeVisible(boolean v) {
        if (v) {
            shadeDialog.show(getFragmentManager(), "shadeDialog");
        } else {
            if (shadeDialog != null)
                shadeDialog.dismiss();
        }
    }

    @Override
    public void hideElemeDialog() {
        if (elemeDialog != null)
            elemeDialog.dismiss();
    }

}
