// Stand-in for com.stay.pull.lib.PullToRefreshScrollView (library not served): a ScrollView with
// pull-to-refresh; pull-up is offered when the content is scrolled to its end.
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Layout attributes are ignored here; the library passes them to its ScrollView.
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = refreshableView.getChildAt(0);
        return child == null || refreshableView.getScrollY() + refreshableView.getHeight() >= child.getHeight();
    }

    @Override
    protected boolean isContentEmpty() {
        return refreshableView.getChildCount() == 0;
    }
}
