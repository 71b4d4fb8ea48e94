/*
 * Base class for fragments. It inflates the layout, binds views for exactly the life of that view,
 * and passes progress and toast calls to the host screen. Those calls do nothing when the fragment
 * is detached or the host is not a BaseActivity.
 */
package com.elsavel.whtc.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elsavel.whtc.activities.BaseActivity;
import com.elsavel.whtc.net.ApiClient;

import support.app.base.parking.ParkingApi;

/**
 * Base of the elsavel fragments: inflates getLayoutResId(), binds its views (ButterKnife) and
 * lends the hosting screen's api, progress dialog and toasts.
 */
public abstract class BaseFragmentWraper extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Kept so the binding can be released in onDestroyView, which may run several times if the
        // view is recreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds every time the view goes, so bound fields must not be used between onDestroyView
        // and the next onCreateView.
        unbinder.unbind();
    }

    public ParkingApi getApi() {
        return ApiClient.getApi();
    }

    public Context getSelfContext() {
        // Null while the fragment is not attached.
        return getActivity();
    }

    public void showProgress(boolean show) {
        // instanceof is false for a null host as well, so a detached fragment skips the dialog
        // silently.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(show);
        }
    }

    public void showToast(String message) {
        // Skips the toast when detached instead of passing a null context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
