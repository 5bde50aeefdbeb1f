package com.zx.cy.view.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zx.menu.R;

import io.reactivex.disposables.b;
import io.reactivex.h;

import java.util.concurrent.TimeUnit;

/**
 * 验证码发送按钮
 */
public class VerificationCodeSendingButton extends AppCompatButton {

    private io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    public VerificationCodeSendingButton(final Context context) {
        super(context);
    }

    public VerificationCodeSendingButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.verification_send_btn_normal);
    }

    public VerificationCodeSendingButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        final b disposable = h.a(0L, 1L, TimeUnit.SECONDS)
                .b(31L)
                .b(aLong -> 30L - aLong)
                .c(disposable1 -> setEnabled(false)).a(io.reactivex.a.b.a.a())
                .a(aLong -> setText(String.format(getContext().getString(R.string.verification_send_btn_countdown), aLong)),
                throwable -> {
                },
                () -> {
                    setEnabled(true);
                    setText(R.string.verification_send_btn_normal);
                });
        disposables.a(disposable);
    }

    public void cancelCountdown() {
        disposables.a();
    }
}
