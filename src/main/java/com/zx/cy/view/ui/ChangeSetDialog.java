/*
 * Shows a non-cancellable dialog for viewing and setting the till's small change. Each onResume
 * loads the current amount and duty person from the API into an input that starts locked. The
 * reset button unlocks and focuses the input, and confirm either closes the dialog or posts the
 * new amount. Whether the input has focus acts as the edit-mode flag shared by the button handlers
 * and submitChange, and requests are collected in one CompositeDisposable.
 */
package com.zx.cy.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.bean.Deposit;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.ToastUtil;

public class ChangeSetDialog extends DialogFragment implements DialogInterface.OnClickListener {
  private MaterialEditText changeInput;
  private TextView dutyPersonnelText;
  private TextView cashierText;

  /**
   * Last amount loaded from the server; written back into the input when a submit fails.
   */
  private String smallChange;
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public ChangeSetDialog() {
    setCancelable(false);
  }

  public static ChangeSetDialog newInstance() {
    ChangeSetDialog fragment = new ChangeSetDialog();
    fragment.setStyle(1, 0);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the fields are refreshed each time the dialog returns to the
    // foreground.
    disposables.add(ApiClient.getInstance().getApi()
        .getChange(Global.getClientId())
        .compose(new IoMainTransformer<>())
        .map(result -> (Deposit) result.data)
        .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
          @Override
          public void onNext(Object o) {
            bindDeposit((Deposit) o);
          }

          public void bindDeposit(Deposit deposit) {
            // The loaded amount is kept before being displayed so a later failed submit can roll
            // back to it.
            smallChange = deposit.getSmall_change();
            changeInput.setText(deposit.getSmall_change());
            dutyPersonnelText.setText(deposit.getDuty_personnel());
          }
        }));

    Dialog dialog = getDialog();
    // The buttons exist only after the dialog is shown; replacing their listeners removes the
    // default dismiss, so neither button closes the dialog by itself.
    if (dialog != null && dialog instanceof AlertDialog) {
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
          .setOnClickListener(v -> {
            String text = changeInput.getText().toString();
            // Empty text or a lone decimal point is rejected with a toast before anything is sent.
            if (TextUtils.isEmpty(text) || text.equals(".")) {
              ToastUtil.show(getContext(), R.string.hint_set_change_null);
              return;
            }
            submitChange();
          });
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE)
          .setOnClickListener(v -> {
            // Reset acts only while the input is unfocused: it unlocks the field, focuses it and
            // toggles the keyboard, which puts the dialog into edit mode.
            if (!changeInput.isFocused()) {
              setInputEnabled(true);
              changeInput.requestFocus();
              InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
              inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
          });
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
        .create();

    Resources resources = getResources();
    dialog.setTitle(resources.getString(R.string.title_set_change));
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_confirm), this);
    // The negative button is labelled as reset rather than cancel; its behaviour is set in
    // onResume.
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_reset), this);

    View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_count_setting, null);
    changeInput = contentView.findViewById(R.id.count);

    dutyPersonnelText = contentView.findViewById(R.id.current_cashier);
    cashierText = contentView.findViewById(R.id.textView36);
    cashierText.setVisibility(View.VISIBLE);
    dutyPersonnelText.setVisibility(View.VISIBLE);

    // The input starts locked, so the loaded amount is read-only until reset is pressed.
    setInputEnabled(false);

    dialog.setView(contentView);

    return dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  private void submitChange() {
    // An unfocused input means the dialog is not in edit mode, so confirm just closes it without a
    // request.
    if (!changeInput.isFocused()) {
      dismiss();
    } else {
      // Sends the user id, real name, typed amount and client id; only completion or error
      // matters, so any emitted items are ignored.
      disposables.add(ApiClient.getInstance().getApi()
          .setChange(Global.user.getUserID(),
              Global.user.getRealName(),
              changeInput.getText().toString(),
              Global.getClientId())
          .compose(new IoMainTransformer<>())
          .ignoreElements()
          .doOnError(o -> {
            // On error the field is put back to the last loaded value and locked again.
            changeInput.setText(smallChange);
            setInputEnabled(false);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          })
          .subscribeWith(new ErrorHandlingObserver(getContext()) {
            @Override
            public void onComplete() {
              // On success the dialog stays open; the input is locked again and the keyboard
              // toggled, which leaves edit mode.
              ChangeSetDialog.this.setInputEnabled(false);
              InputMethodManager inputMethodManager = (InputMethodManager) ChangeSetDialog.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
              inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
          }));
    }
  }

  /**
   * Locks or unlocks the input through its focusability; does nothing while the view is not yet
   * bound.
   */
  private void setInputEnabled(boolean enabled) {
    if (changeInput != null) {
      changeInput.setFocusable(enabled);
      changeInput.setFocusableInTouchMode(enabled);
    }
  }
}
