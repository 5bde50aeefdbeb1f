/*
 * Connects TakeOutWebViewActivity's WebView and ProgressBar fields to their views in the layout
 * and clears them again in unbind. Each lookup throws if its view is missing, and unbind throws if
 * called a second time.
 */
package com.zx.cy.view.takeout.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutWebViewActivity_ViewBinding implements Unbinder {
  private TakeOutWebViewActivity target;

  public TakeOutWebViewActivity_ViewBinding(TakeOutWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.take_out_web, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TakeOutWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
