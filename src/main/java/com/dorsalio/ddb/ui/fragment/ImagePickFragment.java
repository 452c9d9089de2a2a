/*
 * Lets a subclass get a photo from the camera or the gallery, crop it with the system crop
 * activity, and hand the files to the ImageUploadView it supplies. showPickDialog fixes cameraFile
 * as the camera target, then starts request 1 (camera) or 2 (gallery). onActivityResult passes
 * either result to cropImage, which stores cropUri and starts request 3. Result 3 decodes the crop
 * from cropUri, writes it over cameraFile, names compressedFile and passes both files to the
 * upload view. uploadImage posts a file as multipart and reports success or failure to that view,
 * while photoType sets the prefix of the file names.
 */
package com.dorsalio.ddb.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.service.UploadImageResult;
import com.dorsalio.ddb.service.UploadImageApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.BaseActivity;
import com.dorsalio.ddb.ui.views.upload.ImageUploadView;
import com.dorsalio.ddb.utils.FileUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ImagePickFragment extends CommonFragment {

    UploadImageApi uploadService;
    public boolean enabled = false;
    public int photoType = 1;//1 : idcard back ;0 idcard front;2 :vehicleLicense


    /**
     * Returns null, after a toast, when the directory is missing and cannot be created; every
     * caller stops on null.
     */
    public File getPhotoDir() {
        File directory = new File(MyConstant.TAKEPHOTO_PATH);
        if (!directory.exists() && !directory.mkdirs()) {
            ToastUtils.showToast(getActivity(), "无法为照片创建路径，请检查您的SD卡");
            directory = null;
        }
        return directory;
    }

    /**
     * This is the camera output target. After request 3 it holds the cropped image, because the
     * crop bitmap is saved over it.
     */
    File cameraFile;
    /**
     * Only a path is built here: compressedFile is named from the photo type and handed to the
     * upload view, which receives it already named.
     */
    File compressedFile;

    public void showPickDialog(String message) {
        // The storage check and cameraFile creation happen before the dialog opens, so the camera
        // branch always has a target file.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File dir = getPhotoDir();
            if (dir != null) {
                cameraFile = new File(dir, FileUtils.getPhotoFileName());
            } else {
                return;
            }
        } else {
            ToastUtils.showToast(getActivity(), "请确认已经插入SD卡");
            return;
        }

        // The positive button opens the camera and the negative button opens the gallery;
        // cancelling the dialog does nothing.
        new AlertDialog.Builder(getActivity()).setTitle(message)
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Storage and permission are checked again at click time. A host that is
                        // not a BaseActivity counts as lacking permission and gets the toast.
                        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                            if (getActivity() instanceof BaseActivity
                                    && ((BaseActivity) getActivity()).hasPermission()) {
                                Intent pickIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                pickIntent.putExtra("return-data", false);
                                // EXTRA_OUTPUT asks the camera app to write the full image into
                                // cameraFile rather than return it in the intent.
                                pickIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                                startActivityForResult(pickIntent, 1);
                            } else {
                                ToastUtils.showToast(getActivity(), "请您选择允许应用申请的拍照或存储权限！");
                            }

                        } else {
                            ToastUtils.showToast(getActivity(), "请确认已经插入SD卡");
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    if (getActivity() instanceof BaseActivity
                            && ((BaseActivity) getActivity()).hasPermission()) {
                        // The gallery returns the chosen image's Uri in data.getData(), which case
                        // 2 passes to cropImage.
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        startActivityForResult(intent, 2);
                    } else {
                        ToastUtils.showToast(getActivity(), "请您选择允许应用申请的存储权限");
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "请确认已经插入SD卡");
                }
            }
        }).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three request codes this class starts are handled.
        if ((requestCode == 1 || requestCode == 2 || requestCode == 3)) {
            // A cancel for any of the three codes shows the toast below.
            if (resultCode == Activity.RESULT_OK) {
                // The directory is checked again because case 3 places compressedFile in it; a
                // null stops all three cases.
                File dir = getPhotoDir();
                if (dir == null) return;
                switch (requestCode) {
                    // 如果是拍照
                    case 1:
                        // The full-size file is used first. If the camera left it missing or
                        // empty, the "data" bitmap extra is saved into cameraFile as a fallback.
                        if (cameraFile.exists() && cameraFile.length() != 0) {
                            cropImage(Uri.fromFile(cameraFile));
                        } else {
                            Bitmap thumbnail = data.getParcelableExtra("data");
                            if (thumbnail != null) {
                                // saveImageBitmapToFile returns a path string; a zero-length file
                                // there means the save failed.
                                File file = new File(FileUtils.saveImageBitmapToFile(thumbnail, cameraFile));
                                if (file.length() != 0) {
                                    cropImage(Uri.fromFile(cameraFile));
                                } else {
                                    ToastUtils.showToast(getActivity(), "抱歉,拍照结果保存失败！");
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), "抱歉,拍照结果未拿到");
                            }
                        }
                        break;
                    //直接选择照片的操作
                    case 2:
                        cropImage(data.getData());
                        break;
                    //如果是调用截图的意图
                    case 3:
                        try {
                            // cropUri was set by cropImage before request 3 was started, and the
                            // crop activity wrote its output there.
                            InputStream cropStream = getActivity().getContentResolver().openInputStream(cropUri);
                            Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                            cropStream.close();
                            if (bitmap != null) {
                                // The cropped bitmap overwrites cameraFile, so the upload view
                                // receives the cropped image under the camera file's name.
                                File file = new File(FileUtils.saveImageBitmapToFile(bitmap, cameraFile));
                                if (file.length() != 0) {
                                    compressedFile = new File(dir, FileUtils.getPhotoFileNameYaSuo(getPhotoTypeName()+"_PHOTOMI"));
                                    if (getUploadView() != null) {
                                        getUploadView().setImageFromGallery(cameraFile, compressedFile);
                                    }
                                } else {
                                    ToastUtils.showToast(getActivity(), "抱歉,拍照结果保存失败！");
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), "抱歉,拍照结果未拿到");
                            }
                        } catch (IOException e) {
                            // An IO failure is only printed: no toast appears and the upload view
                            // is not updated.
                            e.printStackTrace();
                        }
                }
            } else {
                ToastUtils.showToast(getActivity(), "未获取到拍照或裁剪结果");
            }
        }

    }

    /**
     * The subclass may return null, for example when the screen has no upload view; every use here
     * checks for null first.
     */
    protected abstract ImageUploadView getUploadView();

    /**
     * 上传文件直接使用okhttp上传文件
     *
     * @param photo 要上传的照片
     **/
    public void uploadImage(File photo) {
        // The API service is created on first upload and reused afterwards.
        ToastUtils.showToast(getActivity(), "开始上传图片");
        if (uploadService == null) {
            uploadService = RetrofitClient.getInstance().createService(UploadImageApi.class);
        }

        //把文件封装进请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        //把请求体封装成表单图片
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", photo.getName(), requestBody);
        //发送上传请求
        uploadService.uploadImage(MyConstant.ImageThumbWith,MyConstant.ImageThumbHeight,part).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleResult((BaseMessage<UploadImageResult>) result);
                    }

                    // Success needs both a non-null result and img_rel_path. Any other outcome,
                    // including a null from extractData, reports failure to the upload view, while
                    // the screen still has one.
                    public void handleResult(BaseMessage<UploadImageResult> message) {
                        if (getUploadView() == null) return;
                        UploadImageResult result = RetrofitClient.getInstance().extractData(getActivity(), message, "上传图片");
                        boolean isSuccess = false;
                        if (result != null && result.img_rel_path != null) {
                            isSuccess = true;
                            getUploadView().onUploadSuccess(result.img_rel_path);
                        }

                        if (!isSuccess)
                            getUploadView().onUploadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is reported only while an upload view still exists.
                        super.onError(e);
                        if (getUploadView() != null) getUploadView().onUploadFailed();
                    }
                });

    }

    /**
     * Maps photoType to a file name prefix: 0 gives idcardFront, 1 idcardBack, 2 vehicleLicense,
     * and any other value idcard. For example, photoType 2 names the crop file from
     * "vehicleLicense_Crop".
     */
    public String getPhotoTypeName(){
        String photoTypeName = "idcard";
        switch (photoType) {
            case 0:
                photoTypeName = "idcardFront";
                break;
            case 1:
                photoTypeName = "idcardBack";
                break;
            case 2:
                photoTypeName = "vehicleLicense";
                break;
        }
        return photoTypeName;
    }

    /**
     * Links cropImage to onActivityResult case 3, which reads the crop output from this Uri.
     */
    private Uri cropUri;

    /**
     * 调用系统裁剪，结果保存到照片目录下的新文件
     */
    public void cropImage(Uri uri) {
        File dir = getPhotoDir();
        if (dir == null) return;
        // Any old file with this name is deleted and an empty one created. If that throws, the
        // error is only printed and cropUri is still set and used.
        File outFile = new File(dir, FileUtils.getPhotoFileNameCut(getPhotoTypeName()+"_Crop"));
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropUri = Uri.fromFile(outFile);
        // Asks the system crop activity for the configured aspect ratio and output size. With
        // return-data false, the result is read from cropUri instead of from the returned intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Android 7.0及以上需授予读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the crop activity is given read access to the source Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", MyConstant.ImageCropAspectWith);
        intent.putExtra("aspectY", MyConstant.ImageCropAspectHeight);
        intent.putExtra("outputX", MyConstant.ImageCropOutputWith);
        intent.putExtra("outputY", MyConstant.ImageCropOutputHeight);
        intent.putExtra("return-data", false);
        // 保存到本地
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

}
