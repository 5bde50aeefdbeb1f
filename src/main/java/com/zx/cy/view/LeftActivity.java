/*
 * Lists the settings entries on one screen. Every entry view shares this activity as its click
 * listener, and onClick routes by view id to the matching settings activity. Logout is the
 * exception: it goes through a confirmation dialog first. This activity stays open under the
 * screens it starts; only a confirmed logout finishes it.
 */
package com.zx.cy.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.view.setting.ModifyPasswordActivity;
import com.zx.cy.view.takeout.setting.TakeOutActivity;

/**
 * Settings hub opened from the home grid: leads to the settings screens and to logout.
 */
public class LeftActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_setting);

        // Every id registered here needs a case in onClick; an id without one is ignored by the
        // switch.
        findViewById(R.id.left_sound).setOnClickListener(this);
        findViewById(R.id.left_voice).setOnClickListener(this);
        findViewById(R.id.left_watch).setOnClickListener(this);
        findViewById(R.id.left_password).setOnClickListener(this);
        findViewById(R.id.left_takeout).setOnClickListener(this);
        findViewById(R.id.left_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_sound:
                startActivity(new Intent(this, SoundSettingActivity.class));
                break;
            case R.id.left_voice:
                startActivity(new Intent(this, VoiceSettingActivity.class));
                break;
            case R.id.left_watch:
                startActivity(new Intent(this, WatchInquireActivity.class));
                break;
            case R.id.left_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.left_takeout:
                startActivity(new Intent(this, TakeOutActivity.class));
                break;
            case R.id.left_logout:
                confirmLogout();
                break;
        }
    }

    // Asks first; logging out clears the session and opens the login screen.
    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.hint_logout_confirm)
                .setPositiveButton(R.string.btn_confirm, (DialogInterface dialog, int which) -> {
                    // Runs only from the confirm button; cancelling or dismissing the dialog
                    // leaves the user logged in.
                    SessionManager.getInstance().logout(LeftActivity.this, true);
                    // Closes this settings screen after logout, so going back does not return to
                    // it.
                    finish();
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
