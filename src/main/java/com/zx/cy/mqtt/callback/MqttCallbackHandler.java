/*
 * Receives every MQTT message and fans it out. Each payload is parsed as MessageInfo JSON and
 * spoken. It is then stored in the local database unless its type is OTHER, delivered to
 * in-process subscribers registered per MsgType, and broadcast within the app. Types 7 and 8 also
 * go to the take-out receiver and service. A lost connection leads to a reconnect after half a
 * second. Subscribers live in a map guarded by the handler's own monitor.
 */
package com.zx.cy.mqtt.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.zx.cy.model.Global;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.util.SpeechHandler;
import com.zx.cy.view.takeout.TakeOutIntentServer;
import com.zx.cy.view.takeout.TakeOutReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MqttCallbackHandler implements MqttCallback {
    private Context context;
    /**
     * Keeps storage and listener dispatch of two arrivals from interleaving. addSubscriber and
     * removeSubscriber lock the handler itself, not this lock.
     */
    private final Object lock = new Object();

    /**
     * Holds one set per message type. A set is created on its first add and stays in the map,
     * possibly empty, after removals.
     */
    private Map<MsgType, Set<MessageSubscriber>> subscribers;

    public MqttCallbackHandler(Context ctx) {
        context = ctx;
        subscribers = new HashMap<MsgType, Set<MessageSubscriber>>();
    }

    @Override
    public void connectionLost(Throwable throwable) {
        Log.d("MqttCallbackHandler", "MqttCallbackHandler/connectionLost++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

        try {
            // Blocks the calling thread for 500 ms before retrying; an interrupt skips the
            // reconnect.
            Thread.sleep(500);
            MqttManager.getInstance().reconnect(context);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Decodes the payload bytes with the platform default charset.
        String json = new String(message.getPayload());
        Log.d("MqttCallbackHandler", "messageArrived = " + topic);
        Log.d("MqttCallbackHandler", "message = " + json);
        Gson gson = new Gson();
        // Gson returns null for an empty payload, in which case nothing is spoken, stored or
        // broadcast; malformed JSON makes fromJson throw out of this method.
        MessageInfo msgobject = gson.fromJson(json, MessageInfo.class);
        if (msgobject != null) {
            SpeechHandler.getInstance().speakMessage(msgobject, context);
            synchronized (lock) {
                // OTHER messages skip storage but still reach listeners and broadcasts.
                if (!MsgType.OTHER.toString().equals(msgobject.getType())) {
                    onMessage(msgobject);
                }
                dispatchToListeners(msgobject);
            }

            // Both app-wide broadcasts carry the whole MessageInfo and are limited to this
            // package.
            Intent i = new Intent("com.zx.updateMsgList");
            i.setPackage(context.getPackageName());
            i.putExtra("msg", msgobject);
            context.sendBroadcast(i);

            Intent j = new Intent("com.zx.cy.receiver.servermsg");
            j.setPackage(context.getPackageName()); // explicit, so the manifest receiver gets it
            j.putExtra("msg", msgobject); // 保存消息内容
            context.sendBroadcast(j); // 发出广播
            // 类型7：转发给外卖广播接收器
            if ("7".equals(msgobject.getType())) {
                Intent k = new Intent(TakeOutReceiver.statusAction);
                k.setPackage(context.getPackageName());
                k.putExtra("msg", msgobject);
                context.sendBroadcast(k);
            }
            // 类型8：交给外卖服务处理
            if ("8".equals(msgobject.getType())) {
                // Starts the take-out service with the message's oid and nextBoorKing as extras.
                Intent intent = new Intent(context, TakeOutIntentServer.class);
                intent.putExtra("oid", msgobject.getOid());
                intent.putExtra("nextBoorKing", msgobject.getNextBoorKing());
                context.startService(intent);
            }

        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.d("MqttCallbackHandler", "MqttCallbackHandler/deliveryComplete");
    }


    private void onMessage(MessageInfo msgInfo) {
        try {
            DbManager dbService = x.getDb(Global.daoConfig);
            // When the table has been cleaned, every stored message with that table id is deleted
            // before this one is saved, so the stored history for the table restarts with this
            // message.
            if (isTableCleaned(msgInfo)) {
                WhereBuilder bd = WhereBuilder.b();
                bd.and("tid", "=", msgInfo.getTid());
                dbService.delete(MessageInfo.class, bd);
            }

            dbService.saveBindingId(msgInfo);
        } catch (DbException e) {
            // A database error is only logged; messageArrived still notifies listeners and sends
            // the broadcasts.
            e.printStackTrace();
        }

    }

    private void dispatchToListeners(MessageInfo msg) {
        MsgType type = msg.getType_();
        notifyListeners(type, msg);

        // A table-cleaned ORDER message is also delivered to PAY, SERVICE and COMMON subscribers,
        // so one message can reach four sets.
        if (type == MsgType.ORDER && isTableCleaned(msg)) {
            notifyListeners(MsgType.PAY, msg);
            notifyListeners(MsgType.SERVICE, msg);
            notifyListeners(MsgType.COMMON, msg);
        }
    }

    private void notifyListeners(MsgType type, MessageInfo msg) {
        Set<MessageSubscriber> list;
        // The set is copied under the monitor and iterated outside it. A subscriber can therefore
        // add or remove subscribers from onMessage without a ConcurrentModificationException.
        synchronized (this) {
            list = subscribers.get(type);
            if (list != null) {
                list = new HashSet<MessageSubscriber>(list);
            }
        }
        if (list != null) {
            for (MessageSubscriber subscriber : list) {
                subscriber.onMessage(msg);
            }
        }
    }

    private boolean isTableCleaned(MessageInfo msg) {
        Integer status = msg.getTstat();
        // A null tstat counts as not cleaned; the null check comes first so unboxing never fails.
        return status != null && status == MessageInfo.TABLECLEANED;
    }

    /**
     * The set keeps one copy of equal subscribers, so adding the same one twice delivers each
     * message to it only once.
     */
    public synchronized void addSubscriber(MessageSubscriber subscriber) {
        if (subscriber != null) {
            Set<MessageSubscriber> list = subscribers.get(subscriber.getType());
            if (list == null) {
                list = new HashSet<MessageSubscriber>();
                subscribers.put(subscriber.getType(), list);
            }
            list.add(subscriber);
        }
    }

    public synchronized void removeSubscriber(MessageSubscriber subscriber) {
        if (subscriber != null) {
            // The lookup uses the subscriber's current type, so a type changed after registering
            // leaves it in the old set.
            Set<MessageSubscriber> list = subscribers.get(subscriber.getType());
            if (list != null && list.contains(subscriber)) {
                list.remove(subscriber);
            }
        }
    }

    /**
     * Subclasses set type before registering; it selects the one set the subscriber joins.
     */
    public static abstract class MessageSubscriber {
        protected MsgType type;

        public MsgType getType() {
            return type;
        }

        /**
         * Called on the thread running messageArrived, while the arrival lock is held but not the
         * handler's monitor.
         */
        public abstract void onMessage(MessageInfo message);
    }
}
