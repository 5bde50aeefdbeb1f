/*
 * Shows a member's editable data in a dialog, lets the user change it, and sends the update to the
 * server. Opening takes two requests in order: the member's edit data arrives and fills the form,
 * and that reply starts the card-level list, whose matching row is preselected from the member's
 * level id. Confirm checks the required fields and then submits. A successful submit tells the
 * update listener, shows a toast and closes the dialog. Requests go through the base fragment's
 * addDisposable.
 */
package com.zx.cy.view.vip.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.VipCard;
import com.zx.cy.bean.VipInfo;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.model.Global;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.ApiClient;
import com.pos.network.IoMainTransformer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.zx.cy.view.BaseFragment;
import com.zx.cy.view.ui.DateDialog;

import java.util.List;

public class VipInfoModificationDialog extends BaseFragment {
    /**
     * The member id travels in the arguments under "id", which lets onCreate read it again when
     * the fragment is recreated.
     */
    public static VipInfoModificationDialog newInstance(String vipId) {
        VipInfoModificationDialog dialog = new VipInfoModificationDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("id", vipId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface OnUpdateListener {
        void onUpdated();
    }

    /**
     * vipLevelId is the member's current level, taken from the loaded data and used only to pick
     * the preselected card.
     */
    private String vipId, vipLevelId;
    private VipCardAdapter cardAdapter;
    private OnUpdateListener updateListener;
    /**
     * Set on the first successful load and never reset, so onResume fetches only until data has
     * arrived once.
     */
    private boolean detailsLoaded;

    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.physical_number)
    EditText physicalNumber;
    @BindView(R.id.vip_nickname)
    EditText vipNickname;
    @BindView(R.id.vip_name)
    EditText vipName;
    @BindView(R.id.identity_card)
    EditText identityCard;
    @BindView(R.id.mailbox)
    EditText mailbox;
    @BindView(R.id.vip_birthday)
    EditText vipBirthday;
    @BindView(R.id.vip_cards)
    RecyclerView vipCards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vipId = args.getString("id");
        }
        // The adapter is made here, before any view exists, so onCreateView can attach the same
        // one each time.
        cardAdapter = new VipCardAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_vip_info, container, false);
        unbinder = ButterKnife.bind(this, layout);
        // Card levels are laid out in a grid three columns wide.
        vipCards.setLayoutManager(new GridLayoutManager(getContext(), 3));
        vipCards.setAdapter(cardAdapter);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (null != window) {
                // The window gets a fixed size from dimension resources, not the screen metrics
                // read just above.
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.vip_modification_dialog_width), getResources().getDimensionPixelSize(R.dimen.vip_modification_dialog_height));
            }
        }
    }

    /**
     * Loading happens on resume until the member has arrived once, so returning to the dialog
     * keeps unsaved edits in the form.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!detailsLoaded) {
            loadVipDetails();
        }
    }

    @OnClick
    void cancelListener() {
        dismiss();
    }

    @OnClick
    void confirmListener() {
        // Nothing is sent unless every required field passes.
        if (validateInput()) {
            submitUpdate();
        }
    }

    @OnClick
    void birthdayClick() {
        DateDialog date = DateDialog.newInstance(DateDialog.TYPE_DATE);
        date.show(getFragmentManager(), "date");
        // The picked date string is written into the birthday field as it is.
        date.setOnDateSelectedListener(date1 -> {
            vipBirthday.setText(date1);
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows: phone,
     * name, birthday, then a selected card level. The physical number, nickname, ID card and email
     * fields are optional.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.card_number_must_not_be_empty));
        } else if (TextUtils.isEmpty(vipName.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.open_card_name_must_not_be_empty));
        } else if (TextUtils.isEmpty(vipBirthday.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.date_of_birth_cannot_be_empty));
        } else if (cardAdapter.getSelectedItem() == null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.vip_level_empty));
        } else {
            return true;
        }
        return false;
    }

    private void loadVipDetails() {
        addDisposable(ApiClient.getInstance().getApi().getMemberForEdit(Global.store.getPtuser_ids(), vipId)
                .map(result -> (VipInfo) result.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleInfo((VipInfo) o);
                    }

                    public void handleInfo(VipInfo info) {
                        // The flag is set before the form is filled, so a later resume will not
                        // overwrite the user's edits.
                        detailsLoaded = true;
                        vipLevelId = info.vipLevelId;
                        fillForm(info);
                        // Cards load only after the member is known, because the preselection
                        // needs vipLevelId.
                        loadVipCards();
                    }
                }));
    }

    private void loadVipCards() {
        addDisposable(ApiClient.getInstance().getApi().getMemberCards(Global.store.getPtuser_ids())
                .map(result -> (List) result.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleCards((List<VipCard>) o);
                    }

                    public void handleCards(List<VipCard> list) {
                        // The selected position is given before the items are set; when no card
                        // matches, -1 is passed.
                        cardAdapter.setSelectedPosition(findSelectedCardIndex(list));
                        cardAdapter.setItems(list);
                    }
                }));
    }

    /**
     * Returns the index of the first card whose level id equals the member's, or -1 when none
     * matches; for example, levels A, B, C with member level B give 1.
     */
    private int findSelectedCardIndex(List<VipCard> list) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).vipLevelId.equals(vipLevelId)) {
                return i;
            }
        }
        return -1;
    }

    private void fillForm(VipInfo info) {
        phoneNumber.setText(info.phoneNumber);
        physicalNumber.setText(info.cardNumber);
        vipNickname.setText(info.nickname);
        vipName.setText(info.realName);
        identityCard.setText(info.IdCard);
        mailbox.setText(info.email);
        if (!TextUtils.isEmpty(info.birthday)) {
            // Keeps the text before the first space only, so "1990-01-02 00:00:00" shows as
            // "1990-01-02". An empty or null birthday leaves the field untouched.
            String[] pieces = info.birthday.split(" ");
            vipBirthday.setText(pieces[0]);
        }
    }

    private void submitUpdate() {
        // validateInput has already made sure a card is selected, so the selected item's level
        // name and id can be read here.
        addDisposable(ApiClient.getInstance().getApi().updateMember(Global.store.getPtuser_ids(), vipId,
                phoneNumber.getText().toString(),
                cardAdapter.getSelectedItem().vipLevelName,
                cardAdapter.getSelectedItem().vipLevelId,
                physicalNumber.getText().toString(),
                vipNickname.getText().toString(),
                vipName.getText().toString(),
                identityCard.getText().toString(),
                mailbox.getText().toString(),
                vipBirthday.getText().toString())
                .compose(new IoMainTransformer<>())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(getContext()) {
                    @Override
                    public void onComplete() {
                        // The listener is optional; when set it is told before the dialog closes,
                        // so its owner can reload.
                        if (updateListener != null) {
                            updateListener.onUpdated();
                        }
                        ToastUtil.show(getContext(), R.string.hint_vip_info_update_success);
                        dismiss();
                    }
                }));
    }

    public void setOnUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
