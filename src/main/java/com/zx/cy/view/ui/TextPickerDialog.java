/*
 * Shows a list of strings in a dialog with a title, and reports taps to a listener that the caller
 * supplies. newInstance puts the strings and the title into the fragment arguments, and
 * onCreateView reads them back and fills a ListView through an ArrayAdapter. The click listener
 * has to be set before the view is created.
 */
package com.zx.cy.view.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.menu.R;

import java.util.Arrays;
import java.util.List;

public class TextPickerDialog extends DialogFragment {

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Arguments are always attached, so getArguments in onCreateView is non-null for instances
     * made here; an instance built another way would fail there.
     */
    public static TextPickerDialog newInstance(String[] list, String title) {
        TextPickerDialog instance = new TextPickerDialog();
        instance.setStyle(STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putStringArray("key-list", list);
        args.putString("key-title", title);
        instance.setArguments(args);
        return instance;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A missing or null array is replaced with an empty one, which gives an empty list rather
        // than a crash in the adapter.
        String[] list = getArguments().getStringArray("key-list");
        if (list == null) {
            list = new String[0];
        }
        // Arrays.asList wraps the array in a fixed-size list, so the position the listener
        // receives indexes straight into the original strings.
        final List<String> mList = Arrays.asList(list);
        final String mTitle = getArguments().getString("key-title");

        View view = inflater.inflate(R.layout.text_picker_content, container, false);
        ListView tpList = (ListView) view.findViewById(R.id.text_picker_list);
        // The listener is read once, at view creation; setting it later does not reach an existing
        // list, and null leaves taps without any effect.
        tpList.setOnItemClickListener(itemClickListener);
        tpList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.text_picker_item, mList));
        ((TextView) view.findViewById(R.id.text_picker_title)).setText(mTitle);
        return view;
    }
}
