/*
 * Manages the logged-in session from one shared instance: logging out, entering background mode,
 * and opening the login or main screen. Logout first runs clearSession, which finds the current
 * user's row in the xUtils database by Global.user's ID, blanks its session, token and password,
 * makes it the only activated user, stores it as Global.user and disconnects MQTT. It then stops
 * the background service and clears the API cookies, and opens login only when asked.
 */
package com.zx.cy.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.zx.cy.model.Global;
import com.zx.cy.model.db.User;
import com.zx.cy.mqtt.MqttManager;
import com.pos.network.ApiClient;
import com.zx.cy.service.LongRunningService;
import com.zx.cy.view.ui.RunningPopup;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SessionManager {

    private static SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    private SessionManager() {

    }

    /**
     * 显示后台运行提示，并停止服务
     *
     * @param context
     */
    public void startBackgroundWork(Context context) {
        // The second argument tells the popup whether it is being opened from a Service rather
        // than an Activity. The service is stopped after the popup is shown.
        RunningPopup popup = new RunningPopup(context, context instanceof Service);
        popup.show(context);
        LongRunningService.stop(context);
    }

    /**
     * Clears the activated flag on every stored user, then saves the given user as activated, so
     * it is left the only active one. A null result from findAll skips the loop.
     */
    private void saveActiveUser(DbManager db, User user) throws DbException {
        List<User> users = db.findAll(User.class);
        if (users != null) {
            for (User u : users) {
                u.setActivated(false);
                db.update(u);
            }
        }
        user.setActivated(true);
        db.saveOrUpdate(user);
    }

    private void clearSession() {
        DbManager db = x.getDb(Global.daoConfig);
        try {
            // 从数据库查询当前用户
            User user = db.selector(User.class).where("userID", "=", Global.user.getUserID()).findFirst();
            // If no row matches the current user's ID, nothing changes: Global.user keeps its old
            // value and MQTT stays connected.
            if (user != null) {
                // 清空session
                user.setSession("");
                user.setToken("");
                // 清空密码
                user.setPassword("");
                user.encrypt();
                // 更新用户
                saveActiveUser(db, user);
                // 更新全局用户
                Global.user = user;
                // 断开MQTT连接
                MqttManager.getInstance().disconnect();
            }
        } catch (DbException e) {
            // A database failure is only logged, and logout still stops the service and clears
            // cookies. MQTT is not disconnected in that case because the disconnect comes after
            // the save.
            e.printStackTrace();
        }
    }

    /**
     * 退出登陆
     *
     * @param context
     * @param full    是否回到登陆界面
     */
    public void logout(Context context, boolean full) {
        // 清除session和密码，数据重置
        clearSession();
        // 停止后台服务
        LongRunningService.stop(context);
        // 清空cookie
        ApiClient.getInstance().clearCookies();
        if (full) {
            openLogin(context);
        }
    }

    // 打开登陆页面
    public void openLogin(Context context) {
        Intent main = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as a
        // Service.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }

    // 打开主页面
    public void openMain(Context context) {
        Intent main = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and finishes the activities above
        // it. The "key-finish" extra is always passed as true.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        main.putExtra("key-finish", true);
        context.startActivity(main);
    }
}
