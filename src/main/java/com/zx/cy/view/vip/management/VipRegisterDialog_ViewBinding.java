/*
 * Connects VipRegisterDialog to its layout for ButterKnife. The constructor finds each required
 * view by id, stores it in the dialog's field, and attaches debounced click listeners. The
 * birthday field and the send button are both fields and click targets, while the register and
 * cancel buttons only forward clicks to their methods. unbind clears every field and detaches all
 * four listeners, and a second call throws IllegalStateException.
 */
package com.zx.cy.view.vip.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;
import com.zx.cy.view.ui.VerificationCodeSendingButton;

public class VipRegisterDialog_ViewBinding implements Unbinder {
    private VipRegisterDialog target;

    private View birthdayView;
    private View sendView;
    private View registerView;
    private View cancelView;

    public VipRegisterDialog_ViewBinding(final VipRegisterDialog target, View source) {
        this.target = target;

        View view;
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
        target.mVerificationCodeText = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCodeText'", EditText.class);
        target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", EditText.class);
        // The birthday view is found once and then cast, because the same EditText serves as the
        // field and as the click target that calls birthdayClick.
        view = Utils.findRequiredView(source, R.id.vip_birthday, "field 'mBirthdayText' and method 'birthdayClick'");
        target.mBirthdayText = Utils.castView(view, R.id.vip_birthday, "field 'mBirthdayText'", EditText.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthdayClick();
            }
        });
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'mNameText'", EditText.class);
        target.mNicknameText = Utils.findRequiredViewAsType(source, R.id.vip_nickname, "field 'mNicknameText'", EditText.class);
        target.mVipCards = Utils.findRequiredViewAsType(source, R.id.vip_cards, "field 'mVipCards'", RecyclerView.class);
        // The send button is found as a plain view for the listener and cast to
        // VerificationCodeSendingButton for the field; castView throws if the layout holds another
        // type.
        view = Utils.findRequiredView(source, R.id.send, "field 'mSendButton' and method 'onSend'");
        target.mSendButton = Utils.castView(view, R.id.send, "field 'mSendButton'", VerificationCodeSendingButton.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterConfirm'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    /**
     * Listeners are removed through the saved views, because the matching fields on the target are
     * nulled first; each saved view is cleared after its listener is removed.
     */
    @Override
    public void unbind() {
        VipRegisterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhoneNumber = null;
        target.mVerificationCodeText = null;
        target.mCardNumber = null;
        target.mBirthdayText = null;
        target.mNameText = null;
        target.mNicknameText = null;
        target.mVipCards = null;
        target.mSendButton = null;

        birthdayView.setOnClickListener(null);
        birthdayView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
