/*
 * Base fragment that logs its lifecycle steps under a shared tag. getLogTag names each subclass
 * inside the log message. It also offers a way to close the loading dialog that works for any
 * fragment hosted by a BaseActivity.
 */
package com.dorsalio.ddb.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorsalio.ddb.ui.act.BaseActivity;

/**
 * Fragment基类：按 getLogTag() 记录生命周期日志，并提供关闭加载框
 */
public class LogFragment extends Fragment {
    /**
     * Fixed to this class's name, so every subclass logs under one filterable tag, and the
     * subclass name appears only in the message.
     */
    private static final String TAG = LogFragment.class.getSimpleName();

    /**
     * 日志中区分各Fragment的标记，默认为类名
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, getLogTag() + " onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, getLogTag() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, getLogTag() + " onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, getLogTag() + " onDestroy");
    }

    /**
     * Hides the loading dialog of the host activity. TokenFragment's own hideLoading overrides
     * this, so there dismissLoading closes the fragment's dialog.
     */
    public void hideLoading() {
        // A host that is not a BaseActivity is left alone, so calling this from any fragment is
        // harmless.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void dismissLoading() {
        // Forwards to hideLoading, so a subclass that overrides hideLoading changes both methods
        // at once.
        hideLoading();
    }
}
