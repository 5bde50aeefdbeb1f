/*
 * Launches an external QR scanner app, sends each code it returns to the remote API, and shows
 * success or failure text. onCreate binds the toolbar, starts a scan at once, then sets up the
 * rescan button. The process-wide flag Global.sunMiScanEnable gates every launch, is switched off
 * when a launch throws, and decides how the button looks.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Scanning;
import com.zx.cy.data.DataProvider;
import com.zx.cy.model.Global;
import com.pos.network.DataObserver;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanningActivity extends BaseActivity {

    TextView resultText;    //结果显示
    TextView scanButton;  //继续扫描按钮
    /**
     * Shared by startScan and onActivityResult to recognise this screen's scan result. The
     * parameter of the same name shadows it there, hence this.requestCode.
     */
    int requestCode = 0;   //请求码为0

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_break);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_scanning);

        // 找到数据区域
        resultText = (TextView) findViewById(R.id.scanning_data);
        scanButton = (TextView) findViewById(R.id.scanning_getnum);
        // 启动扫描
        this.startScan();
        this.setupScanButton();

    }

    //启动扫码
    private void startScan() {
        // The action and explicit package target one scanner app. The extras set its resolution,
        // sound, inverse-code and album options, and ask for a single code per capture.
        Intent intent = new Intent("com.summi.scan");   //初始化intent
        intent.setPackage("com.sunmi.sunmiqrcodescanner");
        intent.putExtra("CURRENT_PPI", 3);   //当前分辨率
        intent.putExtra("PLAY_SOUND", true);    //扫描完成声音提示
        intent.putExtra("PLAY_VIBRATE", false); //扫码完成震动
        intent.putExtra("IDENTIFY_INVERSE_QR_CODE", true);   //识别反色二维码
        intent.putExtra("IDENTIFY_MORE_CODE", false);  //识别画面一个二维码
        intent.putExtra("IS_SHOW_SETTING", true);   //是否显示设置
        intent.putExtra("IS_SHOW_ALBUM", true);    //是否显示从相册选择
        if (Global.sunMiScanEnable) {   //假如支持扫码功能
            try {
                startActivityForResult(intent, requestCode);   //进行扫码上菜
            } catch (Exception e) {
                // For example ActivityNotFoundException when no app matches. The flag lives in
                // Global, so later launches in this process are skipped too.
                Global.sunMiScanEnable = false;  //启动失败则关闭扫码功能
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
               if (data != null) {
                   Bundle bundle = data.getExtras();
                   // The list may hold several maps, and each VALUE is uploaded as its own
                   // request. Appending "" turns a missing VALUE into the text "null".
                   ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data"); //返回的是一个ArrayList<HashMap<String, String>>
                   for (HashMap<String, String> map : list) {
                       Log.i("sunmi", "扫码类型：" + map.get("TYPE") + " 扫码结果:" + map.get("VALUE")); //扫码结果
                            //在这里调用接口上菜
                       uploadCode(map.get("VALUE")+"");
                   }
               }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each code is a separate request, so with several codes the last response to arrive decides
     * the text shown.
     */
    private void uploadCode(String code) {
        addDisposable(DataProvider.getRemoteApi()
                .submitScanCode("", code, 0)
                .subscribeWith(new DataObserver(ScanningActivity.this) {
                    @Override
                    public void onNext(Object o) {
                            showResult((Scanning) o);
                    }

                    public void showResult(Scanning order) {
                        resultText.setText("上菜成功!");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        resultText.setText("上菜失败!");
                    }
                }));
    }

    private void setupScanButton() {
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.sunMiScanEnable) {
                    startScan();
                }
            }
        });
        // Checked once at setup, so the label and colours reflect the flag after the first launch
        // attempt. The click handler rechecks it on each tap.
        if (!Global.sunMiScanEnable) {
            scanButton.setText("当前设备不支持扫码上菜");
            scanButton.setBackgroundColor(Color.parseColor("#e7e7e7"));
            scanButton.setTextColor(Color.parseColor("#000000"));
        } else {
            scanButton.setText("继续扫描");
            scanButton.setBackgroundColor(Color.parseColor("#FFFF0000"));
            scanButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

}
