/*
 * Collects a main account, an optional sub account and a password, validates them, and starts an
 * asynchronous login through the base class's login stream. The login button calls saveUserTags.
 * That method rereads the fields, joins the two accounts into one user name, and calls
 * performLogin only if validateInput passes. performLogin disables the button while the request is
 * subscribed. onAfterLogin opens MainActivity and finishes this screen. Saved account names from
 * the "accounts" preferences are prefilled only when Global.user is set.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.util.TextValidator;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.model.Global;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseLoginActivity {
    /**
     * These fields are assigned by LoginActivity_ViewBinding through ButterKnife.bind, so they
     * must not be private.
     */
    @BindView(R.id.btn_login)
    protected TextView mLoginButton;
    @BindView(R.id.login_set)
    protected TextView mSettingButton;
    @BindView(R.id.et_username_p)
    protected MaterialEditText et_username_p; //主账号
    @BindView(R.id.et_username_c)
    protected MaterialEditText et_username_c; //子账号
    @BindView(R.id.et_password)
    protected MaterialEditText et_password;   //密码

    /**
     * These hold the trimmed field text; saveUserTags rereads the fields before each attempt, so
     * the values taken in initViews are replaced.
     */
    private String mainAccount;
    private String subAccount;
    private String password;

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.login);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initViews, which uses them.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // A missing preference key gives an empty string, which leaves that field blank.
        if (Global.user != null) {
            SharedPreferences sp = getSharedPreferences("accounts", MainActivity.MODE_PRIVATE);
            String account_p = sp.getString("main_accounts", "");
            String account_c = sp.getString("son_accounts", "");
            et_username_p.setText(account_p);
            et_username_c.setText(account_c);
        }

        mainAccount = et_username_p.getText().toString().trim();
        subAccount = et_username_c.getText().toString().trim();
        password = et_password.getText().toString().trim();

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserTags();
            }
        });

        mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    public void saveUserTags() {
        //        刷新view层变化
        mainAccount = et_username_p.getText().toString().trim();
        subAccount = et_username_c.getText().toString().trim();
        String username = mainAccount;
        // The sub account is appended after a colon only when it is not blank. For example, main
        // "13800001111" and sub "c1" give "13800001111:c1", while a blank sub gives "13800001111".
        if (!TextValidator.isBlank(subAccount)) {
            username += (":" + subAccount);
        }

        password = et_password.getText().toString().trim();

//        入参数据校验
        if (validateInput(mainAccount, password)) {
//            第二步：登录
            performLogin(username, password);
        }
    }

    private void performLogin(final String username, final String password) {
        Disposable disposable = login(username, password)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mLoginButton.setClickable(false);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLoginButton.setClickable(true);
                    }
                })
                .subscribeWith(new LoginObserver(LoginActivity.this, username, password));

        addDisposable(disposable);
    }

    /**
     * Checks stop at the first failure, which shows one toast and focuses that field. The main
     * account must be 11 to 13 characters inclusive: 11 passes, 10 and 14 fail. The password must
     * be 6 to 50 characters, counted after the caller's trim.
     */
    private boolean validateInput(String username, String password) {
        boolean inputOk = true;
        if (TextValidator.isBlank(username)) {
            ToastUtil.show(this, "主帐号不能为空");
            focusView(et_username_p);
            inputOk = false;
        } else {
            if (username.length() < 11 || username.length() > 13) {
                ToastUtil.show(this, "主帐号手机号码长度有误");
                focusView(et_username_p);
                inputOk = false;
            } else {
                if (TextValidator.isBlank(password)) {
                    ToastUtil.show(this, "密码不能为空");
                    focusView(et_password);
                    inputOk = false;
                } else {
                    if (password.length() < 6) {
                        ToastUtil.show(this, "密码长度不能少于6位");
                        focusView(et_password);
                        inputOk = false;
                    } else {
                        if (password.length() > 50) {
                            ToastUtil.show(this, "密码过长");
                            focusView(et_password);
                            inputOk = false;
                        }
                    }
                }
            }
        }
        return inputOk;
    }

    /**
     * Back opens the home screen instead of finishing, so the login screen stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * The view is made focusable in both key and touch mode first, so the focus requests are not
     * ignored for a view that was not focusable.
     */
    private void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * The "key-start-main-tab" extra makes MainActivity show tab 0 when this intent reaches its
     * onNewIntent. CLEAR_TOP drops activities stacked above MainActivity, and finish removes the
     * login screen from the back stack.
     */
    @Override
    protected void onAfterLogin() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("key-start-main-tab", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
