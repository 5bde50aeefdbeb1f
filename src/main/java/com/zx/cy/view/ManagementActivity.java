/*
 * Shows six food-management rows under a toolbar whose navigation button acts as back. Four rows
 * open FoodManagementActivity, each passing a different label in the "type" extra. The other two
 * only show a development hint.
 */
package com.zx.cy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

/**
 * The activity is its own click listener, so a single onClick dispatches every row by view id.
 */
public class ManagementActivity extends Activity implements View.OnClickListener {

    /**
     * Only the toolbar and title are bound by ButterKnife; the rows are fetched with findViewById
     * because they need nothing but a listener.
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.management);
        ButterKnife.bind(this);

        // Navigation goes through onBackPressed, so the toolbar arrow behaves like the back key.
        mToolbar.setNavigationOnClickListener((v) -> onBackPressed());
        mToolbarTitle.setText(R.string.title_food_management);
        // Each row must exist in the management layout; a missing id returns null and the
        // setOnClickListener call below it throws.
        LinearLayout guqing = (LinearLayout) findViewById(R.id.guqing);
        LinearLayout huifu = (LinearLayout) findViewById(R.id.huifu);
        LinearLayout guqing_yuanliao = (LinearLayout) findViewById(R.id.guqing_yuanliao);
        LinearLayout huifu_yuanliao = (LinearLayout) findViewById(R.id.huifu_yuanliao);
        LinearLayout add_remark = (LinearLayout) findViewById(R.id.add_remark);
        LinearLayout new_food = (LinearLayout) findViewById(R.id.new_food);
        guqing.setOnClickListener(this);
        huifu.setOnClickListener(this);
        huifu_yuanliao.setOnClickListener(this);
        guqing_yuanliao.setOnClickListener(this);
        add_remark.setOnClickListener(this);
        new_food.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the six rows do nothing. The four intents differ only in the "type"
        // string.
        switch (v.getId()) {
            case R.id.guqing:
                Intent mfIntent = new Intent(getApplicationContext(), FoodManagementActivity.class);
                mfIntent.putExtra("type", "估清");
                this.startActivity(mfIntent);
                break;
            case R.id.huifu:
                Intent huifuIntent = new Intent(getApplicationContext(), FoodManagementActivity.class);
                huifuIntent.putExtra("type", "恢复估清");
                this.startActivity(huifuIntent);
                break;
            case R.id.guqing_yuanliao:
                Intent guqingyuanliaoIntent = new Intent(getApplicationContext(), FoodManagementActivity.class);
                guqingyuanliaoIntent.putExtra("type", "估清原料");
                this.startActivity(guqingyuanliaoIntent);
                break;
            case R.id.huifu_yuanliao:
                Intent huifuyuanliaoIntent = new Intent(getApplicationContext(), FoodManagementActivity.class);
                huifuyuanliaoIntent.putExtra("type", "恢复原料估清");
                this.startActivity(huifuyuanliaoIntent);
                break;
            // These two rows show the same hint and launch nothing.
            case R.id.add_remark:
                ToastUtil.show(ManagementActivity.this, getResources().getString(R.string.hint_developing));
                break;
            case R.id.new_food:
                ToastUtil.show(ManagementActivity.this, getResources().getString(R.string.hint_developing));
                break;
        }
    }
}
