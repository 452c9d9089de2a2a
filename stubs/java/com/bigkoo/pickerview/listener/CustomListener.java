// Stand-in for bigkoo pickerview (Android-PickerView), which no registry serves:
// com.bigkoo.pickerview.listener.CustomListener, used by the app's ui/views/OptionsPickerView: its
// builder's setLayout(res, listener) stores it as customLayout, and initView hands it the view
// inflated from the custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /**
     * v is what the custom layout inflated into the picker's content container returned.
     */
    void customLayout(View v);
}
