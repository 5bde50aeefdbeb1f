/*
 * Draws a pill-shaped count label and lays it over another view. The constructor fixes its look
 * and starts it hidden, and setBadgeCount changes text and visibility together. setTargetView
 * places the badge in a FrameLayout with the target, and setBadgeGravity and setBadgeMargin then
 * adjust its place inside that frame.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge laid over a target view; a count of 0 or less hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // FrameLayout parameters are required because setBadgeGravity and setBadgeMargin cast to
        // them; the default gravity puts the badge in the frame's top-right corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dp(5), dp(1), dp(5), dp(1));
        float r = dp(9);
        // The eight values are the x and y radii of the four corners, so every corner rounds by 9
        // dp.
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(Color.parseColor("#d3321b"));
        setBackground(background);
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The number is set even for 0 or negative counts, but the badge is then gone, so a "0" is
        // never seen.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    /**
     * Puts the badge over the target: a target inside a FrameLayout gets the badge added beside it,
     * any other target is first wrapped in a new FrameLayout at its place. May be called again with
     * the same target.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge first leaves any earlier frame; this is
        // what makes a repeat call move the badge instead of failing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The new frame takes the target's old index and layout parameters, so it fills the
            // target's exact slot, and the target then fills the frame. A target with no parent
            // gets no badge.
            int index = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(targetParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result, e.g. 5 dp at density 1.5 is 7.5, which
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
