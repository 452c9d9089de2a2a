/*
 * Base fragment whose onBackPressed returns true by default and whose getRightButtonListener
 * returns null; subclasses override either hook.
 */
package com.dorsalio.ddb.ui.fragment;

import android.view.View;

/**
 * 所有Fragment的基类，目前用于处理了Back的相应接管
 */

public abstract class CommonFragment extends TokenFragment {

    public boolean onBackPressed() {
        return true;
    }

    /**
     * 默认不提供点击监听，返回null
     */
    public View.OnClickListener getRightButtonListener() {
        return null;
    }


}
