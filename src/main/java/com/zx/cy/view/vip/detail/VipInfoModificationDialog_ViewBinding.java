/*
 * Connects VipInfoModificationDialog to its inflated layout by ButterKnife's generated-binding
 * pattern: the constructor finds each required view by id, casts it, and stores it in the dialog's
 * fields. The birthday field, cancel button and confirm button also get debouncing click listeners
 * that call the dialog's handler methods. These three views are kept so that unbind can detach
 * their listeners. unbind clears every field and can run only once.
 */
package com.zx.cy.view.vip.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipInfoModificationDialog_ViewBinding implements Unbinder {
  private VipInfoModificationDialog target;

  /**
   * The clickable views are kept here because unbind must remove their listeners.
   */
  private View birthdayView;

  private View cancelView;

  private View confirmView;

  public VipInfoModificationDialog_ViewBinding(VipInfoModificationDialog target, View source) {
    this.target = target;

    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.physicalNumber = Utils.findRequiredViewAsType(source, R.id.physical_number, "field 'physicalNumber'", EditText.class);
    target.vipNickname = Utils.findRequiredViewAsType(source, R.id.vip_nickname, "field 'vipNickname'", EditText.class);
    target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", EditText.class);
    target.identityCard = Utils.findRequiredViewAsType(source, R.id.identity_card, "field 'identityCard'", EditText.class);
    target.mailbox = Utils.findRequiredViewAsType(source, R.id.mailbox, "field 'mailbox'", EditText.class);
    View view;
    // One view acts as both the birthday field and its click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.vip_birthday, "field 'vipBirthday' and method 'birthdayClick'");
    target.vipBirthday = Utils.castView(view, R.id.vip_birthday, "field 'vipBirthday'", EditText.class);
    birthdayView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens at most one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthdayClick();
      }
    });
    target.vipCards = Utils.findRequiredViewAsType(source, R.id.vip_cards, "field 'vipCards'", RecyclerView.class);
    // Cancel and confirm are bound only as click targets and are not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.vip_cancel, "method 'cancelListener'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'confirmListener'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmListener();
      }
    });
  }

  @Override
  public void unbind() {
    VipInfoModificationDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.physicalNumber = null;
    target.vipNickname = null;
    target.vipName = null;
    target.identityCard = null;
    target.mailbox = null;
    target.vipBirthday = null;
    target.vipCards = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach a
    // dialog that is gone.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
