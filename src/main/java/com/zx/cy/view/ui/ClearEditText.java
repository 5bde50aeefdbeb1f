/*
 * Adds a tap-to-clear icon to a text field and a shake that marks bad input. The icon is the
 * field's right compound drawable, swapped in and out by setClearIconVisible. Both focus changes
 * and text changes decide whether it shows, with the hasFocus field telling the text watcher the
 * current focus. A tap inside the icon's area empties the text.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * EditText with a clear icon at its right end while it has focus and text; markInvalid shakes it
 * and puts the focus on it.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable clearDrawable;
    /**
     * Last focus state reported to onFocusChange, so typing while unfocused does not bring the
     * icon back.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The right compound drawable from the layout is used when given.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The field listens to itself; any other setOnFocusChangeListener call would replace this,
        // and the icon would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // True when x lies between the start of the right padding area and the inner padding
            // edge, which is where the icon sits; e.g. a width of 400, total right padding of 60
            // and plain right padding of 10 give the range 340 to 390.
            boolean touchedIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchedIcon) {
                setText("");
            }
        }
        // The event still reaches the normal handling, so cursor placement and focus work as
        // usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; any left, top or bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    /**
     * Shows the input is wrong: a short shake, and the focus moves here.
     */
    public void markInvalid() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        // Moves 10 pixels right and back five times over the one second.
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
        requestFocus();
    }
}
