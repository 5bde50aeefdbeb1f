/*
 * Builds a non-cancellable AlertDialog with two choices that both end the current session through
 * SessionManager, and the second also reopens the main screen. The dialog is created in the
 * constructor, then shown, sized and filled in show, optionally as a system alert window.
 */
package com.zx.cy.view.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.view.SessionManager;

public class RunningPopup {
    AlertDialog dialog;
    private boolean systemAlert = false;


    public RunningPopup(Context context, boolean systemAlert) {
        this.systemAlert = systemAlert;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // Consumes the search key so it cannot act on the dialog; all other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    public void show(Context context) {
        Window window = dialog.getWindow();
        // The window type has to be set before show for it to apply.
        if (systemAlert)
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        dialog.show();

      DisplayMetrics dm = context.getResources().getDisplayMetrics();

      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
      // Width is 80% of the screen, dividing by 10 first in integers: 1080 px gives 108 * 8 = 864,
      // and 1085 px also gives 864.
      lp.width = dm.widthPixels / 10 * 8;

      dialog.getWindow().setAttributes(lp);
        // The content is set after show, so the findViewById calls below find the layout's views.
        window.setContentView(R.layout.running_popup);
        TextView tvYes = dialog.findViewById(R.id.run_yes);
        TextView tvNo = dialog.findViewById(R.id.run_no);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes logs out with true and then closes the dialog.
                SessionManager.getInstance().logout(context, true);
                dialog.dismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog first, logs out with false and then opens the main screen.
                dialog.dismiss();
                SessionManager.getInstance().logout(context, false);
                SessionManager.getInstance().openMain(context);
            }
        });
    }
}
