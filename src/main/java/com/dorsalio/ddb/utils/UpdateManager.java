/*
 * Shows a new-version dialog and, on "立即更新", downloads the APK on a background task with a
 * progress dialog, then opens it with the system installer. A network interceptor wraps the
 * response body so that every read reports progress to progressListener, which fills the progress
 * dialog. isCompulsory makes the notice impossible to dismiss and brings it back after a failed
 * download. All dialogs use the context given to the constructor, which must be able to show
 * dialogs.
 */
package com.dorsalio.ddb.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.service.downloadfile.ProgressListener;
import com.dorsalio.ddb.service.downloadfile.ProgressResponseBody;
import com.dorsalio.ddb.service.downloadfile.VersionApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 版本更新：提示新版本，下载安装包到外部存储并交给系统安装。强制更新时对话框不能取消
 */
public class UpdateManager {
    private Context ctx;
    private String url;
    private String versionName;
    private String updateDesc;
    /**
     * Controls three things: whether the notice can be cancelled, whether it gets a "以后再说" button,
     * and whether it reappears after a download failure.
     */
    private boolean isCompulsory;

    private AlertDialog noticeDialog;
    private ProgressDialog progressDialog;

    /**
     * appVersionCode is the installed version; the server has already compared it.
     */
    public UpdateManager(Context context, int appVersionCode, String url, String versionName,
                         String updateDesc, boolean isCompulsory) {
        this.ctx = context;
        this.url = url;
        this.versionName = versionName;
        this.updateDesc = updateDesc;
        this.isCompulsory = isCompulsory;
    }

    /**
     * The dialog is built once; a call while it or the download is showing does nothing.
     */
    public void showNoticeDialog() {
        // While a download is running, a new call must not put the notice on top of the progress
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Built once and reused, so a compulsory update that fails and shows the notice again does
        // not stack a second dialog.
        if (noticeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                    .setTitle("发现新版本" + StringUtils.checkString(versionName, ""))
                    .setMessage(StringUtils.checkString(updateDesc, "有新版本可以更新"))
                    .setCancelable(!isCompulsory)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApk();
                        }
                    });
            if (!isCompulsory) {
                // A null listener just closes the dialog, so the user keeps the current version.
                builder.setNegativeButton("以后再说", null);
            }
            noticeDialog = builder.create();
        }
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    private void downloadApk() {
        // A new progress dialog for each attempt. It cannot be cancelled, so the user waits until
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadTask().execute();
    }

    /**
     * ProgressResponseBody reports each read on the main thread while the body is saved.
     */
    private final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean done) {
            if (progressDialog != null && totalBytes > 0) {
                // Computed in long before the division so large files do not overflow. For
                // example, 2,500,000 of 10,000,000 bytes gives 25. An unknown length (0 or less)
                // leaves the bar where it is.
                progressDialog.setProgress((int) (bytesRead * 100 / totalBytes));
            }
        }
    };

    private class DownloadTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... voids) {
            // Added as a network interceptor so the progress-reporting body wraps the bytes that
            // actually come from the network.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            okhttp3.Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(response.body(), progressListener)).build();
                        }
                    }).build();
            VersionApi api = new Retrofit.Builder()
                    .baseUrl(ctx.getString(R.string.api_base_url))
                    .client(client)
                    .build()
                    .create(VersionApi.class);
            // Named after the version, for example versionName "2.1" gives DDB_2.1.apk in
            // MyConstant.BASE_DIR. A later download of the same version overwrites this file.
            File apkFile = new File(MyConstant.BASE_DIR, "DDB_" + versionName + ".apk");
            try {
                Response<ResponseBody> response = api.downloadFile(url).execute();
                // A non-success status or an empty body returns null, which leads to the failure
                // toast in onPostExecute.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                apkFile.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(apkFile);
                byte[] buffer = new byte[8192];
                int len;
                // Reading the stream in 8 KB chunks is what drives progressListener through the
                // wrapped body.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                return apkFile;
            } catch (IOException e) {
                // Any I/O failure is reported the same way as a bad response, as a null file.
                return null;
            }
        }

        /**
         * After a failed download a compulsory update offers the notice dialog again.
         */
        @Override
        protected void onPostExecute(File apkFile) {
            progressDialog.dismiss();
            if (apkFile == null) {
                ToastUtils.showToast(ctx, "新版本下载失败，请稍后重试");
                if (isCompulsory) {
                    showNoticeDialog();
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A file URI with the APK MIME type lets the system installer take the file. NEW_TASK
            // is added because ctx need not be an activity.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
