/*
 * Shows the outcome of a topic subscription as a short toast, with one text for success and one
 * for failure; nothing appears when no context was given.
 */
package com.zx.cy.mqtt.callback;

import android.content.Context;
import android.widget.Toast;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class SubscribeCallback implements IMqttActionListener {
    private final Context context;

    /**
     * The context comes from the caller of MqttManager.subscribe and is used only for the toasts.
     */
    public SubscribeCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        if (context != null)
            Toast.makeText(context, "成功订阅消息", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        if (context != null)
            Toast.makeText(context, "订阅消息失败", Toast.LENGTH_SHORT).show();
    }
}
