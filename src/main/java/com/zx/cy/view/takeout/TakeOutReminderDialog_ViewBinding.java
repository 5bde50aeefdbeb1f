/*
 * Binds the reminder dialog's confirm and cancel text views, spinner and input field by id from
 * the inflated layout. Taps on the two text views are routed to consentClick and cancelClick. Each
 * lookup throws if the id is missing or the view has the wrong type, and the quoted description
 * names the field in that error. unbind reverses all of it.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutReminderDialog_ViewBinding implements Unbinder {
  private TakeOutReminderDialog target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View consentView;

  private View cancelView;

  public TakeOutReminderDialog_ViewBinding(final TakeOutReminderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reminder_consent, "field 'reminderConsent' and method 'consentClick'");
    target.reminderConsent = Utils.castView(view, R.id.reminder_consent, "field 'reminderConsent'", TextView.class);
    consentView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before its previous tap
    // has been handled, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.consentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_cancel, "field 'reminderCancel' and method 'cancelClick'");
    target.reminderCancel = Utils.castView(view, R.id.reminder_cancel, "field 'reminderCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.inputReminders = Utils.findRequiredViewAsType(source, R.id.input_reminders, "field 'inputReminders'", EditText.class);
  }

  @Override
  public void unbind() {
    TakeOutReminderDialog target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderConsent = null;
    target.reminderCancel = null;
    target.spinner = null;
    target.inputReminders = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the fragment can
    // be collected after its view is gone.
    consentView.setOnClickListener(null);
    consentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
