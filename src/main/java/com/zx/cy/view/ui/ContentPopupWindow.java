/*
 * Wraps PopupWindow so a popup can be built from just a layout resource: the layout is inflated on
 * demand, and the window is focusable, sized to its content and given a transparent background.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ContentPopupWindow extends PopupWindow {
  private Context context;
  private int layoutId;

  public ContentPopupWindow(Context context, int layoutId) {
    super(context);
    // Both fields must be assigned before setContentView, because the override reads them.
    this.context = context;
    this.layoutId = layoutId;
    // A fresh window has no content view yet, so this passes null and the override inflates
    // layoutId.
    setContentView(getContentView());
    setFocusable(true);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    getBackground().setAlpha(0);
  }

  @Override
  public void setContentView(View contentView) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // A non-null view is used as given; only null triggers inflation.
    if (contentView == null) {
      contentView = inflater.inflate(layoutId, null);
    }
    super.setContentView(contentView);
  }

  @Override
  public View getContentView() {
    return super.getContentView();
  }
}
