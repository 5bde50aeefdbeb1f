/*
 * Lets the user pick a payer and a guarantee and returns both to the calling screen. The presenter
 * loads an Account on each resume and passes it to showAccount. companySpinner switches between
 * the person list and the unit list. subjectSpinner shows names from that list, and picking one
 * fills payerSpinner with that entry's guarantees. submit returns the chosen names and ids and
 * closes the screen.
 */
package com.zx.cy.view.pay.delay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Account;
import com.zx.cy.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DelayActivity extends BaseActivity implements DelayContract.DelayView {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    /**
     * companySpinner chooses the list, subjectSpinner shows its names, and payerSpinner shows the
     * chosen entry's guarantees.
     */
    private Spinner companySpinner;
    private Spinner subjectSpinner;
    private Spinner payerSpinner;
    private DelayPresenter presenter;
    /**
     * Values from the last showAccount call: unitBeans comes from getAccount and personBeans from
     * getMonad. Either may be null.
     */
    private List<Account.Bean> unitBeans;
    private List<Account.Bean> personBeans;

    /**
     * Names copied in the same order as their bean lists, so a subjectSpinner position is also an
     * index into the matching bean list.
     */
    List<String> personNames;
    List<String> unitNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delay);

        // Must run after setContentView, because DelayActivity_ViewBinding looks the toolbar views
        // up in the inflated layout.
        ButterKnife.bind(this);

        //初始化组件
        companySpinner = (Spinner) findViewById(R.id.company);
        subjectSpinner = (Spinner) findViewById(R.id.subject);
        payerSpinner = (Spinner) findViewById(R.id.payer);

        Button btn_submit = (Button) findViewById(R.id.affirm);


        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mToolbarTitle.setText(getResources().getString(R.string.title_delay));

        btn_submit.setOnClickListener(v -> submit());

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSubjectSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The selected row's view is passed on because onCompanySelected decides by its text, not
        // by its position.
        companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onCompanySelected(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The presenter has no CompositeDisposable until onResume calls onConfirm.
        presenter = new DelayPresenter(this, this);
    }

    /**
     * 显示挂账
     */
    @Override
    public void showAccount(Account account) {
        unitBeans = account.getAccount();
        personBeans = account.getMonad();

        // Index 0 is the person label and index 1 the unit label; onSubjectSelected and submit
        // depend on this order to choose personBeans or unitBeans.
        List<String> companyNames = new ArrayList<>();
        personNames = new ArrayList<>();
        unitNames = new ArrayList<>();

        companyNames.add(getResources().getString(R.string.delay_person));
        companyNames.add(getResources().getString(R.string.delay_unit));

        // A null bean list leaves its name list empty rather than null.
        if (personBeans != null) {
            for (int i = 0; i < personBeans.size(); i++) {
                personNames.add(personBeans.get(i).getName());
            }
        }
        if (unitBeans != null) {
            for (int i = 0; i < unitBeans.size(); i++) {
                unitNames.add(unitBeans.get(i).getName());
            }
        }

        //增加默认选中
        if (account.getMonad() != null) {
            // Fills the subject list with person names to match the person label at company
            // position 0.
            ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, personNames);
            subjectAdapter.setDropDownViewResource(R.layout.orderdetail_spinner);
            subjectSpinner.setAdapter(subjectAdapter);
        }

        ArrayAdapter<String> companyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, companyNames);
        companyAdapter.setDropDownViewResource(R.layout.orderdetail_spinner);
        companySpinner.setAdapter(companyAdapter);


    }

    private void onSubjectSelected(int position) {
        // Example: with the unit label chosen (1) and subject 2 picked, the payers come from
        // unitBeans.get(2).
        int selectedCompany = companySpinner.getSelectedItemPosition();
        if (selectedCompany == 0) {
            loadPayers(position, personBeans);
        } else if (selectedCompany == 1) {
            loadPayers(position, unitBeans);
        }
    }

    private void onCompanySelected(View view) {
        // A label that matches neither string leaves the dependent spinners unchanged.
        TextView txt = (TextView) view;
        if (("" + txt.getText()).equals(getResources().getString(R.string.delay_person))) {
            if (null != personBeans) {
                ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, personNames);
                subjectAdapter.setDropDownViewResource(R.layout.orderdetail_spinner);
                subjectSpinner.setAdapter(subjectAdapter);
            } else {
                // When the chosen list is null, both dependent spinners are emptied, leaving
                // nothing to pick.
                subjectSpinner.setAdapter(null);
                payerSpinner.setAdapter(null);
            }
        }
        if (("" + txt.getText()).equals(getResources().getString(R.string.delay_unit))) {
            if (null != unitBeans) {
                ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
                subjectAdapter.setDropDownViewResource(R.layout.orderdetail_spinner);
                subjectSpinner.setAdapter(subjectAdapter);
            } else {
                subjectSpinner.setAdapter(null);
                payerSpinner.setAdapter(null);
            }
        }
    }



    /**
     * 加载担保人列表
     */
    private void loadPayers(int position, List<Account.Bean> beans) {
        // The payer names keep the guarantee order, so a payerSpinner position equals the
        // guarantee index that submit reads back.
        List<Account.Bean.Guarantees> guarantees = beans.get(position).getGuarantees();
        List<String> payerNames = new ArrayList<>();
        for (int i = 0; i < guarantees.size(); i++) {
            payerNames.add(guarantees.get(i).getName());
        }

        ArrayAdapter<String> payerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, payerNames);
        payerAdapter.setDropDownViewResource(R.layout.orderdetail_spinner);
        payerSpinner.setAdapter(payerAdapter);

    }



    @Override
    protected void onResume() {
        super.onResume();

        // onConfirm has to come first, because loadAccount adds its subscription to the
        // CompositeDisposable that onConfirm creates.
        presenter.onConfirm();

        presenter.loadAccount();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposes the pending request, so showAccount is not called while the screen is paused.
        presenter.onCancel();


    }



    //提交
    private void submit() {
        // getSelectedItemPosition gives -1 when a spinner has no selection; the >= 0 checks below
        // filter that out.
        int position = subjectSpinner.getSelectedItemPosition();
        int company = companySpinner.getSelectedItemPosition();
        int payer = payerSpinner.getSelectedItemPosition();

        Account.Bean chooseBean = null;
        if (company == 0) {
            if (null != personBeans && position >= 0) {
                chooseBean = personBeans.get(position);
            }
        } else if (company == 1) {
            if (null != unitBeans && position >= 0) {
                chooseBean = unitBeans.get(position);
            }
        }

        // When the selected list is null or no subject or guarantor is chosen, nothing is returned and the screen stays open.
        if (chooseBean != null && payer >= 0) {
            // payer indexes the same guarantee list that loadPayers showed for this subject.
            Account.Bean.Guarantees choosePayer = chooseBean.getGuarantees().get(payer);

            // The caller gets the subject's name and ids as payerName and payerIds, the
            // guarantee's as guaranteeName and guaranteeIds, and result code 0.
            Intent backIntent = new Intent();
            backIntent.putExtra("payerName", chooseBean.getName());
            backIntent.putExtra("payerIds", chooseBean.getIds());
            backIntent.putExtra("guaranteeName", choosePayer.getName());
            backIntent.putExtra("guaranteeIds", choosePayer.getIds());
            setResult(0, backIntent);
            finish();
        }
    }

}
