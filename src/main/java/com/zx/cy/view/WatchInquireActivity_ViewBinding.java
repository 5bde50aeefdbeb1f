/*
 * ButterKnife binding for WatchInquireActivity that fills its title, toolbar and recycler fields
 * from a source view and nulls them again on unbind.
 */
package com.zx.cy.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class WatchInquireActivity_ViewBinding implements Unbinder
{
    private WatchInquireActivity target;

    public WatchInquireActivity_ViewBinding(WatchInquireActivity target, View source)
    {
        this.target = target;
        // Each lookup checks the id and the view class and throws, naming the field, if either
        // does not match.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        WatchInquireActivity target = this.target;
        // target is cleared before the fields are nulled, so calling unbind a second time throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mToolbar = null;
        target.recycler = null;
    }
}
