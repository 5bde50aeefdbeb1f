/*
 * Provides an ImageView that can be placed at a given point. Both point setters move the view by
 * setting its X and Y properties to the point's coordinates, which are in the parent's coordinate
 * space.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FakeAddImageView extends ImageView {
    private PointF pointF;

    public FakeAddImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FakeAddImageView(Context context) {
        super(context);
    }

    public FakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the view only; the pointF field is not assigned here.
     */
    public void setMPointF(PointF pointF) {
        this.setX(pointF.x);
        this.setY(pointF.y);
    }

    public PointF getmPointF() {
        return pointF;
    }

    public void setmPointF(PointF mPointF) {
        this.setX(mPointF.x);
        this.setY(mPointF.y);
    }
}
