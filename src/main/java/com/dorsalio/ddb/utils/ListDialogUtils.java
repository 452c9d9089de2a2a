/*
 * Shows a dialog whose ListView holds either areas or car brands and models, and reports the
 * picked index to a callback. builder() must run first: it inflates the layout, stores the list
 * and text views, creates the Dialog and makes the top and bottom areas dismiss it. The setters
 * then fill the list and title and return this for chaining. Every item pick calls the caller's
 * callback first and then dismisses the dialog.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.AreaBean;
import com.dorsalio.ddb.data.pojo.CarItemBean;
import com.dorsalio.ddb.ui.adapter.AreaAdapter;
import com.dorsalio.ddb.ui.adapter.CarBrandAdapter;
import com.dorsalio.ddb.ui.adapter.CarModelAdapter;

import java.util.ArrayList;

public class ListDialogUtils {
    private Activity act;
    private Dialog mDialog;
    private ListView lvContent;
    private TextView tvBrandName;
    private TextView tvTitle;

    public ListDialogUtils(Activity act) {
        this.act = act;
    }

    /**
     * Views dialog_list_view_top and dialog_list_view_bottom dismiss on click, and so does a tap
     * outside.
     */
    public ListDialogUtils builder() {
        View view = LayoutInflater.from(act).inflate(R.layout.view_list_dialog, null);
        lvContent = (ListView) view.findViewById(R.id.dialog_list_lv);
        tvBrandName = (TextView) view.findViewById(R.id.dialog_list_tv_car_brand_name);
        tvTitle = (TextView) view.findViewById(R.id.dialog_list_tv_title);
        mDialog = new Dialog(act, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        View.OnClickListener toDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        };
        view.findViewById(R.id.dialog_list_view_top).setOnClickListener(toDismiss);
        view.findViewById(R.id.dialog_list_view_bottom).setOnClickListener(toDismiss);
        return this;
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }






    /**
     * Finds defArea by equals; if several entries match, the last one wins, and -1 selects
     * nothing. areaList must be non-null when defArea is given, and itemClickListener must be
     * non-null before any row is clicked.
     */
    public ListDialogUtils setAreaListData(ArrayList<AreaBean> areaList, AreaBean defArea, final IItemClickCallBack itemClickListener) {
        int defSelection = -1;
        if (defArea != null) {
            for (int i = 0; i < areaList.size(); i++) {
                if (defArea.equals(areaList.get(i))) {
                    defSelection = i;
                }
            }
        }
        AreaAdapter myAdapter = new AreaAdapter(act, areaList, defSelection, new IItemClickCallBack() {
            @Override
            public void onItemClick(int index) {
                itemClickListener.onItemClick(index);
                dismissDialog();
            }
        });
        lvContent.setAdapter(myAdapter);
        if (defSelection != -1) {
            // Scrolls the list so that the default row is in view.
            lvContent.setSelection(defSelection);
        }
        return this;
    }

    public interface IItemClickCallBack {
        public void onItemClick(int index);
    }

    /**
     * When checkIsNotNullStr accepts brandName, the list shows that brand's models: the header is
     * shown, CarModelAdapter is used and a thin grey divider is added. Otherwise it shows brands
     * through CarBrandAdapter with no divider.
     */
    public ListDialogUtils setCarInfoListData(ArrayList<CarItemBean> dataList, final IItemClickCallBack itemClickListener, String brandName) {
        if (StringUtils.checkIsNotNullStr(brandName)) {
            tvBrandName.setVisibility(View.VISIBLE);
            tvBrandName.setText(brandName);
            lvContent.setAdapter(new CarModelAdapter(act, dataList));
            lvContent.setDivider(ContextCompat.getDrawable(act.getApplicationContext(), R.color.colorLineLightGarye4));
            // Half of 1 dp in pixels, using integer division. If dip2px gives 3, the divider is 1
            // px; if it gives 1, the divider is 0.
            lvContent.setDividerHeight(DensityUtil.dip2px(act.getApplicationContext(), 1) / 2);
        } else {
            lvContent.setAdapter(new CarBrandAdapter(act, dataList));
            lvContent.setDividerHeight(0);
            lvContent.setDivider(null);
        }
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is passed through unchanged as the index into dataList.
                itemClickListener.onItemClick(position);
                dismissDialog();
            }
        });
        return this;
    }

    public ListDialogUtils setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
}
