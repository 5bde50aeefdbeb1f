/*
 * Handles the result of each MQTT connect attempt. On success it subscribes to the logged-in
 * user's tags and registers the take-out broadcast receiver once per application. On failure it
 * asks MqttManager to reconnect, so every retry runs through this callback again.
 */
package com.zx.cy.mqtt.callback;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zx.cy.model.Global;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.view.takeout.TakeOutReceiver;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ConnectCallback implements IMqttActionListener {

    Context context;
    /**
     * Static so that it outlives each callback instance; it remembers which application context
     * already has the receiver.
     */
    private static Context registeredOn;

    public ConnectCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        Log.d("ConnectCallBackHandler", "ConnectCallBackHandler/onSuccess+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        // Tags are comma-separated, so "a,b" subscribes to topics a and b, with nothing
        // unsubscribed first.
        String[] tagArr = Global.user.getTags().split(",");
        MqttManager.getInstance().subscribe(context, tagArr, null);
        // the take-out receiver is registered once per application, not again on each reconnect
        if (registeredOn == context.getApplicationContext()) return;
        registeredOn = context.getApplicationContext();
        //广播处理外卖模块业务
        TakeOutReceiver receiver = new TakeOutReceiver();
        IntentFilter filter = new IntentFilter(TakeOutReceiver.statusAction);
        // Registers on the context given to the constructor, while the once-only check is keyed on
        // its application context.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        Log.d("ConnectCallBackHandler", "ConnectCallBackHandler/onFailure==================================================");

        // Retries after 500 ms on the main thread without blocking it. Retries repeat without
        // limit while connecting keeps failing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> MqttManager.getInstance().reconnect(context), 500);
    }
}
