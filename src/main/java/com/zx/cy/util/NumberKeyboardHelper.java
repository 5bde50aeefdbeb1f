/*
 * Connects an activity's KeyboardView to one EditText. The constructor loads the chosen key
 * layout, shows the keyboard and registers this object as its listener; after that every key press
 * arrives in onKey or onText. Characters go in at the cursor, delete removes the character before
 * it, and done is handled by onDone according to doneAction. Only this keyboard types into the
 * field, because the system input method is kept from opening on focus.
 */
package com.zx.cy.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zx.menu.R;
import com.zx.cy.bean.Table;
import com.zx.cy.view.OrderNumberActivity;

/**
 * Drives the on-screen keyboard (R.id.keyboard_view of the activity) that types into one EditText.
 * keyboardType 0 gives letters and digits (search), 1 gives digits only. doneAction 1 hides the
 * keyboard on done; doneAction 2 takes the typed count as the table's party size and hands the
 * table to OrderNumberActivity.submitOrder.
 */
public class NumberKeyboardHelper implements KeyboardView.OnKeyboardActionListener {
    /**
     * Any keyboardType other than TYPE_NUMBER selects the letter layout.
     */
    public static final int TYPE_LETTER = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int DONE_HIDE = 1;
    public static final int DONE_SUBMIT_COUNT = 2;

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Table table;
    private final int doneAction;

    /**
     * order and position are the table grid's values for the table (its ordering mode and row).
     */
    public NumberKeyboardHelper(Activity activity, Context context, EditText editText, int keyboardType,
                                Table table, int doneAction, int order, int position) {
        this.activity = activity;
        this.editText = editText;
        this.table = table;
        this.doneAction = doneAction;
        editText.setShowSoftInputOnFocus(false);
        keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(context,
                keyboardType == TYPE_NUMBER ? R.xml.keyboard_number : R.xml.keyboard_letters));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // The keyboard shows as soon as the helper is built. Only onDone with a doneAction other
        // than DONE_SUBMIT_COUNT hides it again.
        keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        // getSelectionStart() is -1 when the field has no cursor; clamping to 0 makes typed text
        // go to the start instead of failing.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // With the cursor at the start (start 0) there is nothing before it, so delete does
            // nothing.
            if (editable.length() > 0 && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            onDone();
        } else {
            // The key code is taken as the character itself; for example, code 49 inserts '1'.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    private void onDone() {
        if (doneAction != DONE_SUBMIT_COUNT) {
            keyboardView.setVisibility(View.GONE);
            return;
        }
        String text = editText.getText().toString().trim();
        int count;
        try {
            // Example: "12" gives a party size of 12. An empty entry, "0", or a letter-layout
            // entry such as "ab" ends at 0 and only shows the hint, leaving the keyboard open.
            count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            count = 0;  // too many digits
        }
        if (count <= 0) {
            ToastUtil.show(activity, R.string.hint_input_people_count);
            return;
        }
        // The count is written into the table before the table is handed on. In any activity other
        // than OrderNumberActivity the method ends here, with the count set and nothing submitted.
        table.setNumberofmeals(count);
        if (activity instanceof OrderNumberActivity) {
            ((OrderNumberActivity) activity).submitOrder(table);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Handles keys that emit a whole string, using the same -1 cursor clamp as onKey.
        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
