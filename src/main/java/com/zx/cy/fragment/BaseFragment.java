/*
 * Base fragment that ties view binding and Rx subscriptions to the lifecycle: subclasses call
 * inflateAndBind from onCreateView, which inflates the layout unattached, binds annotated views
 * and then runs the initViews hook, and register subscriptions through addDisposable. Bindings are
 * released in onDestroyView and subscriptions in onDestroy.
 */
package com.zx.cy.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zx.cy.view.MyApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
  protected final CompositeDisposable disposables = new CompositeDisposable();
  protected Unbinder unbinder;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    MyApplication.getAnalytics(getActivity()).watch(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // clear, unlike dispose, leaves the composite able to accept new subscriptions if the instance
    // is used again.
    disposables.clear();
  }

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  protected View inflateAndBind(int layout, LayoutInflater inflater, ViewGroup container) {
    View rootView = inflater.inflate(layout, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    initViews();
    return rootView;
  }

  protected void initViews(){
    // no-op for children to override
  }
}
