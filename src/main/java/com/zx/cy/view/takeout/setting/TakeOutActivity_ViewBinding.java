/*
 * Connects the views of TakeOutActivity's layout to its fields and routes clicks on the two
 * switches to meiTuanSwitch and elemeSwitch. unbind reverses all of this and may run only once.
 */
package com.zx.cy.view.takeout.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutActivity_ViewBinding implements Unbinder {
  private TakeOutActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View meituanSwitchView;

  private View elemeSwitchView;

  /**
   * Each lookup throws if the id is missing or has the wrong type; the quoted text names the field
   * in that error.
   */
  public TakeOutActivity_ViewBinding(final TakeOutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.meituan = Utils.findRequiredViewAsType(source, R.id.meituan, "field 'meituan'", Button.class);
    target.eleme = Utils.findRequiredViewAsType(source, R.id.eleme, "field 'eleme'", Button.class);
    // The switch is fetched as a plain View first, so one lookup serves both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.meituan_switch, "field 'meituanSwitch' and method 'meiTuanSwitch'");
    target.meituanSwitch = Utils.castView(view, R.id.meituan_switch, "field 'meituanSwitch'", Button.class);
    meituanSwitchView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meiTuanSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.eleme_switch, "field 'elemeSwitch' and method 'elemeSwitch'");
    target.elemeSwitch = Utils.castView(view, R.id.eleme_switch, "field 'elemeSwitch'", Button.class);
    elemeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.elemeSwitch();
      }
    });
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TakeOutActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.meituan = null;
    target.eleme = null;
    target.meituanSwitch = null;
    target.elemeSwitch = null;
    target.print = null;

    // Removing the listeners stops the views from holding onto the activity through the click
    // callbacks.
    meituanSwitchView.setOnClickListener(null);
    meituanSwitchView = null;
    elemeSwitchView.setOnClickListener(null);
    elemeSwitchView = null;
  }
}
