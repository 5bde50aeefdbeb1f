/*
 * Edits the server host and port, and on a real change stores them, repoints the API client and
 * restarts the app. onCreate splits Global.http_url_server into the two fields and records their
 * starting text. save compares against that text, so untouched fields only close the screen.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.data.dish.DishRepository;
import com.zx.cy.factory.DishRepositoryFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.zx.cy.util.ServerTimeSync;
import com.zx.cy.util.TextValidator;
import com.zx.cy.util.ToastUtil;

/**
 * Server Setting interface
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_url)
    protected EditText urlEditText;
    @BindView(R.id.setting_port)
    protected EditText portEditText;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    private String originalUrl;
    private String originalPort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            onBackPressed();
        });

        mToolbarTitle.setText(R.string.title_server_setting);

        if (TextValidator.isNotBlank(Global.http_url_server)) {
            String[] hostPort = Global.http_url_server.split(":");  //以":"为分隔符把字符串分成数组
            urlEditText.setText(hostPort[0]);  //对应的元素放入分文本
            if (hostPort.length > 1) {
                portEditText.setText(hostPort[1]);
            }
        }

        // Captured after prefilling, so isChanged measures edits against what the user was shown,
        // not against stored preferences.
        originalUrl = urlEditText.getText().toString();
        originalPort = portEditText.getText().toString();
    }

    @OnClick(R.id.setting_save)
    protected void save() {
        String hostEditString = urlEditText.getText().toString();
        // A blank host keeps the screen open with a hint and saves nothing.
        if (TextValidator.isBlank(hostEditString)) {
            ToastUtil.show(SettingActivity.this, R.string.hint_server_null);
            return;
        }
        //假如服务器和端口和保存的完全一样，则不更改，也不重启系统
        if (isChanged(urlEditText, originalUrl) || isChanged(portEditText, originalPort)) {
            String portStr = portEditText.getText().toString();
            if (TextValidator.isBlank(portStr)) {
                // Blank port means 80; a non-numeric port is rejected and nothing is saved.
                portStr = "80";
            }
            int port;
            try {
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                ToastUtil.show(SettingActivity.this, R.string.hint_invalid_input);
                return;
            }
            SharedPreferences.Editor editor = Global.sp.edit();  //保存服务器地址和端口
            editor.putString("server_url", hostEditString);
            editor.putInt("server_port", port);
            editor.apply();
            //拼接URL地址
            Global.http_url_server = port == 80 ? hostEditString : hostEditString + ":" + portStr;
            ApiClient.getInstance().init(port != 80 ? hostEditString + ":" + portStr : hostEditString);
            // Resets the server time base to -1L, then invalidates and clears the dish repository,
            // all before the app is relaunched.
            ServerTimeSync.serverTimeBase = -1L;
            DishRepository dishRepository = DishRepositoryFactory.create(this);
            dishRepository.invalidate();
            dishRepository.clearCache();

            Intent intent = getBaseContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // With CLEAR_TOP, the launcher intent brings the start screen forward and drops
            // activities above it. finish below closes this screen whether or not anything
            // changed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Plain text comparison: changing only the host or only the port is enough to take the save
     * path.
     */
    private boolean isChanged(EditText editText, String original) {  //比较输入框中，是否有更改端口或者服务器的网址
        return !original.equals(editText.getText().toString());
    }
}
