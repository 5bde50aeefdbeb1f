/*
 * Shared login flow for login screens. login() builds a hashed, encrypted password request and
 * decrypts the reply into LoginInfo. A subclass subscribes a LoginObserver, which fills Global,
 * saves the user and account, and checks the app version. If the server reports a newer version, a
 * dialog leads to the download or, on cancel, to onLoginSucceeded; otherwise onLoginSucceeded runs
 * at once. It starts push messaging and the keep-alive service, then calls the onAfterLogin hook.
 */
package com.zx.cy.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zx.menu.R;
import com.zx.cy.bean.LoginInfo;
import com.zx.cy.bean.MqttInfo;
import com.zx.cy.bean.UserInfo;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.data.dish.DishRepository;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.ServerTimeSync;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.EncryptUtils;
import com.zx.cy.model.Global;
import com.zx.cy.model.db.User;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.service.LongRunningService;
import com.zx.cy.factory.UpdateApiProvider;
import com.zx.cy.update.UpdateDialogFragment;
import com.zx.tty.ZxEncryptUtil;

import io.reactivex.Observable;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Set in login() and read by the decrypt step when the reply arrives; a second login() before
     * the first reply arrives replaces it.
     */
    private String sessionKey;
    protected String downloadUrl;

    protected Observable<LoginInfo> login(final String name, String password) {
        // The same server time goes into the password payload, the signed URL and the request
        // parameters.
        long serverTime = ServerTimeSync.currentServerTime();
        // The password is hashed together with the account as name@password. Then a fixed value,
        // Global.imei and the server time are appended, each after an '@'.
        password = Sha1Util.sha1Hex(name + "@" + password);
        password += "@" + "12222290" + "@" + Global.imei + "@" + serverTime;

        // 签发一个会话
        String publicKeyURL = AppUtils.buildUrl(Global.http_url_server) + "jf/app/appLogin";
        // The session key signs the login URL plus the server time, so it differs for every server
        // time; it encrypts the password and later decrypts the reply.
        sessionKey = EncryptUtils.signUrl(publicKeyURL + serverTime, "LOGIN_SIGN_KEY_PLACEHOLDER");

        // 请求登录
        password = EncryptUtils.encrypt(password, sessionKey);
        // sessionKey and password are URI-encoded for the request; the reply's data field must be
        // a String encrypted with the same session key.
        return ApiClient.getInstance().getApi()
                .loginByPassword(serverTime, Uri.encode(sessionKey), Global.version, 1, name, Uri.encode(password), getPackageName(), "1.1")
                .compose(new IoMainTransformer<>())
                .map(responseResult -> (String) responseResult.data)
                .map(source -> {
                    String loginInfoEncrypt = ZxEncryptUtil.decrypt(source, sessionKey);
                    // Empty decryption output becomes an error on the stream instead of a null
                    // LoginInfo.
                    if (TextUtils.isEmpty(loginInfoEncrypt)) {
                        throw new IllegalStateException();
                    }
                    return new Gson().fromJson(loginInfoEncrypt, LoginInfo.class);
                });
    }

    /**
     * Deactivates every stored user, then saves the given one as the only activated row.
     * DbException goes to the caller.
     */
    protected void setActiveUser(DbManager db, User user) throws DbException {
        // 注销其他用户
        List<User> users = db.findAll(User.class);
        if (users != null) {
            for (User u : users) {
                u.setActivated(false);
                db.update(u);
            }
        }
        // 激活用户
        user.setActivated(true);
        db.saveOrUpdate(user);
    }

    protected void onBeforeLogin() {
    }

    protected void onAfterLogin() {
    }

    /**
     * Runs once the version check passes or the update is declined. saveUserTags relies on
     * Global.store and Global.user, which onLoginResult has already set.
     */
    protected void onLoginSucceeded() {
        ToastUtil.show(BaseLoginActivity.this, "用户登录成功!");
        saveUserTags();
        MqttManager.getInstance().connect(getApplicationContext());  // 启动push消息服务
        LongRunningService.start(this);
        onAfterLogin();
    }

    private void saveUserTags() {
        SharedPreferences data = getSharedPreferences("config", Context.MODE_PRIVATE);
        String ids = data.getString("ids", "");
        // With no saved ids, the tags default to the store's ptuser_ids followed by "_ALL".
        if (TextUtils.isEmpty(ids)) {
            ids = Global.store.getPtuser_ids() + "_" + "ALL";
        }

        Global.user.setTags(ids);
        Global.user.setTagsVer(0);
        DbManager db = x.getDb(Global.daoConfig);
        try {
            // Only an existing row is updated; saveUser has written it earlier in this flow.
            // Failures are only logged, and the in-memory tags still apply.
            User user = db.selector(User.class).where("userID", "=", Global.user.getUserID()).findFirst();
            if (user != null) {
                user.setTags(ids);
                user.setTagsVer(0);
                setActiveUser(db, user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveUser(String userId, String realName, String sessionId, String tokenId, String username, String password) {

        DbManager db = x.getDb(Global.daoConfig);
        try {
            // Reuses the row for this userID, so logging in again updates it instead of adding a
            // duplicate.
            User user = db.selector(User.class).where("userID", "=", userId).findFirst();
            if (user == null) {
                user = new User();
            }
            user.setUserID(userId);
            user.setRealName(realName);
            user.setSession(sessionId);
            user.setToken(tokenId);
            user.setPassword(password);
            user.setUserName(username);
            user.encrypt();  // 加密
            user.setActivated(true); // 激活用户
            setActiveUser(db, user);
            // Global.user is replaced only when the save succeeds; on DbException the previous
            // user stays in place.
            Global.user = user;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveAccounts(String accounts) {
        // The account splits on ':' into main and sub parts; "shop:cashier1" gives main "shop" and
        // sub "cashier1", and with no ':' the sub part is empty.
        String[] items = accounts.split(":");
        String mainAccounts = items[0];
        String sonAccounts = "";
        if (items.length > 1) {
            sonAccounts = items[1];
        }
        SharedPreferences preferences = getSharedPreferences("accounts", Context.MODE_PRIVATE);
        // A different main account, including the first login with nothing stored, drops cached
        // dish data so data from another account is not reused.
        if (!mainAccounts.equals(preferences.getString("main_accounts", ""))) {
            DishRepository repository = com.zx.cy.factory.DishRepositoryFactory.create(this);
            repository.invalidate();  // 让缓存数据失效
            repository.clearCache();  // 清除缓存
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("main_accounts", mainAccounts);
        editor.putString("son_accounts", sonAccounts);
        editor.apply();
    }

    protected void loadTakeOutPrintSetting() {
        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        Global.TAKE_OUT_PRINT = sp.getBoolean("TAKE_OUT_PRINT", false);
    }

    protected boolean isUpdateRequired(int version) {
        boolean ret = false;
        try {
            int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // If the package lookup fails the result stays false, and login goes on without the
            // update prompt.
            ret = version > currentVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void showUpdateDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.hint_new_version);
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, the two
                // buttons set below.
                if (-1 == which) {
                    downloadUpdate();
                } else if (-2 == which) {
                    // 取消时也登录成功
                    onLoginSucceeded();
                }
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_confirm), l);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), l);
        dialog.show();
    }

    protected void downloadUpdate() {
        UpdateApiProvider.setBaseUrl(AppUtils.buildUrl(Global.http_url_server));  // a relative apk url is on the app's server
        // Uses downloadUrl, which onLoginResult sets just before showing the dialog.
        UpdateDialogFragment.Companion.newInstance(downloadUrl).show(getSupportFragmentManager(), "update");
    }

    /**
     * Subscriber for login(). It keeps the account and password it was given so onLoginResult can
     * save them with the server's reply.
     */
    class LoginObserver extends ErrorHandlingDisposableObserver {
        final String account;
        final String password;

        public LoginObserver(Context context, String account, String password) {
            super(context);
            this.account = account;
            this.password = password;
        }

        @Override
        public void onNext(Object value) {
            onLoginResult((LoginInfo) value);
        }

        public void onLoginResult(LoginInfo result) {
            UserInfo userInfo = result.getUserInfo();
            // The order below matters: the Global fields and the user row are filled before
            // saveAccounts and the version check, and onLoginSucceeded later reads them.
            Global.sPayChannel = userInfo.getPayChannel();
            Global.CALL_NUMBER = userInfo.getCallNumber();

            Global.store = result.getStore();
            MqttInfo mqttInfo = result.getMqttInfo();
            Global.mqttHaUri = mqttInfo.getHaUri();
            Global.mqttUsername = mqttInfo.getUserName();
            Global.mqttPassword = mqttInfo.getPassword();

            saveUser(userInfo.getUserId(), userInfo.getRealName(), result.getSessionId(), result.getTokenId(), account, password);

            saveAccounts(account);

            // 加载外卖打单设置
            loadTakeOutPrintSetting();

            // 判断是否需要升级
            if (isUpdateRequired(result.getAppVersionInfo().getVersionCode())) {
                // Stored in a field because the dialog's button calls downloadUpdate later.
                downloadUrl = result.getAppVersionInfo().getUrl();
                showUpdateDialog();
            } else {
                onLoginSucceeded();
            }
        }
    }
}
