// Stand-in for com.lid.lib.LabelTextView (LabelView library, JitPack only, not served): a TextView that
// shows its label text on its label colour.
package com.lid.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LabelTextView extends TextView {
    private String labelText;
    private int labelBackgroundColor;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setLabelText(String text) {
        labelText = text;
        // In this stub the label replaces the view's own text and colours its whole background,
        // whereas the LabelView library draws it as a corner label over the view.
        setText(text);
    }

    public String getLabelText() {
        return labelText;
    }

    /** The colour is a colour value (ARGB), not a resource id. */
    public void setLabelBackgroundColor(int color) {
        labelBackgroundColor = color;
        setBackgroundColor(color);
    }

    public int getLabelBackgroundColor() {
        return labelBackgroundColor;
    }
}
