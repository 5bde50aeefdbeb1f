/*
 * Holds the app's single MQTT client and drives its life cycle. connect builds connection options
 * from Global settings, drops any previous client and starts an asynchronous connection. reconnect
 * retries with the stored options, and subscribe swaps topic subscriptions. ConnectCallback and
 * MqttCallbackHandler call back into reconnect and subscribe. Until connect has run, reconnect,
 * subscribe and disconnect do nothing, and getCallback returns null.
 */
package com.zx.cy.mqtt;

import android.content.Context;

import com.zx.cy.model.Global;
import com.zx.cy.mqtt.callback.ConnectCallback;
import com.zx.cy.mqtt.callback.MqttCallbackHandler;
import com.zx.cy.mqtt.callback.SubscribeCallback;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttManager {

    // 成员变量
    private MqttAndroidClient client;
    /**
     * Built by connect and reused by every reconnect, so retries keep the same servers,
     * credentials and session setting.
     */
    private MqttConnectOptions connectOptions;
    /**
     * Created on the first connect and kept across later connects, so subscribers registered on
     * the handler survive a replaced client.
     */
    private MqttCallback callback;

    private MqttManager() {
    }

    /**
     * Created eagerly at class initialization, so getInstance needs no locking.
     */
    private static MqttManager instance = new MqttManager();

    public static MqttManager getInstance() {
        return instance;
    }

    public void connect(Context ctx) {
        String clientId = Global.getClientId();
        // The HA setting is comma-separated; for example "a,b" gives two URIs. The client is built
        // on the first URI, while the options carry the whole list.
        String[] uris = Global.mqttHaUri.split(",");

        connectOptions = new MqttConnectOptions();
        // With clean session off, the broker keeps this client id's subscriptions and queued
        // messages across connections.
        connectOptions.setCleanSession(false);
        connectOptions.setServerURIs(uris); //设置连接地址
        connectOptions.setUserName(Global.mqttUsername); //设置用户名
        connectOptions.setPassword(Global.mqttPassword.toCharArray()); //设置密码

        disconnect(); // a new login (after logout or an expired session) drops the previous client first
        client = new MqttAndroidClient(ctx, uris[0], clientId);
        if (callback == null)
            callback = new MqttCallbackHandler(ctx); // 创建一个回调处理器
        client.setCallback(callback);

        // Only starts the attempt. ConnectCallback subscribes on success and schedules another try
        // on failure.
        reconnect(ctx);
    }

    public void reconnect(Context ctx) {
        try {
            if (client != null) {
                // Unregisters the client's earlier Android resources before connecting again, so
                // repeated reconnects do not register them twice.
                client.unregisterResources();
                client.connect(connectOptions, this, new ConnectCallback(ctx));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭mqtt连接
     */
    public void disconnect() {
        if (client != null) {
            client.unregisterResources();
            // Disconnects only a connected client. The reference is cleared either way, so even a
            // failed disconnect leaves client null.
            if (client.isConnected()) try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client = null;
        }
    }

    /**
     * 订阅tag
     *
     * @param ctx    上下文
     * @param subs   要订阅的主题
     * @param unsubs 要取消订阅的主题
     */
    public void subscribe(Context ctx, String[] subs, String[] unsubs) {
        try {
            if (client != null) {
                // 先取消订阅
                if (unsubs != null && unsubs.length > 0)
                    client.unsubscribe(unsubs);
                // 再去订阅
                if (subs != null && subs.length > 0) {
                    // Every topic is subscribed at QoS 0, one entry per topic.
                    int[] qoss = new int[subs.length];
                    for (int i = 0; i < subs.length; i++)
                        qoss[i] = 0;
                    if (qoss != null)
                        client.subscribe(subs, qoss, null, new SubscribeCallback(ctx));
                }
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * The cast holds because connect only ever assigns an MqttCallbackHandler to this field.
     */
    public MqttCallbackHandler getCallback() {

        return (MqttCallbackHandler) callback;
    }
}
