/*
 * Base dialog fragment that, once its view is destroyed, unbinds any view bindings in unbinder and
 * clears every subscription registered through addDisposable, so async results stop reaching dead
 * views.
 */
package com.zx.cy.view;

import android.support.v4.app.DialogFragment;

import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends DialogFragment
{
    protected Unbinder unbinder;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable)
    {
        disposables.add(disposable);
    }
}
