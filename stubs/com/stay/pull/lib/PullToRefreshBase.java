// Stand-in for com.stay.pull.lib.PullToRefreshBase (a pull-to-refresh library fork that is not served):
// a container around a scrolling view; pulling down past the threshold starts a header refresh, pulling
// up at the end starts a footer refresh (next page); both call OnRefreshListener.onRefresh().
package com.stay.pull.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, HEADER_REFRESHING = 3, FOOTER_REFRESHING = 4;

    protected final T refreshableView;
    private final FrameLayout contentWrapper;
    private final TextView headerView;
    private final TextView footerView;
    private OnRefreshListener onRefreshListener;
    private int state = IDLE;
    private float downY;
    private boolean noMore;
    private boolean onlyPullDown;
    private long lastUpdateTime;
    private String pullLabel = "下拉刷新";
    private String releaseLabel = "松开刷新";
    private String refreshingLabel = "正在加载...";
    private final int touchSlop;
    private final int threshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = makeIndicator(context);
        footerView = makeIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        contentWrapper = new FrameLayout(context);
        contentWrapper.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
        addView(headerView, new LayoutParams(-1, 0));
        addView(contentWrapper, new LayoutParams(-1, 0, 1f));
        addView(footerView, new LayoutParams(-1, 0));
    }

    private static TextView makeIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    /** Builds the wrapped scrolling view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view is scrolled to its top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the wrapped view is scrolled to its end. */
    protected abstract boolean isReadyForPullUp();

    /** True when the wrapped view holds no rows (pull-up is then refused in pull-down-only mode). */
    protected boolean isContentEmpty() {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Shows the given view in place of the wrapped view while it has no content. */
    public void setEmptyView(View emptyView) {
        for (int i = contentWrapper.getChildCount() - 1; i > 0; i--) contentWrapper.removeViewAt(i);
        if (emptyView == null) return;
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        contentWrapper.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        applyEmptyView(emptyView);
    }

    /** Links the empty view to the wrapped view; lists and grids toggle it themselves. */
    protected void applyEmptyView(View emptyView) {
        emptyView.setVisibility(GONE);
    }

    /** With true, pulling up shows that there is nothing more to load instead of refreshing. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /** With true, pull-up is offered only once the wrapped view has content. */
    public void setRefreshingOnlyPULL_DOWN(boolean onlyPullDown) {
        this.onlyPullDown = onlyPullDown;
    }

    public void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }

    public void setPullLabel(String label) {
        pullLabel = label;
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
    }

    public void setImageDrawable_HeaderLayout(int resId) {
        headerView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setImageDrawable_FooterLayout(int resId) {
        footerView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public boolean isHeaderRefreshing() {
        return state == HEADER_REFRESHING;
    }

    public boolean isFooterRefreshing() {
        return state == FOOTER_REFRESHING;
    }

    public boolean isRefreshing() {
        return isHeaderRefreshing() || isFooterRefreshing();
    }

    /** Ends a header or footer refresh and hides its indicator. */
    public void onRefreshComplete() {
        // Both indicators collapse at once in this stub, whereas the pull-to-refresh library
        // scrolls the header or footer back with an animation.
        state = IDLE;
        setIndicatorHeight(headerView, 0);
        setIndicatorHeight(footerView, 0);
    }

    private boolean pullUpAllowed() {
        return !onlyPullDown || !isContentEmpty();
    }

    /** Starts a pull when the finger moved past the slop toward a ready edge. */
    private boolean detectPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && isReadyForPullDown()) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && isReadyForPullUp() && pullUpAllowed()) {
            state = PULLING_UP;
        }
        return state == PULLING_DOWN || state == PULLING_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                return state == IDLE && detectPull(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing()) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // reached only when no child took the touch: pulling still works on empty space
            downY = ev.getY();
            state = IDLE;
            return true;
        }
        if (state == IDLE && (action != MotionEvent.ACTION_MOVE || !detectPull(ev))) return true;
        boolean down = state == PULLING_DOWN;
        float distance = Math.max(0, down ? ev.getY() - downY : downY - ev.getY()) / 2;
        TextView indicator = down ? headerView : footerView;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                setIndicatorHeight(indicator, (int) distance);
                if (!down && noMore) {
                    indicator.setText("没有更多数据了");
                } else {
                    indicator.setText(labelWithTime(distance >= threshold ? releaseLabel : pullLabel, down));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) {
                    startRefresh(down);
                } else {
                    onRefreshComplete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
        return true;
    }

    private void startRefresh(boolean header) {
        state = header ? HEADER_REFRESHING : FOOTER_REFRESHING;
        TextView indicator = header ? headerView : footerView;
        if (!header && noMore) {
            indicator.setText("没有更多数据了");
        } else {
            indicator.setText(labelWithTime(refreshingLabel, header));
        }
        setIndicatorHeight(indicator, threshold);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        } else {
            onRefreshComplete();
        }
    }

    private CharSequence labelWithTime(String label, boolean header) {
        if (!header || lastUpdateTime <= 0) return label;
        return label + "\n最后更新: "
                + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastUpdateTime));
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
    }
}
