/*
 * Shows a reminder-reply choice in a dialog and reports the chosen entry's 1-based position and
 * reply text to a listener. onCreateView inflates the layout, binds the views and fills the
 * spinner from a string-array resource. Choosing the custom entry reveals a text field. onStart
 * sizes the window to the full screen width and half the screen height, and onDestroyView releases
 * the bindings made in onCreateView. Confirm collects the reply without closing the dialog, and
 * cancel closes it.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

/**
 * 提醒回复对话框
 */

public class TakeOutReminderDialog extends DialogFragment {

    /**
     * Assigned in onCreateView and released in onDestroyView, so onDestroyView relies on
     * onCreateView having run first.
     */
    Unbinder unbinder;

    @BindView(R.id.reminder_consent)
    TextView reminderConsent;
    @BindView(R.id.reminder_cancel)
    TextView reminderCancel;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.input_reminders)
    EditText inputReminders;

    /**
     * Stays null until setListener is called, and consentClick skips the callback while it is
     * null.
     */
    private OnReminderListener listener;

    public TakeOutReminderDialog() {
    }

    public void setListener(OnReminderListener listener) {
        this.listener = listener;
    }

    /**
     * Built without arguments. Without setListener, consentClick reports to nobody.
     */
    public static TakeOutReminderDialog newInstance() {
        TakeOutReminderDialog takeOutReminderDialog = new TakeOutReminderDialog();
        // Theme 0 makes DialogFragment use its default theme for the no-title style.
        takeOutReminderDialog.setStyle(STYLE_NO_TITLE, 0);
        return takeOutReminderDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_reminder, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The spinner positions follow this array's order, and consentClick sends position + 1 as
        // the reminder id.
        String[] strings = getResources().getStringArray(R.array.reminder_reason_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because simple_spinner_item inflates a TextView.
                TextView tv = (TextView) view; // 取出点选项的内容
                // The text field appears only when the shown text equals this literal, so the
                // array entry must match it exactly.
                if (tv.getText().equals("自定义回复")) {
                    inputReminders.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the field's space in the layout, so the dialog's height does
                    // not jump when switching entries.
                    inputReminders.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // For example, a 1080×1920 display gives a 1080×960 window, which overrides the
                // size the dialog would otherwise take.
                window.setLayout(metrics.widthPixels, metrics.heightPixels / 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder nulls the bound fields and throws if it runs a second time.
        unbinder.unbind();
    }

    @OnClick(R.id.reminder_consent)
    void consentClick() {
        // Defaults to the selected entry's text, which stays the reply unless the custom entry is
        // chosen.
        String content = spinner.getSelectedItem().toString();
        if (spinner.getSelectedItem().toString().equals("自定义回复")) {
            // If the custom entry has empty input, a toast is shown and the method returns with
            // the dialog still open.
            if (TextUtils.isEmpty(inputReminders.getText())) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.no_reply_is_null));
                return;
            } else {
                content = inputReminders.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(content)) {
            if (listener != null) {
                // For example, the first array entry is sent as reminder id 1. The dialog stays
                // open, so the caller must dismiss it.
                listener.onReminderSelected(spinner.getSelectedItemPosition() + 1, content);
            }
        }
    }

    @OnClick(R.id.reminder_cancel)
    void cancelClick() {
        dismiss();
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnReminderListener {
        void onReminderSelected(int reminderId, String reload);
    }
}
