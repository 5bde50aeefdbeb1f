/*
 * Holds the remark selection and turns it into the text shown on the remark screen. The
 * constructor seeds the selection from the existing remark text. loadRemarks fetches the store's
 * categories with their remarks, and each category or remark tap rebuilds the affected list or the
 * summary from remarkBeams and selectedRemarks. onConfirm must come before any request, since it
 * creates the container requests are added to; onCancel disposes them.
 */
package com.zx.cy.view.remark;

import android.content.Context;
import android.text.TextUtils;

import com.zx.cy.bean.RemarkBeam;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RemarkPresenter implements RemarkContract.Presenter {

    private Context context;
    private RemarkContract.View2 view;
    /**
     * Categories as last loaded; null until the first non-empty response, and the selection
     * methods need it set.
     */
    private List<RemarkBeam> remarkBeams;
    /**
     * Selected remarks in the order chosen, which is also their order in the summary; no name is
     * added twice.
     */
    private LinkedList<RemarkBeam.Remark> selectedRemarks = new LinkedList<>();
    private CompositeDisposable disposables;

    public RemarkPresenter(Context context, RemarkContract.View2 view, String remark) {
        this.context = context;
        this.view = view;

        parseRemarks(remark);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposables.clear();
    }

    @Override
    public void loadRemarks() {
        addDisposable(ApiClient.getInstance().getApi()
                .getFoodRemarks(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer<>())
                .map(result -> (List<RemarkBeam>) result.data)
                .subscribeWith(new ErrorHandlingDisposableObserver(context) {

                    public void onRemarksLoaded(List<RemarkBeam> remarkBeams) {
                        // An empty or missing result leaves earlier data and the view as they
                        // were.
                        if (remarkBeams == null || remarkBeams.size() == 0) {
                            return;
                        }

                        RemarkPresenter.this.remarkBeams = remarkBeams;
                        List<String> categories = new ArrayList<>(RemarkPresenter.this.remarkBeams.size());

                        for (int i = 0; i < RemarkPresenter.this.remarkBeams.size(); i++) {
                            categories.add(RemarkPresenter.this.remarkBeams.get(i).getName());
                        }

                        // The view answers by opening its selected category, which calls
                        // onCategorySelected.
                        view.showCategories(categories);
                    }

                    @Override
                    public void onNext(Object o) {
                        onRemarksLoaded((List<RemarkBeam>) o);
                    }
                }));
    }

    @Override
    public void onCategorySelected(int position) {
        List<RemarkBeam.Remark> categoryRemarks = remarkBeams.get(position).getRemarkList();
        List<RemarkDetailsAdapter.Remark> details = new ArrayList<>(categoryRemarks.size());

        for (int i = 0; i < categoryRemarks.size(); i++) {
            RemarkBeam.Remark remark = categoryRemarks.get(i);
            // contains compares with RemarkBeam.Remark's equals, so a remark seeded from text
            // marks a loaded one only if equals treats them as equal.
            details.add(new RemarkDetailsAdapter.Remark(remark.getName(), selectedRemarks.contains(remark)));
        }

        view.showRemarks(details);
    }

    @Override
    public void onRemarkSelected(int categoryPosition, int remarkPosition) {
        RemarkBeam.Remark selected = remarkBeams.get(categoryPosition).getRemarkList().get(remarkPosition);

        // Tapping a chosen remark unselects it; tapping an unchosen one appends it to the end of
        // the selection.
        int selectedPosition = selectedRemarks.indexOf(selected);
        if (selectedPosition == -1) {
            selectedRemarks.add(selected);
        } else {
            selectedRemarks.remove(selectedPosition);
        }

        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        StringBuilder remarkBuilder = new StringBuilder();
        for (RemarkBeam.Remark selected : selectedRemarks) {
            // Example: choosing A then B builds "A，B，", and the trailing fullwidth comma is
            // removed below to give "A，B".
            remarkBuilder.append(selected.getName()).append("，");
        }

        if (remarkBuilder.length() != 0) {
            // The separator is a single char, so one deleteCharAt removes it; an empty selection
            // gives an empty summary.
            remarkBuilder.deleteCharAt(remarkBuilder.length() - 1);
        }

        view.showRemarkSummary(remarkBuilder.toString());
    }

    private void parseRemarks(String remarks) {
        if (!TextUtils.isEmpty(remarks)) {
            // ASCII commas become fullwidth commas first, so either separator splits the text;
            // empty pieces from doubled commas are skipped below.
            String[] strings = remarks.replace(",", "，").split("，");
            for (String string : strings) {
                if (!TextUtils.isEmpty(string)) {
                    RemarkBeam.Remark selectedRemark = new RemarkBeam.Remark(string);
                    // A name already in the selection is skipped, so a repeated name is kept once.
                    if (!selectedRemarks.contains(selectedRemark)) {
                        selectedRemarks.add(new RemarkBeam.Remark(string));
                    }
                }
            }
        }
    }
}
