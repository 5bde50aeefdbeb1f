/*
 * Wires SettingActivity's host, port, toolbar and title fields to views found by id, and routes
 * clicks on the save view to its save method. unbind clears the four fields, detaches the click
 * listener and drops the save view, and it throws if called twice.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;
    private View saveView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.urlEditText = Utils.findRequiredViewAsType(source, R.id.setting_url, "field 'urlEditText'", EditText.class);
        target.portEditText = Utils.findRequiredViewAsType(source, R.id.setting_port, "field 'portEditText'", EditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
        // The description names the bound method, so a missing view reports which binding failed.
        saveView = Utils.findRequiredView(source, R.id.setting_save, "method 'save'");
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap runs save once.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.urlEditText = null;
        target.portEditText = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
