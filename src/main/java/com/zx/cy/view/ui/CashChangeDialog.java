/*
 * Shows a modal cash-payment dialog that displays the order total, lets the cashier type the
 * amount received and updates the change due as they type. newInstance stores the total in the
 * arguments, and onCreateDialog builds the AlertDialog and reads the total back. A TextWatcher
 * recomputes the change on every edit, and onResume rewires the confirm button so the parsed
 * amount goes to the registered listener. Back presses and outside taps do not close it, while the
 * cancel button keeps its default dismissing behaviour.
 */
package com.zx.cy.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

import java.math.BigDecimal;

public class CashChangeDialog extends DialogFragment implements DialogInterface.OnClickListener {
  protected TextView changeText;
  protected MaterialEditText receivedInput;

  /**
   * Order total, rounded half-up to two decimals in onCreateDialog; the watcher subtracts from it,
   * so it must be set before any text is entered.
   */
  private BigDecimal totalAmount;

  private OnAmountConfirmListener confirmListener;

  public CashChangeDialog() {
    setCancelable(false);
  }

  public static CashChangeDialog newInstance(double totalAmount) {
    CashChangeDialog fragment = new CashChangeDialog();
    fragment.setStyle(1, 0);

    Bundle args = new Bundle();
    // The total travels in the arguments so it survives fragment re-creation; onCreateDialog reads
    // it back under the same key.
    args.putDouble("key-total", totalAmount);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    // The button exists only once the dialog is shown, hence the wiring here. Replacing its
    // listener drops the default dismiss, so confirming leaves the dialog open, and with no
    // listener set the click does nothing.
    if (dialog != null && dialog instanceof AlertDialog) {
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
          .setOnClickListener(v -> {
            if (confirmListener != null) {
              try {
                // Unparseable text, such as an empty field or a lone ".", shows a toast instead of
                // reaching the listener.
                confirmListener.onAmountConfirmed(Double.parseDouble(
                    receivedInput.getText().toString()));
              } catch (NumberFormatException e) {
                ToastUtil.show(getContext(), R.string.hint_invalid_input);
                e.printStackTrace();
              }
            }
          });
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Example: a total of 18.5 becomes 18.50 and is displayed as "18.50".
    totalAmount = new BigDecimal(getArguments().getDouble("key-total")).setScale(2, BigDecimal.ROUND_HALF_UP);
    AlertDialog dialog = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
        .create();

    Resources resources = getResources();
    dialog.setTitle(resources.getString(R.string.title_cash_confirm));
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_confirm), this);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), this);

    View contentView = getActivity().getLayoutInflater().inflate(R.layout.cash_pay_confirm, null);
    dialog.setView(contentView);
    ((TextView) contentView.findViewById(R.id.total)).setText(totalAmount.toPlainString());

    changeText = contentView.findViewById(R.id.change);
    changeText.setText("0.0");

    receivedInput = contentView.findViewById(R.id.received);
    receivedInput.addTextChangedListener(new ChangeTextWatcher());

    // Toggles the soft keyboard as soon as the dialog appears so the amount can be typed right
    // away.
    dialog.setOnShowListener(dialog1 -> {
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    });

    return dialog;
  }

  /**
   * Both buttons are registered with this no-op handler; the negative one still dismisses by
   * default, and the positive one's listener is replaced in onResume.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  public void setOnAmountConfirmListener(OnAmountConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  class ChangeTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // For empty text the change is reset to 0.0; parsing the empty string then fails and the
      // method returns through the catch.
      if (s.length() <= 0) {
        changeText.setText("0.0");
      }

      BigDecimal receivedAmount;
      try {
        receivedAmount = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
      } catch (NumberFormatException e) {
        e.printStackTrace();
        return;
      }

      // Example with a total of 18.50: received "20" becomes 20.00 and the change shows "1.50";
      // received "10" is short, so the change stays "0.0".
      if (receivedAmount.compareTo(totalAmount) < 0) { // 实收小于合计
        changeText.setText("0.0");
      } else {
        changeText.setText(String.valueOf(receivedAmount.subtract(totalAmount)));
      }
    }
  }

  public interface OnAmountConfirmListener {
    void onAmountConfirmed(double receivedAmount);
  }
}
