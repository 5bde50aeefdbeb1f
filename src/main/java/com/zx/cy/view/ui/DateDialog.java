/*
 * Lets the user pick a date, and optionally a time, and hands the result to a listener as one
 * formatted string. The mode is fixed by the type argument given to newInstance. The confirm
 * button builds the string from the pickers and closes the dialog.
 */
package com.zx.cy.view.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.view.BaseFragment;

import java.util.Locale;

/**
 * Date (or date and time) picker dialog. The choice goes to the listener as "yyyy-MM-dd", or as
 * "yyyy-MM-dd HH:mm:ss" in date-time mode.
 */
public class DateDialog extends BaseFragment {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_DATE_TIME = 1;

    DatePicker datepicker;
    TimePicker timePicker;
    TextView cancels;
    TextView affirmRecharge;

    private OnDateSelectedListener listener;

    public static DateDialog newInstance(int type) {
        DateDialog dialog = new DateDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A missing arguments bundle, or any type other than TYPE_DATE_TIME, gives date-only mode.
        final boolean withTime = getArguments() != null && getArguments().getInt("type") == TYPE_DATE_TIME;
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        cancels.setOnClickListener(v -> dismiss());
        affirmRecharge.setOnClickListener(v -> {
            // DatePicker months count from 0, hence the +1, so month index 11 is written as 12.
            // Locale.US keeps the digits ASCII under any device locale.
            String date = String.format(Locale.US, "%04d-%02d-%02d",
                    datepicker.getYear(), datepicker.getMonth() + 1, datepicker.getDayOfMonth());
            if (withTime) {
                // Seconds are always written as 00, since the picker offers only hours and
                // minutes.
                date += String.format(Locale.US, " %02d:%02d:00",
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
            // With no listener the choice is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onDateSelected(date);
            }
            dismiss();
        });
        return view;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
