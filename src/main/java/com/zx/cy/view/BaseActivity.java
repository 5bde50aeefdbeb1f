package com.zx.cy.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.a;
import io.reactivex.disposables.b;

public abstract class BaseActivity extends AppCompatActivity {

    protected final a disposables = new a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.a();
    }

    protected void addDisposable(b disposable) {
        disposables.a(disposable);
    }
}
