/*
 * Draws a horizontal divider under each visible RecyclerView item, grey and one unit wide unless a
 * colour and width are given.
 */
package com.zx.cy.view.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {
  @ColorInt
  private static final int DEFAULT_COLOR = 0xFFA9A9A9;
  private static final int DEFAULT_WIDTH = 1;

  private Paint paint = new Paint();

  public LineDividerDecoration() {
    this(DEFAULT_COLOR, DEFAULT_WIDTH);
  }

  public LineDividerDecoration(@ColorInt int color, int widthDp) {
    paint.setColor(color);
    // The value goes to setStrokeWidth unchanged, so it is applied in canvas pixels.
    paint.setStrokeWidth(widthDp);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // one line along the bottom edge of every visible child
    for (int i = 0; i < parent.getChildCount(); i++) {
      // Each line spans the full RecyclerView width at the child's bottom edge; because it is
      // drawn in onDraw, it sits beneath the item views.
      int y = parent.getChildAt(i).getBottom();
      c.drawLine(0, y, parent.getWidth(), y, paint);
    }
  }
}
