/*
 * ButterKnife binding for VoiceSettingActivity that fills only its toolbar and title fields; the
 * radio buttons and save text are found separately in bindViews.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VoiceSettingActivity_ViewBinding implements Unbinder
{
    private VoiceSettingActivity target;

    /**
     * Each lookup throws if the view is missing or of another type, naming the field in the
     * message.
     */
    public VoiceSettingActivity_ViewBinding(VoiceSettingActivity target, View source)
    {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        VoiceSettingActivity target = this.target;
        // Clearing target first makes a second unbind fail this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
