/*
 * Binds six views of the ServiceDetailFragment layout to the fragment's fields and sends clicks on
 * the confirm button to onClickBtnOk. unbind clears those fields and the button's listener and may
 * be called once; a second call throws IllegalStateException.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
    private ServiceDetailFragment target;
    /**
     * Held only so unbind can detach the button's click listener.
     */
    private View viewBtnOk;

    @UiThread
    public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
        this.target = target;
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.service_detail_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.service_detail_iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.service_detail_tv_name, "field 'tvName'", TextView.class);
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.service_detail_web_service_desc, "field 'webDetail'", WebView.class);
        target.lyPriceList = Utils.findRequiredViewAsType(source, R.id.service_detail_ly_price_list, "field 'lyPriceList'", LinearLayout.class);
        target.lvPriceList = Utils.findRequiredViewAsType(source, R.id.service_detail_lv_price_list, "field 'lvPriceList'", ListView.class);
        // The confirm button fills no fragment field; only its click is bound.
        View view = Utils.findRequiredView(source, R.id.service_detail_tv_btn_ok, "method 'onClickBtnOk'");
        this.viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment captured at construction, which is why unbind removes this
                // listener.
                target.onClickBtnOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local and checks it, so a repeated unbind fails instead of
        // clearing the fields again.
        ServiceDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used before the fields and the listener are
        // released.
        this.target = null;
        target.ptrFrameLayout = null;
        target.ivImage = null;
        target.tvName = null;
        target.webDetail = null;
        target.lyPriceList = null;
        target.lvPriceList = null;
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
    }
}
