/*
 * Shows a dialog, which back presses and outside taps cannot close, where a menu dish is
 * configured before it joins an order, or where an existing order line is edited. onCreate reads
 * the menu dish and the optional existing selection from the arguments. It works out which option
 * groups apply and builds their adapters with earlier choices preloaded; onCreateView then binds
 * the views, attaches those adapters and reveals only the matching sections. Adapter callbacks and
 * activity results write into the selection fields, and onConfirmClick validates them, copies them
 * onto the dish and hands it to the listener. Marking a dish free needs a giver id from a server
 * check plus a chosen reason.
 */
package com.zx.cy.view.dish.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.remark.RemarkActivity;
import com.zx.cy.view.ui.CountInputDialog;
import com.zx.cy.view.ui.LineDividerDecoration;
import com.zx.cy.view.ui.TextPickerDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All state lives in fields filled in onCreate, and onCreateView depends on those flags and
 * adapters, so the fragment lifecycle order onCreate then onCreateView is required.
 */
public class DishDetailsDialog extends DialogFragment {
    /**
     * Held in a field rather than the arguments bundle, so only newInstance or
     * setOnDishConfirmedListener sets it; confirm skips the callback when it is null.
     */
    private DishDetailsDialog.OnDishConfirmedListener listener;
    @BindView(R.id.title)
    protected TextView mTitle;
    @BindView(R.id.details_divider)
    protected View mDetailsDivider;
    @BindView(R.id.dish_taste)
    protected View mTasteContent;
    @BindView(R.id.content_taste)
    protected RecyclerView mDishTaste;
    @BindView(R.id.dish_size)
    protected View mSizeContent;
    @BindView(R.id.content_size)
    protected RecyclerView mDishSize;
    @BindView(R.id.weight)
    protected EditText mWeight;
    @BindView(R.id.count)
    protected EditText mCount;
    @BindView(R.id.cb_weight_set)
    protected CheckBox mWeightCheckBox;
    @BindView(R.id.weight_divider)
    protected View mWeightDivider;
    @BindView(R.id.label_material)
    protected TextView mLabelMaterial;
    @BindView(R.id.label_weight)
    protected TextView mLabelWeight;
    @BindView(R.id.label_count)
    protected TextView mLabelCount;
    @BindView(R.id.content_set_material)
    protected RecyclerView mDishSetMaterials;
    @BindView(R.id.content_set_extra_material)
    protected RecyclerView mDishSetExtraMaterials;
    @BindView(R.id.dish_material)
    protected View mSetMaterialsContent;
    @BindView(R.id.dish_extra_material)
    protected View mSetExtraMaterialsContent;
    @BindView(R.id.dish_combo_material)
    protected View mComboMaterialsContent;
    @BindView(R.id.content_combo_material)
    protected RecyclerView mDishComboMaterials;
    @BindView(R.id.label_remark)
    protected TextView mRemarkLabel;
    @BindView(R.id.remark)
    protected EditText mRemarkEditor;
    @BindView(R.id.btn_remark)
    protected Button mRemarkButton;
    @BindView(R.id.free_reason)
    protected TextView mFreeReason;
    @BindView(R.id.cb_free)
    protected CheckBox mFreeCheckBox;
    @BindView(R.id.remark_divider)
    protected View mRemarkDivider;
    @BindView(R.id.scroll_wrapper)
    protected LinearLayout mScrollWrapper;
    private Unbinder unbinder;
    private DishTasteAdapter tasteAdapter;
    private DishSizeAdapter sizeAdapter;
    private DishSetMaterialsAdapter setMaterialsAdapter;
    private DishSetMaterialsAdapter extraMaterialsAdapter;
    private DishComboMaterialsAdapter comboMaterialsAdapter;
    /**
     * The menu entry itself; for combo and special dishes its materials list gets remarks written
     * into it in place, and confirm copies from it.
     */
    private Dish menuDish;
    /**
     * Null for a new dish until confirm clones menuDish; for an edit it is the existing order
     * line, which confirm overwrites in place.
     */
    private Dish selectedDish;
    /**
     * Fixed in onCreate and never changed, so every confirm attempt on a new dish starts again
     * from a fresh clone.
     */
    private boolean isNewDish;
    /**
     * Section flags derived once in onCreate; each one gates both the adapter creation there and
     * the matching view setup in onCreateView.
     */
    private boolean hasTaste;
    private boolean hasSize;
    private boolean isWeighable;
    private boolean hasSetMaterials;
    private boolean hasExtraMaterials;
    private boolean hasComboMaterials;
    private boolean hasSpecialMaterials;
    private String selectedTaste;
    private Sku selectedSku;
    /**
     * Toggled by material clicks; membership follows Material's equals and hashCode, so saved
     * materials match menu rows only when those methods treat them as equal.
     */
    private Set<Material> selectedMaterials;
    private Set<Material> selectedExtraMaterials;
    /**
     * Id returned by the approval check; when it is non-null, ticking the free box again goes
     * straight to the reason picker without another server call.
     */
    private String giverId;
    /**
     * Row of the combo or special material whose remark is being edited in RemarkActivity; -1
     * means no edit is pending.
     */
    private int remarkIndex = -1;
    /**
     * Holds the approval request; clearing it in onDestroyView disposes a pending reply so it
     * cannot reach unbound views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both dishes travel as Parcelables in the arguments so onCreate can read them back; a null
     * target marks a new dish. Because the dialog is not cancelable, the close and confirm buttons
     * are the only ways out.
     */
    public static DishDetailsDialog newInstance(Dish menuDish, Dish selectedDish, DishDetailsDialog.OnDishConfirmedListener listener) {
        DishDetailsDialog fragment = new DishDetailsDialog();
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("dish", menuDish);
        bundle.putParcelable("target", selectedDish);
        fragment.setArguments(bundle);
        fragment.setOnDishConfirmedListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a menu dish there is nothing to show, so the fragment dismisses itself and skips
        // the rest of setup.
        menuDish = getArguments().getParcelable("dish");
        if (menuDish == null) {
            dismiss();
            return;
        }
        selectedDish = getArguments().getParcelable("target");
        isNewDish = selectedDish == null;
        // A group counts as present only when its list is non-null and non-empty; extra materials
        // also require set materials, so they never appear on their own.
        hasTaste = menuDish.getTasteList() != null && menuDish.getTasteList().size() != 0;
        hasSize = menuDish.getSkuList() != null && menuDish.getSkuList().size() != 0;
        isWeighable = menuDish.getPriceMode() == Dish.PRICE_MODE_WEIGHT;
        hasSetMaterials = menuDish.getFoodMode() == Dish.FOOD_MODE_SET && menuDish.getMaterials() != null && menuDish.getMaterials().size() != 0;
        hasExtraMaterials = hasSetMaterials && menuDish.getExtraMaterials() != null && menuDish.getExtraMaterials().size() != 0;
        // Combo and FOOD_MODE_WEI dishes share one adapter and one section; they differ only in
        // the flag passed to DishComboMaterialsAdapter.
        hasComboMaterials = menuDish.getFoodMode() == Dish.FOOD_MODE_COMBO && menuDish.getMaterials() != null && menuDish.getMaterials().size() != 0;
        hasSpecialMaterials = menuDish.getFoodMode() == Dish.FOOD_MODE_WEI && menuDish.getMaterials() != null && menuDish.getMaterials().size() != 0;
        if (hasTaste) {
            if (selectedDish != null) {
                selectedTaste = selectedDish.getSelectedTaste();
            }
            // The callback writes the tapped taste straight into selectedTaste, which confirm
            // later requires to be non-empty.
            tasteAdapter = new DishTasteAdapter(getActivity(), menuDish.getTasteList(), selectedTaste, taste -> selectedTaste = taste);
        }
        if (hasSize) {
            if (selectedDish != null) {
                // Matches the saved size by name against the menu SKUs, so selectedSku points at
                // the menu's own instance; if several SKUs share a name, the last one wins.
                for (Sku sku : menuDish.getSkuList()) {
                    if (sku.getName().equals(selectedDish.getSelectedSize().getName())) {
                        selectedSku = sku;
                    }
                }
            }
            sizeAdapter = new DishSizeAdapter(getActivity(), menuDish.getSkuList(), selectedSku, sku -> selectedSku = sku);
        }
        if (hasSetMaterials) {
            // The set starts as a copy of the saved materials, while the adapter receives the
            // saved list itself to mark rows as checked.
            selectedMaterials = new HashSet<>();
            List<Material> materials = selectedDish != null ? selectedDish.getMaterials() : null;
            if (materials != null) {
                selectedMaterials.addAll(materials);
            }
            setMaterialsAdapter = new DishSetMaterialsAdapter(getActivity(), menuDish.getMaterials(), materials, new DishSetMaterialsAdapter.OnMaterialSelectListener() {
                @Override
                public void onMaterialClick(Material material) {
                    // Each click toggles membership: a material already in the set is removed,
                    // otherwise it is added.
                    if (selectedMaterials.contains(material)) {
                        selectedMaterials.remove(material);
                    } else {
                        selectedMaterials.add(material);
                    }
                }

                @Override
                public void onWeightClick(int current, double origin) {
                    // Opens a numeric input; the entered text is parsed as a double and written to
                    // the adapter row at position current. The origin value is not used here.
                    CountInputDialog.newInstance(getString(R.string.title_weight_setting), num -> setMaterialsAdapter.updateWeight(current, Double.parseDouble(num)))
                            .show(getActivity().getSupportFragmentManager(), "set_count");
                }
            });
            if (hasExtraMaterials) {
                selectedExtraMaterials = new HashSet<>();
                List<Material> extraMaterials = selectedDish != null ? selectedDish.getExtraMaterials() : null;
                if (extraMaterials != null) {
                    selectedExtraMaterials.addAll(extraMaterials);
                }
                extraMaterialsAdapter = new DishSetMaterialsAdapter(getActivity(), menuDish.getExtraMaterials(), extraMaterials, new DishSetMaterialsAdapter.OnMaterialSelectListener() {
                    @Override
                    public void onMaterialClick(Material material) {
                        // Same toggle rule as for set materials, applied to the separate
                        // extra-materials set.
                        if (selectedExtraMaterials.contains(material)) {
                            selectedExtraMaterials.remove(material);
                        } else {
                            selectedExtraMaterials.add(material);
                        }
                    }

                    @Override
                    public void onWeightClick(int current, double origin) {
                        CountInputDialog.newInstance(getString(R.string.title_weight_setting), num -> extraMaterialsAdapter.updateWeight(current, Double.parseDouble(num)))
                                .show(getActivity().getSupportFragmentManager(), "set_count");
                    }
                });
            }
        }
        if (hasComboMaterials || hasSpecialMaterials) {
            // Copies saved remarks onto menuDish's materials by index, so the saved list must
            // match the menu list in order and be no longer than it. Empty remarks leave the menu
            // value untouched.
            if (selectedDish != null) {
                List<Material> selected = selectedDish.getMaterials();
                for (int i = 0; i < selected.size(); i++) {
                    if (!TextUtils.isEmpty(selected.get(i).getRemark())) {
                        menuDish.getMaterials().get(i).setRemark(selected.get(i).getRemark());
                    }
                }
            }
            // The last argument passes hasComboMaterials, so it is true for combo dishes and false
            // for FOOD_MODE_WEI ones.
            comboMaterialsAdapter = new DishComboMaterialsAdapter(menuDish.getMaterials(), new DishComboMaterialsAdapter.RemarkChangeListener() {
                @Override
                public void onRemarkChanged(int position, String remark) {
                    // Remembers the row so that the result with request code 1 knows which
                    // material's remark to replace.
                    remarkIndex = position;
                    Intent intent = new Intent(getActivity(), RemarkActivity.class);
                    intent.putExtra("remark", remark);
                    startActivityForResult(intent, 1);
                }
            }, hasComboMaterials);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dish_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Relies on menuDish having been set in onCreate.
        mTitle.setText(menuDish.getName());
        // Each setup method does nothing when its flag is false, so sections it does not reveal
        // keep the visibility the layout gives them.
        setupTasteList();
        setupSizeList();
        setupWeightFields();
        setupSetMaterials();
        setupComboMaterials();
        setupSpecialMaterials();
        // For an edit, the saved remark and free state are restored; giverId is carried over so
        // the earlier approval is reused if the box is unticked and ticked again.
        if (!isNewDish) {
            if (selectedDish.getRemark() != null) {
                mRemarkEditor.setText(selectedDish.getRemark());
            }
            if (selectedDish.getGiverId() != null) {
                mFreeCheckBox.setChecked(true);
                giverId = selectedDish.getGiverId();
                if (selectedDish.getGiveReason() != null) {
                    mFreeReason.setText(selectedDish.getGiveReason());
                }
            }
        }
        // Let descendants take focus again once the first frame is about to be drawn
        mScrollWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mScrollWrapper.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Removing the listener makes this a one-time change instead of one applied before
                // every frame; returning true lets the current frame draw.
                mScrollWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog to the full screen width while keeping the window's current
                // height attribute.
                int width = outMetrics.widthPixels;
                int height = window.getAttributes().height;
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 fills the dish remark editor; code 1 updates the pending material row and then
        // resets remarkIndex. A null intent changes nothing.
        if (data != null) {
            String remark = data.getStringExtra("remark");
            if (requestCode == 0) {
                mRemarkEditor.setText(remark);
            } else if (requestCode == 1) {
                comboMaterialsAdapter.updateRemark(remarkIndex, remark);
                remarkIndex = -1;
            }
        }
    }

    @OnClick(R.id.btn_remark)
    protected void openRemarkSelection() {
        // Sends the current remark text so RemarkActivity starts from it; the reply arrives in
        // onActivityResult with request code 0.
        Intent intent = new Intent(getActivity(), RemarkActivity.class);
        intent.putExtra("remark", mRemarkEditor.getText().toString());
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_confirm)
    protected void onConfirmClick() {
        // Every check runs even after one fails, so one click can show several toasts; the
        // listener is called only when all checks pass.
        boolean canConfirm = true;
        if (isNewDish) {
            try {
                // A new dish starts as a clone of the menu dish with count 1; the weight section
                // may overwrite that count below.
                selectedDish = (Dish) menuDish.clone();
                selectedDish.setCount(1);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if (hasTaste) {
            if (TextUtils.isEmpty(selectedTaste)) {
                canConfirm = false;
                ToastUtil.show(getContext(), R.string.hint_select_taste);
            } else {
                selectedDish.setSelectedTaste(selectedTaste);
            }
        }
        if (hasSize) {
            if (selectedSku == null) {
                canConfirm = false;
                ToastUtil.show(getContext(), R.string.hint_select_size);
            } else {
                // The chosen SKU also sets the price, replacing the price carried over from the
                // menu dish.
                selectedDish.setSelectedSize(selectedSku);
                selectedDish.setPrice(selectedSku.getPrice());
            }
        }
        // Weight mode takes precedence: set, combo and special materials are copied only when the
        // dish is not weighable.
        if (isWeighable) {
            String weight = mWeight.getText().toString();
            String count = mCount.getText().toString();
            // Both fields must parse as numbers above zero. For example, weight "0.5" with count
            // "2" passes, while "0", "-1" or an empty field fails.
            if (isPositiveNumber(weight) && isPositiveNumber(count)) {
                selectedDish.setWeight(Double.parseDouble(weight));
                // Stored as 1 when the checkbox is ticked and 0 otherwise.
                selectedDish.setWeighed(mWeightCheckBox.isChecked() ? 1 : 0);
                selectedDish.setCount(Integer.parseInt(count));
            } else {
                canConfirm = false;
                ToastUtil.show(getContext(), R.string.hint_weight_or_count_invalid);
            }
        } else if (hasSetMaterials) {
            // Example: with a minimum of 2 and one material ticked, 1 < 2 fails and the plural
            // hint is shown for 2. With a minimum of 0, any selection, even none, passes.
            int selectCount = selectedMaterials.size();
            int minimum = menuDish.getMaterialsCountToSelectAtLeast();
            if (selectCount < minimum) {
                canConfirm = false;
                ToastUtil.showText(getContext(), getResources().getQuantityString(R.plurals.hint_more_material, minimum, minimum));
            } else {
                if (selectedMaterials != null) {
                    // The sets are copied into new lists, so later toggles in this dialog do not
                    // reach the confirmed dish; list order follows HashSet iteration.
                    selectedDish.setMaterials(new ArrayList<>(selectedMaterials));
                }
                if (selectedExtraMaterials != null) {
                    selectedDish.setExtraMaterials(new ArrayList<>(selectedExtraMaterials));
                }
            }
        } else if (hasComboMaterials || hasSpecialMaterials) {
            if (menuDish.getMaterials() != null) {
                // Copies the menu materials, whose remarks were edited in place, into the
                // selection.
                selectedDish.setMaterials(new ArrayList<>(menuDish.getMaterials()));
            }
        }
        // A ticked free box with no reason blocks confirm and is unticked. Unticking it here does
        // not clear giverId, since only a click runs onFree.
        if (mFreeCheckBox.isChecked() && TextUtils.isEmpty(mFreeReason.getText())) {
            canConfirm = false;
            ToastUtil.show(getContext(), R.string.hint_dish_confirm_no_free_reason);
            mFreeCheckBox.setChecked(false);
        }
        if (canConfirm) {
            selectedDish.setRemark(mRemarkEditor.getText().toString());
            // Free details are stored only when there is both a giver id and a non-empty reason;
            // otherwise both are cleared, which also removes free state from an edited dish.
            if (giverId != null && !TextUtils.isEmpty(mFreeReason.getText())) {
                selectedDish.setGiverId(giverId);
                selectedDish.setGiveReason(mFreeReason.getText().toString());
            } else {
                selectedDish.setGiverId(null);
                selectedDish.setGiveReason(null);
            }
            if (listener != null) {
                listener.onDishConfirmed(selectedDish);
            }
            dismissDialog();
        } else {
            // A failed attempt on a new dish drops the clone, so the next attempt clones menuDish
            // afresh.
            if (isNewDish) {
                selectedDish = null;
            }
        }
    }

    @OnClick(R.id.back)
    protected void onClose() {
        dismissDialog();
    }

    @OnClick(R.id.cb_free)
    protected void onFree() {
        // Runs after the click has toggled the box, so isChecked is the new state. With approval
        // already held, ticking goes straight to the reasons; otherwise the logged-in user's
        // credentials are checked first. Unticking drops both the approval and the reason.
        if (mFreeCheckBox.isChecked()) {
            if (giverId != null) {
                showFreeReasonPicker();
            } else {
                requestFreeApproval(Global.user.getUserName(), Global.user.getPassword());
            }
        } else {
            giverId = null;
            mFreeReason.setText("");
        }
    }

    @OnClick(R.id.free_reason)
    protected void onSelectFreeReason() {
        // Lets the reason be changed without asking for approval again.
        showFreeReasonPicker();
    }

    public void setOnDishConfirmedListener(DishDetailsDialog.OnDishConfirmedListener listener) {
        this.listener = listener;
    }

    private void setupTasteList() {
        if (hasTaste) {
            // Tastes and sizes are shown as three-column grids.
            mDishTaste.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mDishTaste.setAdapter(tasteAdapter);
            showView(mDetailsDivider);
            showView(mTasteContent);
        }
    }

    private void setupSizeList() {
        if (hasSize) {
            mDishSize.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mDishSize.setAdapter(sizeAdapter);
            showView(mDetailsDivider);
            showView(mSizeContent);
        }
    }

    private void setupWeightFields() {
        if (isWeighable) {
            if (selectedDish != null) {
                // Restores the saved weight, count and weighed flag; a new dish starts at weight
                // 1.0 and count 1.
                mWeightCheckBox.setChecked(selectedDish.getWeighed() == Dish.WEIGHT_SET);
                mWeight.setText(String.valueOf(selectedDish.getWeight()));
                mCount.setText(String.valueOf(selectedDish.getCount()));
            } else {
                mWeight.setText("1.0");
                mCount.setText("1");
            }
            showView(mLabelWeight);
            showView(mLabelCount);
            showView(mWeight);
            showView(mCount);
            showView(mWeightCheckBox);
            showView(mWeightDivider);
        }
    }

    private void setupSetMaterials() {
        if (hasSetMaterials) {
            mDishSetMaterials.setLayoutManager(new LinearLayoutManager(getContext()));
            mDishSetMaterials.setAdapter(setMaterialsAdapter);
            mDishSetMaterials.addItemDecoration(new LineDividerDecoration());
            // With nested scrolling off, the list moves with the surrounding scroll container
            // instead of scrolling on its own.
            mDishSetMaterials.setNestedScrollingEnabled(false);
            RecyclerView.ItemAnimator itemAnimator = mDishSetMaterials.getItemAnimator();
            // Change animations are turned off on the default animator, so toggling or reweighing
            // a row redraws it without a cross-fade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            int atLeast = menuDish.getMaterialsCountToSelectAtLeast();
            // A minimum of 3 sets the label to the plural form for 3; a minimum of 0 keeps the
            // layout's own label.
            if (atLeast != 0) {
                mLabelMaterial.setText(getResources().getQuantityString(R.plurals.label_material_count, atLeast, atLeast));
            }
            showView(mDetailsDivider);
            showView(mSetMaterialsContent);
            if (hasExtraMaterials) {
                mDishSetExtraMaterials.setLayoutManager(new LinearLayoutManager(getContext()));
                mDishSetExtraMaterials.setAdapter(extraMaterialsAdapter);
                mDishSetExtraMaterials.addItemDecoration(new LineDividerDecoration());
                mDishSetExtraMaterials.setNestedScrollingEnabled(false);
                RecyclerView.ItemAnimator itemAnimator2 = mDishSetExtraMaterials.getItemAnimator();
                if (itemAnimator2 instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator2).setSupportsChangeAnimations(false);
                }
                showView(mSetExtraMaterialsContent);
            }
        }
    }

    private void setupComboMaterials() {
        if (hasComboMaterials) {
            mDishComboMaterials.setLayoutManager(new LinearLayoutManager(getContext()));
            mDishComboMaterials.setAdapter(comboMaterialsAdapter);
            mDishComboMaterials.addItemDecoration(new LineDividerDecoration());
            mDishComboMaterials.setNestedScrollingEnabled(false);
            showView(mDetailsDivider);
            showView(mComboMaterialsContent);
            // Combo and special dishes carry per-material remarks instead, so the dish-level
            // remark views are hidden.
            hideRemarkViews();
        }
    }

    private void setupSpecialMaterials() {
        if (hasSpecialMaterials) {
            // Same setup as for combo dishes, on the same RecyclerView and the same adapter.
            mDishComboMaterials.setLayoutManager(new LinearLayoutManager(getContext()));
            mDishComboMaterials.setAdapter(comboMaterialsAdapter);
            mDishComboMaterials.addItemDecoration(new LineDividerDecoration());
            mDishComboMaterials.setNestedScrollingEnabled(false);
            showView(mDetailsDivider);
            showView(mComboMaterialsContent);
            hideRemarkViews();
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideRemarkViews() {
        mRemarkLabel.setVisibility(View.GONE);
        mRemarkEditor.setVisibility(View.GONE);
        mRemarkButton.setVisibility(View.GONE);
        mRemarkDivider.setVisibility(View.GONE);
    }

    private boolean isPositiveNumber(String number) {
        // Null, empty, unparsable, zero or negative text gives false; parse errors are caught and
        // logged rather than thrown.
        if (!TextUtils.isEmpty(number)) {
            try {
                double val = Double.parseDouble(number);
                return val > 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void showFreeReasonPicker() {
        // Offers a fixed array of reasons. Choosing one fills the reason text, ticks the free box
        // again and closes the picker; the picker is shown through the activity's platform
        // fragment manager.
        final TextPickerDialog dialog = TextPickerDialog.newInstance(getResources().getStringArray(R.array.reason_array), getString(R.string.select_reason));
        dialog.setItemClickListener((parent, view, position, id) -> {
            mFreeReason.setText(((TextView) view).getText().toString());
            mFreeCheckBox.setChecked(true);
            dialog.dismiss();
        });
        dialog.show(getActivity().getFragmentManager(), "text_picker");
    }

    // Checks the account on the server; the returned user id becomes the giver of the free dish
    private void requestFreeApproval(String username, String password) {
        // The password is sent as the SHA-1 hex of the username, "@" and the password joined
        // together.
        String encryptedPassword = Sha1Util.sha1Hex(username + "@" + password);
        // The request runs on an I/O thread and delivers on the main thread through
        // IoMainTransformer; the reply's data field is taken as the giver's user id.
        Disposable disposable = ApiClient.getInstance().getApi().getHandseller(Global.user.getUserID(), username, encryptedPassword)
                .map(md5WithNonceResponseResult -> md5WithNonceResponseResult.data)
                .compose(new IoMainTransformer<>())
                .doOnError(error -> mFreeCheckBox.setChecked(false))
                .subscribe(userID -> {
                    // Storing the id first means a later untick and re-tick skips the server
                    // check.
                    giverId = userID;
                    showFreeReasonPicker();
                }, new ErrorConsumer<Throwable>(getContext()) {
                    // When ErrorConsumer reports an error code, a login prompt opens so that
                    // another account can give the approval.
                    @Override
                    protected void onErrorCode(int errorCode) {
                        showApprovalLoginDialog();
                    }
                });
        disposables.add(disposable);
    }

    private void showApprovalLoginDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
        dialog.setView(view);
        TextView titleTxt = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleTxt.setText("请输入");
        MaterialEditText userNameTxt = (MaterialEditText) view.findViewById(R.id.lovk_name);
        MaterialEditText passwordTxt = (MaterialEditText) view.findViewById(R.id.lovk_password);
        TextView yesTxt = (TextView) view.findViewById(R.id.change_yes);
        TextView noTxt = (TextView) view.findViewById(R.id.change_no);
        noTxt.setOnClickListener(v -> {
            dialog.dismiss();
        });
        yesTxt.setOnClickListener(v -> {
            String username = userNameTxt.getText().toString();
            // The entered name is expanded by Global.getFullUserName before the check. The prompt
            // closes at once, and the result returns through the same callbacks as the first
            // request.
            String fullUserName = Global.getFullUserName(username);
            String password = passwordTxt.getText().toString();
            requestFreeApproval(fullUserName, password);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void dismissDialog() {
        // Hides the soft keyboard first, using the remark editor's window token, and then
        // dismisses the fragment.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mRemarkEditor.getWindowToken(), 0);
        }
        dismiss();
    }

    /**
     * Receives the configured dish once confirm passes validation; for an edit it is the same
     * object that was passed in as the target, updated in place.
     */
    public interface OnDishConfirmedListener {

        void onDishConfirmed(Dish dish);
    }
}
