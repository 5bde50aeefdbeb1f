/*
 * Relays status broadcasts. On the status action it copies the two status values from the
 * MessageInfo extra into Global.store, skipping any that are zero. It then rebroadcasts the same
 * message under the binding-status action, limited to this app's package. Broadcasts with any
 * other action are ignored.
 */
package com.zx.cy.view.takeout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cy.model.Global;
import com.zx.cy.model.db.MessageInfo;

public class TakeOutReceiver extends BroadcastReceiver {
    public static String statusAction = "tke_out_status";
    public static String bindingStatusAction = "tke_out_binding_status";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(statusAction)) {
            MessageInfo msg= (MessageInfo)intent.getSerializableExtra("msg");
            // Zero is treated as no update, so the stored status keeps its previous value.
            if (msg.getMettuanStatus()!=0){
                Global.store.setMeituanStatus(msg.getMettuanStatus());
            }
            if (msg.getElemeStatus()!=0){
                Global.store.setElemeStatus(msg.getElemeStatus());
            }
            Intent mIntent=new Intent(bindingStatusAction);
            // setPackage restricts delivery of the rebroadcast to receivers inside this app.
            mIntent.setPackage(context.getPackageName());
            mIntent.putExtra("msg",msg);
            context.sendBroadcast(mIntent);
        }
    }
}
