/*
 * Hosts the app's screens in one fragment container under a shared toolbar, which fragments can
 * retitle, hide and give menus through the public methods. showTab is the single switch point: it
 * records currentTab, sets the title and replaces the fragment. The toolbar navigation button, the
 * back key and the "key-start-main-tab" intent extra all lead to tab 0. onCreate registers a
 * BringToFrontReceiver and initialises the speech handler; onDestroy unregisters the receiver and
 * disconnects MQTT.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.fragment.CashFragment;
import com.zx.cy.fragment.PageFragment;
import com.zx.cy.fragment.TableFragment;
import com.zx.cy.fragment.TeamFragment;
import com.zx.cy.fragment.MessageTabFragment;
import com.zx.cy.util.SpeechHandler;
import com.zx.cy.receiver.BringToFrontReceiver;

public class MainActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    /**
     * The value -1 matches no tab, so the same-tab guard does not skip the first showTab(0) in
     * onCreate.
     */
    private int currentTab = -1;
    private BringToFrontReceiver bringToFrontReceiver;


    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener((v) -> {
            showTab(0);
        });

        // The receiver registered here is unregistered in onDestroy, so registration and
        // unregistration stay paired per instance.
        if (bringToFrontReceiver == null) {
            bringToFrontReceiver = new BringToFrontReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("neal.pushtest.action.BringToFront");
        // Android 13+ wants the export flag (required when targeting 34); the sender is this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(bringToFrontReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bringToFrontReceiver, intentFilter);
        }

        // Only the application context is passed, so the singleton receives no reference to this
        // activity.
        SpeechHandler.getInstance().init(getApplicationContext());
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String EXIT_APP = "key-finish";

        // The exit extra is checked first and returns at once, so an intent that finishes the
        // activity never also switches tabs.
        if (intent.getBooleanExtra(EXIT_APP, false)) {
            finish();
            return;
        }

        boolean needStartFromTab0 = intent.getBooleanExtra("key-start-main-tab", false);
        if (needStartFromTab0) {
            showTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (bringToFrontReceiver != null) {
            unregisterReceiver(bringToFrontReceiver);
        }

        // MqttManager is disconnected when this activity is destroyed, before super.onDestroy
        // runs.
        MqttManager.getInstance().disconnect();
        super.onDestroy();
    }

    public void setToolbarTitle(String text) {
        mToolbarTitle.setText(text);
    }

    public void setToolbarVisible(boolean visible) {
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumedKey;
        // Only the first back event is handled here; repeats from a held key fall through to
        // super. Back from any tab but 0 returns to tab 0. From tab 0 it opens the home screen and
        // leaves this activity alive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentTab != 0) {
                showTab(0);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            consumedKey = true;
        } else {
            consumedKey = super.onKeyDown(keyCode, event);
        }
        return consumedKey;
    }

    public void showTab(int tabIndex) {
        // Reselecting the current tab does nothing, so its fragment is not rebuilt.
        if (tabIndex == currentTab) {
            return;
        }

        // currentTab is set before the branch, so tab 4 or an index outside 0 to 6 is recorded
        // while the previous fragment and title stay. Tab 0 leaves the title unchanged. Tabs 2 and
        // 5 share a title but build TableFragment with 0 and 1.
        currentTab = tabIndex;
        if (tabIndex == 0) {
            showFragment(new PageFragment());
        } else if (tabIndex == 1) {
            setToolbarTitle(getString(R.string.title_message));
            showFragment(new MessageTabFragment());
        } else if (tabIndex == 2) {
            setToolbarTitle(getString(R.string.title_table));
            showFragment(TableFragment.newInstance(0));
        } else if (tabIndex == 3) {
            setToolbarTitle(getString(R.string.title_queue));
            showFragment(new TeamFragment());
        } else if (tabIndex == 4) {
            // Tab 4 shows no fragment.
        } else if (tabIndex == 5) {
            setToolbarTitle(getString(R.string.title_table));
            showFragment(TableFragment.newInstance(1));
        } else if (tabIndex == 6) {
            setToolbarTitle(getString(R.string.title_cash));
            showFragment(CashFragment.newInstance(1));
        }
    }

    /**
     * A null fragment is ignored. Otherwise the container's current fragment is replaced, and
     * commit applies the change asynchronously, not by the time this returns.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.commit();
        }
    }

    /**
     * inflateMenu adds to the items already present, so call clearMenu before setting a different
     * menu.
     */
    public void setMenu(int menuId, Toolbar.OnMenuItemClickListener menuItemListener) {
        mToolbar.inflateMenu(menuId);
        mToolbar.setOnMenuItemClickListener(menuItemListener);
    }

    public void clearMenu() {
        mToolbar.setOnMenuItemClickListener(null);
        mToolbar.getMenu().clear();
    }

    /**
     * Returns null when the current menu has no item with that id.
     */
    public MenuItem findMenuItem(final int itemId) {
        return mToolbar.getMenu().findItem(itemId);
    }
}
