/*
 * Shows a non-cancellable dialog that asks for a single value, by default a decimal number, and
 * hands the typed text to a callback. newInstance stores the title in the arguments but sets the
 * callback and input type directly on the fragment. onCreateDialog builds the view and applies the
 * input type, and onResume rewires the confirm button to validate the text before calling back and
 * dismissing.
 */
package com.zx.cy.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

public class CountInputDialog extends DialogFragment implements DialogInterface.OnClickListener {
  /**
   * Kept as a plain field rather than in the arguments, so a fragment re-created by the system
   * from its arguments has no callback.
   */
  private OnCountSetListener callback;
  private MaterialEditText countInput;

  /**
   * Decimal-number input by default; newInstance replaces it, and onCreateDialog is the only place
   * it reaches the field.
   */
  private int inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;

  public CountInputDialog() {
    setCancelable(false);
  }

  public static CountInputDialog newInstance(String title,
                                             OnCountSetListener callback) {
    // Uses the same decimal-number type as the field default.
    return newInstance(title, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER, callback);
  }

  public static CountInputDialog newInstance(String title,
                                             int inputType,
                                             OnCountSetListener callback) {
    CountInputDialog fragment = new CountInputDialog();
    fragment.setStyle(1, 0);

    Bundle args = new Bundle();
    args.putString("title", title);
    fragment.setArguments(args);

    fragment.setCallback(callback);
    fragment.setInputType(inputType);

    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    // Wired after show because the button exists only then; with its listener replaced, confirm
    // dismisses only after validation passes.
    if (dialog != null && dialog instanceof AlertDialog) {
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
          .setOnClickListener(v -> {
            String text = countInput.getText().toString();
            // Empty text or a lone "." shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(text) || text.equals(".")) {
              ToastUtil.show(getContext(), R.string.hint_count_null);
              return;
            }
            // The raw text is passed unparsed; a null callback still dismisses.
            if (callback != null) {
              callback.onCountSet(countInput.getText().toString());
            }
            dismiss();
          });
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
        .create();
    dialog.setTitle(getArguments().getString("title"));

    Resources resources = getResources();
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_confirm), this);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), this);

    View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_count_setting, null);
    countInput = contentView.findViewById(R.id.count);
    dialog.setView(contentView);

    dialog.setOnShowListener(dialog1 -> {
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      // The keyboard is toggled when the dialog appears, skipped if the service is unavailable.
      if (inputMethodManager != null) {
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });

    // 限制输入格式
    countInput.setInputType(inputType);

    return dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  public void setCallback(OnCountSetListener callback) {
    this.callback = callback;
  }

  /**
   * Takes effect only if called before onCreateDialog, which is where the type is applied to the
   * field.
   */
  public void setInputType(int inputType) {
    this.inputType = inputType;
  }

  public interface OnCountSetListener {
    void onCountSet(String result);
  }
}
