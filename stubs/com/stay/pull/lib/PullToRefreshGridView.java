// Stand-in for com.stay.pull.lib.PullToRefreshGridView (library not served): a GridView with pull-to-refresh;
// the layout's android:numColumns applies to the wrapped grid.
package com.stay.pull.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Only numColumns is read from the layout here; the library gives its grid all layout
        // attributes.
        GridView gridView = new GridView(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
            gridView.setNumColumns(a.getInt(0, 1));
            a.recycle();
        }
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
