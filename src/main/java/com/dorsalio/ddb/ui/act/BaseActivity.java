/*
 * Shared activity behaviour: a loading dialog created lazily, a back-key chain that subclasses can
 * take over, and permission helpers that request whatever is missing. The permission helpers
 * return at once and never wait for the user. The answer arrives later in
 * onRequestPermissionsResult, which reacts only to the location request code and only after a page
 * has called setLocationRequired(true).
 */
package com.dorsalio.ddb.ui.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.dorsalio.ddb.utils.LoadingDialog;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 所有Activity的基类：加载框、返回键的接管、运行时权限
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * setupBase's combined request also uses this code, so its result reaches the same location
     * check in onRequestPermissionsResult.
     */
    private static final int PREMISSION_LOCATION_REQUESTCODE = 300;
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LoadingDialog loadingDialog;
    /** 当前页面离不开定位：用户拒绝定位权限时给出提示 */
    private boolean locationRequired = false;

    /**
     * 基础设置：requestPermissions 为 true 时，一次申请应用用到的定位、拍照和存储权限
     */
    public void setupBase(boolean requestPermissions) {
        if (requestPermissions) {
            ArrayList<String> missing = new ArrayList<>();
            // Only missing permissions are asked for. For example, with location already granted,
            // the dialog covers just camera and storage. When all four are granted, nothing is
            // requested.
            for (String permission : new String[]{LOCATION_PERMISSIONS[0], LOCATION_PERMISSIONS[1],
                    PHOTO_PERMISSIONS[0], PHOTO_PERMISSIONS[1]}) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.size() > 0) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]),
                        PREMISSION_LOCATION_REQUESTCODE);
            }
        }
    }

    public void showLoading() {
        // The dialog is made on first use and then reused, so repeated show and hide calls act on
        // the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Nothing is shown on a finishing activity, and the isShowing check stops a second show.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as hideLoading; both names lead to one path.
     */
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * 返回上一页（有Fragment回退栈时先回退）
     */
    public void goBack() {
        // Calls the framework handler directly, not this class's override, so goBack never
        // re-enters onBackIntercept.
        super.onBackPressed();
    }

    /**
     * 返回键交给 onBackIntercept
     */
    @Override
    public void onBackPressed() {
        // As written, onBackIntercept always returns true and calls goBack itself when no hook
        // handles the key. This branch therefore runs only for a subclass that overrides
        // onBackIntercept to return false.
        if (!onBackIntercept()) {
            goBack();
        }
    }

    /**
     * 本页的返回操作，返回 true 表示已处理。默认依次询问 handleBackPressed、handleBackPress、exitPage
     * （子类覆写其中任一个来接管返回），都未处理时 goBack()
     */
    protected boolean onBackIntercept() {
        // The || stops at the first hook that returns true. For example, handleBackPressed
        // returning true means handleBackPress and exitPage are never asked.
        if (!(handleBackPressed() || handleBackPress() || exitPage())) {
            goBack();
        }
        return true;
    }

    protected boolean handleBackPressed() {
        return false;
    }

    protected boolean handleBackPress() {
        return false;
    }

    protected boolean exitPage() {
        return false;
    }

    public void setLocationRequired(boolean locationRequired) {
        this.locationRequired = locationRequired;
    }

    /**
     * True when location may be used. Otherwise the permission is requested and false is
     * returned; the caller checks again on its next resume.
     */
    public boolean checkLocationPermission() {
        return checkOrRequest(LOCATION_PERMISSIONS, PREMISSION_LOCATION_REQUESTCODE);
    }

    public boolean checkCallPhonePermission() {
        return checkOrRequest(new String[]{Manifest.permission.CALL_PHONE},
                MyConstant.PREMISSION_CALLPHONE_REQUESTCODE);
    }

    /**
     * 拍照和存储权限
     */
    public boolean hasPermission() {
        return checkOrRequest(PHOTO_PERMISSIONS, MyConstant.PREMISSION_TAKEPHOTO_REQUESTCODE);
    }

    /**
     * A single missing permission requests the whole array, granted ones included, and returns
     * false without waiting. true means every permission was already granted.
     */
    private boolean checkOrRequest(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only ACCESS_FINE_LOCATION is checked again, after the super call, and the toast appears
        // only while locationRequired is true.
        if (requestCode == PREMISSION_LOCATION_REQUESTCODE && locationRequired && !isGranted(LOCATION_PERMISSIONS[0])) {
            ToastUtils.showToast(this, "未获得定位权限，无法按您的位置查找服务门店");
        }
    }
}
