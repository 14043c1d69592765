/*
 * Fragment base that passes resume, pause, hidden and user-visible events to VdsAgent. It also
 * offers helpers for reading string resources, showing toasts and showing a loading view that is
 * created on first use.
 */
package com.syvenia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.utils.Utils;

/**
 * 通用Fragment
 */
@Instrumented
public class BaseFragment extends Fragment {

    /**
     * Set to the subclass's simple name in onCreate.
     */
    private String defaultTag;

    protected View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTag = getClass().getSimpleName();
    }

    public void log(String msg) {
    }

    public void log(String tag, String msg) {
    }

    @Override
    public void onResume() {
        // VdsAgent is called before super in onResume, but after super in onPause and
        // onHiddenChanged.
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    public String get(int id) {
        // Call only while the fragment is attached, because getActivity() returns null otherwise.
        return getActivity().getResources().getString(id);
    }

    public void ShowToast(int id) {
        Toast toast = Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT);
        if (toast instanceof Toast){
            // The toast is shown through VdsAgent.showToast.
            VdsAgent.showToast(toast);
        }else{
            toast.show();
        }
    }

    /**
     * The view is built once by Utils.initRotateAnimation and reused afterwards. Until the first
     * show, hideLoadingProgress does nothing.
     */
    public void showLoadingProgress() {
        if (loading == null) {
            loading = Utils.initRotateAnimation(getActivity());
        }
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingProgress() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
