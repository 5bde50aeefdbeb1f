/*
 * Screen where the signed-in user changes their password and is then logged out. Clicking confirm
 * runs validateInputs over the three fields, and only if that passes does changePassword hash the
 * old and new passwords and send them through updatePassword. The network call runs through
 * IoMainTransformer. A failure clears the old password field. Completion ends the session via
 * SessionManager.
 */
package com.zx.cy.view.setting

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.rengwuxian.materialedittext.MaterialEditText
import com.zx.menu.R
import com.zx.menu.ViewIds
import com.zx.cy.model.Global
import com.pos.network.ErrorHandlingObserver
import com.pos.network.IoMainTransformer
import com.pos.network.PosApiService
import com.pos.network.ApiClient
import com.zx.cy.util.Sha1Util
import com.zx.cy.util.ToastUtil
import com.zx.cy.view.BaseActivity
import com.zx.cy.view.SessionManager

class ModifyPasswordActivity : BaseActivity() {
    private lateinit var api: PosApiService

    // region initialization
    override fun onCreate(icicle: Bundle?) {

        super.onCreate(icicle)

        setContentView(R.layout.activity_modify_password)


        findViewById<TextView>(R.id.title)!!.setText(R.string.title_modify_password)

        findViewById<Toolbar>(ViewIds.Id.tb)!!.setNavigationOnClickListener { onBackPressed() }

        val textView = findViewById<TextView>(ViewIds.Id.username)!!
        textView.text = Global.user.realName

        findViewById<Button>(ViewIds.Id.confirm)!!.setOnClickListener {
            if (validateInputs()) {
                changePassword()
            }
        }

        // The api is assigned last in onCreate, but a confirm click can only arrive after onCreate
        // returns, so changePassword always sees it set.
        api = ApiClient.getInstance().api
    }

    // endregion

    // region internal helper
    private fun validateInputs(): Boolean {
        val oldPassword = findViewById<MaterialEditText>(ViewIds.Id.old_password)!!.text.toString()
        val newPassword = findViewById<MaterialEditText>(ViewIds.Id.new_password)!!.text.toString()
        val newPasswordConfirm = findViewById<MaterialEditText>(ViewIds.Id.new_password_confirm)!!.text.toString()
        // Checks run in order and only the first failing one shows a toast; for example, old "abc"
        // with new "12345" stops at the length check (5 < 6) before the confirmation is compared.
        return when {
            oldPassword.isEmpty() -> {
                ToastUtil.showToast(this, R.string.hint_enter_old_password)
                false
            }

            newPassword.isEmpty() -> {
                ToastUtil.showToast(this, R.string.hint_enter_new_password)
                false
            }

            newPassword.length < 6 -> {
                ToastUtil.showToast(this, R.string.hint_new_password_length_error)
                false
            }

            // The confirmation must match exactly; because newPassword is already known non-empty
            // here, an empty confirmation also fails.
            newPasswordConfirm.isEmpty() || newPasswordConfirm != newPassword -> {
                ToastUtil.showToast(this, R.string.hint_new_password_confirm_invalid)
                false
            }

            else -> true
        }
    }


    private fun changePassword() {
        val userName = Global.user.userName

        val oldPassword = findViewById<MaterialEditText>(ViewIds.Id.old_password)!!.text.toString()
        val newPassword = findViewById<MaterialEditText>(ViewIds.Id.new_password)!!.text.toString()

        // Each password is salted with the user name; for example, user "amy" with password
        // "secret1" hashes the string "amy@secret1".
        val oldPwdHash = Sha1Util.sha1Hex(userName + "@" + oldPassword)
        val newPwdHash = Sha1Util.sha1Hex(userName + "@" + newPassword)

        // ignoreElements discards any emitted value, so only completion or error matters here.
        val disposable =api.updatePassword(Global.user.userName, oldPwdHash, newPwdHash)
                .compose(IoMainTransformer())
                .doOnError {
                    // On any error the old password is cleared so the user must retype it before
                    // trying again.
                    findViewById<MaterialEditText>(ViewIds.Id.old_password)!!.text?.clear()
                }
                .ignoreElements()
                .subscribeWith(object : ErrorHandlingObserver(this) {
                    override fun onComplete() {
                        // Success ends the session, so the user must sign in again with the new
                        // password.
                        SessionManager.getInstance().logout(this@ModifyPasswordActivity, true)
                    }
                }
        )

        // The subscription is handed to addDisposable so the base activity keeps track of it.
        addDisposable(disposable)
    }
    // endregion
}
