/*
 * Shows one chosen image as a thumbnail tile and tracks the state of its upload. setImageFile or
 * setImageFromGallery writes a reduced copy of the source image into the given file. It then
 * decodes that copy at one eighth of its size into the ImageView and passes the file to
 * UploadCallback. The owner reports the outcome through onUploadSuccess or onUploadFailed, which
 * hide the progress bar, show a tip and set uploadState. After a failure the tip becomes tappable
 * and sends the same file to the callback again. netUrl holds the uploaded address, and a
 * non-empty netUrl at the moment a new image is shown marks that callback as a retry.
 */
package com.dorsalio.ddb.ui.views.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.utils.FileUtils;
import com.dorsalio.ddb.utils.StringUtils;

import java.io.File;

/**
 * 描述：图片添加小块视图
 */
public class ImageUploadView extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private TextView tipsView;
    private ImageView imageView;
    private ProgressBar progressBar;

    /**
     * This holds the file passed to setImageFile, which the scaled image is written to, and it is
     * what the callback receives.
     */
    public File imageFile;        //本地图片文件地址
    /**
     * Holds the path returned by FileUtils; showImage decodes from this path.
     */
    public String localPath = "";    //本地图片完整路径
    /**
     * An empty string means no uploaded address; showImage clears it each time it runs.
     */
    public String netUrl = "";      //网络图片地址

    /**
     * Must be set before any image is shown, because showImage and the retry tap call it without a
     * null check.
     */
    private UploadCallback callback;  //回调接口对象


    public ImageUploadView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private int uploadedDrawableRes = R.drawable.ic_upload_img_ok_front;    //已上传成功的父视图样式资源图片

    /**
     * Affects only later calls to setResultNetUrl, so call it first.
     */
    public void setDefaultHasUploadRes(int defaultHasUploadRes) {
        this.uploadedDrawableRes = defaultHasUploadRes;
    }

    /**
     * Used to show an image that was uploaded earlier: it records the address and switches to the
     * uploaded background, and does nothing when the string fails StringUtils.checkIsNotNullStr.
     */
    public void setResultNetUrl(String resultNetUrl) {
        if (StringUtils.checkIsNotNullStr(resultNetUrl)) {
            this.netUrl = resultNetUrl;
            rootLayout.setBackgroundResource(uploadedDrawableRes);
        }
    }

    //上传状态（-1:未上传 1:上传成功 -2:上传失败）
    private int uploadState = -1;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_upload, this);
        rootLayout = (RelativeLayout) view.findViewById(R.id.image_load_root);
        tipsView = (TextView) view.findViewById(R.id.image_load_tips);
        imageView = (ImageView) view.findViewById(R.id.image_load_src);
        progressBar = (ProgressBar) view.findViewById(R.id.image_load_progress);

        // Every new tile starts with the empty-slot background.
        rootLayout.setBackgroundResource(R.drawable.ic_upload_img_none);
    }

    /**
     * 根据文件的剪切和显示图片
     *
     * @param rawPath          原文件路径
     * @param compressedFile 存储的小图片文件
     */
    public boolean setImageFile(String rawPath, File compressedFile) {
        // A null or empty result shows a toast and returns false, leaving imageFile and the
        // displayed image unchanged.
        localPath = FileUtils.saveImageSmallToNewFile(context, rawPath, compressedFile);
        if (localPath == null || localPath.length() == 0) {
            Toast.makeText(context, "抱歉，您选择的文件已不存在", Toast.LENGTH_LONG).show();
            return false;
        }
        // Assigned only after the copy succeeded, so the callback always receives the reduced file
        // and never the source.
        imageFile = compressedFile;
        return showImage();
    }

    /**
     * 将图片文件插入图库并设置
     *
     * @param resultFile      图片文件
     * @param compressedFile 存储的小图片文件
     */
    public boolean setImageFromGallery(File resultFile, File compressedFile) {
        // The file is handed to the media scanner, which registers it in the gallery, before it is
        // shown. No result is waited for.
        MediaScannerConnection.scanFile(context, new String[]{resultFile.toString()}, new String[]{"image/jpeg"}, null);
        // The absolute path of the gallery file becomes the source that setImageFile reduces.
        return setImageFile(resultFile.getAbsolutePath(), compressedFile);
    }


    /**
     * One Options object is reused for every decode, and inSampleSize is set on it before each
     * decode.
     */
    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
    BitmapFactory.Options previewOptions = new BitmapFactory.Options();

    /**
     * 显示图片到view上
     */
    private boolean showImage() {
        boolean ifLoadImg = false;
        // Read before netUrl is cleared. For example, after onUploadSuccess("a.jpg"), choosing a
        // new image gives isRetry true, and netUrl becomes "" again.
        boolean isRetry = !StringUtils.checkIsNullStr(netUrl);
        netUrl = "";
        if (localPath == null) {
            Toast.makeText(context, "文件路径为空，无法添加图片", Toast.LENGTH_LONG).show();
            imageView.setImageDrawable(null);
        } else {
            // A sample size of 8 decodes one pixel out of every 8 in each direction, so a
            // 4000x3000 file loads as 500x375.
            sampleOptions.inSampleSize = 8;
            Bitmap bitmap;
            try {
                // decodeFile returns null for an unreadable image rather than throwing; only a
                // thrown exception returns false here, and it does so without a toast.
                bitmap = BitmapFactory.decodeFile(localPath, sampleOptions);
            } catch (Exception e) {
                return false;
            }
            if(bitmap == null){
                Toast.makeText(context, "图片显示失败！", Toast.LENGTH_LONG).show();
            }else {
                imageView.setImageBitmap(bitmap);
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                callback.onResult(imageFile, isRetry);
                ifLoadImg = true;
            }
        }
        return ifLoadImg;
    }

    /**
     * 图片上传成功的处理
     *
     * @param netUrl 上传成功后的图片链接
     */
    public void onUploadSuccess(String netUrl) {
        // Only one leading slash is removed, so "/img/a.jpg" becomes "img/a.jpg".
        if(netUrl.startsWith("/")){
            netUrl = netUrl.replaceFirst("/", "");
        }
        progressBar.setVisibility(View.GONE);
        uploadState = 1;
        this.netUrl = netUrl;

        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText("上传成功");
    }

    public void onUploadFailed() {
        progressBar.setVisibility(View.GONE);
        uploadState = -2;
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText("上传失败\n点击重试");

        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRetry follows netUrl, which showImage cleared, so it is true only if an
                // address was recorded after the image was shown.
                callback.onResult(imageFile, StringUtils.checkIsNullStr(netUrl) ? false : true);
            }
        });
    }

    /**
     * Called once each time an image is shown successfully and on every tap of the failure tip.
     */
    public interface UploadCallback {
        void onResult(File imageFile, boolean isRetry);
    }
}
