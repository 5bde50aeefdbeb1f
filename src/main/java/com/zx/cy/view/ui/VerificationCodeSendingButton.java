/*
 * Shows a send button that counts down once per second after a verification code is sent, and
 * stays disabled until the count ends. startCountdown subscribes to an Rx interval, updates the
 * label on the main thread for each tick, and restores the normal label and the enabled state when
 * the sequence completes. The running subscription is held in a CompositeDisposable, so
 * cancelCountdown can stop it.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zx.menu.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 验证码发送按钮
 */
public class VerificationCodeSendingButton extends AppCompatButton {

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public VerificationCodeSendingButton(final Context context) {
        super(context);
    }

    public VerificationCodeSendingButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the initial label; the other two keep whatever text the
        // superclass gives them.
        setText(R.string.verification_send_btn_normal);
    }

    public VerificationCodeSendingButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        // Interval ticks 0..30 are limited to 31 items and mapped to 30 - n, so the label reads 30
        // first, right away, and reaches 0 after 30 seconds. Completion then re-enables the
        // button. The button is disabled on the calling thread as soon as the subscription starts,
        // and errors are ignored.
        final Disposable disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(31L)
                .map(aLong -> 30L - aLong)
                .doOnSubscribe(disposable1 -> setEnabled(false)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> setText(String.format(getContext().getString(R.string.verification_send_btn_countdown), aLong)),
                throwable -> {
                },
                () -> {
                    setEnabled(true);
                    setText(R.string.verification_send_btn_normal);
                });
        disposables.add(disposable);
    }

    public void cancelCountdown() {
        // clear disposes the running countdown but keeps the composite usable for a later
        // startCountdown. Because completion never runs after a clear, the button stays disabled
        // and keeps its last countdown text.
        disposables.clear();
    }
}
