/*
 * Connects RemarkActivity's annotated fields and its confirm handler to the views of a layout, and
 * undoes that in unbind. The constructor fills every field of the target at once, so the activity
 * must have set its content view before binding. unbind may run only once.
 */
package com.zx.cy.view.remark;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class RemarkActivity_ViewBinding implements Unbinder {
    private RemarkActivity target;

    private View affirmView;

    public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field in the quoted text if the id is missing
        // or the view has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.article, "field 'categoryList'", RecyclerView.class);
        target.remarkList = Utils.findRequiredViewAsType(source, R.id.details, "field 'remarkList'", RecyclerView.class);

        affirmView = Utils.findRequiredView(source, R.id.affirm, "method 'onConfirmClick'");
        // The debouncing listener keeps a burst of taps from calling onConfirmClick several times.
        affirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind hit the check above.
        this.target = null;

        // Clearing the fields and the click listener stops the activity and the button from
        // holding each other after unbinding.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.remark = null;
        target.categoryList = null;
        target.remarkList = null;

        affirmView.setOnClickListener(null);
        affirmView = null;
    }
}
