/*
 * Helpers for photo files on external storage. They create timestamped file names, resolve a
 * MediaStore URI to a file path, shrink a picture and write it as JPEG, and measure or clear a
 * photo folder. The two deleting methods remove each file and, for names not ending in
 * "small.jpg", also delete the matching MediaStore image row. They do nothing unless external
 * storage is mounted.
 */
package com.dorsalio.ddb.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;


public class FileUtils {

    /**
     * Decode options shared by every compressImage call. Only inSampleSize is changed, and each
     * call resets it to 8 at the start.
     */
    static BitmapFactory.Options tempOptions = new BitmapFactory.Options();

    @SuppressLint("SimpleDateFormat")
    public static String getPhotoFileName() {
        // The quoted parts of the pattern are literal, so with prefix P the name reads
        // "P_yyyyMMdd_HHmmss_pic.jpg". The resolution is one second, so two photos taken in the
        // same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'" + MyConstant.PHOTO_NAMESTART + "_'yyyyMMdd_HHmmss'_pic'");
        Date date = new Date();
        return dateFormat.format(date) + ".jpg";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getPhotoFileNameYaSuo(String random) {
        // Name for a compressed copy. The caller's random suffix keeps names apart within the same
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'" + MyConstant.PHOTO_NAMESTART + "_'yyyyMMdd_HHmmss'_smaller_'");
        Date date = new Date();
        return dateFormat.format(date) + random + ".jpg";
    }
    @SuppressLint("SimpleDateFormat")
    public static String getPhotoFileNameCut(String random) {
        // Same pattern and suffix rule as getPhotoFileNameYaSuo.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'" + MyConstant.PHOTO_NAMESTART + "_'yyyyMMdd_HHmmss'_smaller_'");
        Date date = new Date();
        return dateFormat.format(date) + random + ".jpg";
    }

    @SuppressWarnings("deprecation")
    public static String getPathOfImagesMediaFromUri(Context context, Uri uriImage) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // The cast requires context to be an Activity. The method returns the DATA column of the
        // first row, or null when the query gives no cursor.
        Cursor cur_meida = ((Activity) context).managedQuery(uriImage,
                filePathColumn, null, null, null);
        if (cur_meida != null) {
            int column_index = cur_meida.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cur_meida.moveToFirst();

            filePath = cur_meida.getString(column_index);
        }

        return filePath;

    }

    /**
     * Returns null when the source file can't be decoded; otherwise it returns whatever
     * saveImageBitmapToFile returns.
     */
    public static String saveImageSmallToNewFile(Context context, String mOldPath, File mSaveFile) {
        Bitmap mSave = compressImage(context, mOldPath);
        if (mSave == null) {
            return null;
        } else {
            return saveImageBitmapToFile(mSave, mSaveFile);
        }


    }

    /**
     * Writes the bitmap as a quality-100 JPEG and returns its absolute path. On a write failure it
     * returns "" instead, so callers can tell a decode failure (null from saveImageSmallToNewFile)
     * from a write failure ("").
     */
    public static String saveImageBitmapToFile(Bitmap bm, File filePath) {
        String savedPath = "";
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            savedPath = filePath.getAbsolutePath();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return savedPath;
    }


    /**
     * Decodes the file at 1/8 scale, then halves the sample size while the JPEG encoding stays
     * under 100 KB, stopping at full scale. Example: 8 gives 40 KB, so it tries 4, gets 150 KB and
     * stops. It then re-encodes at quality 15000 / sizeKb, capped at 100: 300 KB gives 50, while
     * 120 KB gives 125, which is capped to 100. The result is decoded again from those bytes.
     */
    private static Bitmap compressImage(Context context, String path) {
        tempOptions.inSampleSize = 8;
        Bitmap temp = BitmapFactory.decodeFile(path, tempOptions);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (temp == null) {
            return null;
        }
        temp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int sizeKb = baos.toByteArray().length / 1024;
        while (baos.toByteArray().length / 1024 < 100 && tempOptions.inSampleSize > 1) {
            tempOptions.inSampleSize = tempOptions.inSampleSize / 2;
            temp = BitmapFactory.decodeFile(path, tempOptions);
            baos.reset();
            temp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            sizeKb = baos.toByteArray().length / 1024;
        }
        sizeKb = baos.toByteArray().length / 1024;
        // images under 1 KB keep full quality
        int realQuality = sizeKb > 0 ? (15 * 1000) / sizeKb : 100;
        realQuality = realQuality > 100 ? 100 : realQuality;
        baos.reset();
        temp.compress(Bitmap.CompressFormat.JPEG, realQuality, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    public static long getFolderSize(String strPath) {
        File file = new File(strPath);
        return getFolderSize(file);
    }

    /**
     * Recursively adds up file lengths under the folder. It returns 0 when storage isn't mounted.
     * An exception, such as a path that isn't a readable directory, stops that level and keeps the
     * total reached so far.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } catch (Exception e) {
            }
        }
        return size;
    }

    /**
     * Returns strPath followed by the name of each file it deleted. With no mounted storage, an
     * empty path or a non-directory, the list holds only strPath.
     */
    public static ArrayList<String> deleteFolderFiles(Context mContext, String strPath) {
        ArrayList<String> fileList = new ArrayList<String>();
        fileList.add(strPath);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ContentResolver cr = mContext.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            File file = new File(strPath);

            if (TextUtils.isEmpty(strPath) || !file.isDirectory()) {
                return fileList;
            }
            File[] files = file.listFiles();
            for (int j = 0; j < files.length; j++) {
                fileList.add(files[j].getName());

                if (!files[j].getName().endsWith("small.jpg")) {
                    // A row is removed only when both its DESCRIPTION equals PHOTO_selectionArgs
                    // and its DATA equals this file's path.
                    cr.delete(uri, MediaStore.Images.Media.DESCRIPTION + " = ? and " + MediaStore.Images.Media.DATA + " = ?", new String[]{MyConstant.PHOTO_selectionArgs, files[j].toString()});
                }


                files[j].delete();
            }
        }
        return fileList;
    }

    /**
     * Deletes photo files at least three days old and returns their total size in bytes, measured
     * before deletion. It returns 0 when storage isn't mounted, the path isn't a directory, or
     * nothing matches.
     */
    public static long checkAndDelFolderFiles(Context mContext, String strPath) {
        long size = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ContentResolver cr = mContext.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            File file = new File(strPath);
            if (TextUtils.isEmpty(strPath) || !file.isDirectory()) {
                return size;
            }
            // Accepts paths that contain PHOTO_NAMESTART and were last modified at least
            // 259,200,000 ms (three days) before now. The current time is read again for each
            // file.
            FileFilter filter = new FileFilter() {
                public boolean accept(File pathname) {
                    long nowTime = new Date().getTime();
                    long oldTime = nowTime - (3 * 24 * 60 * 60 * 1000);
                    long diff = pathname.lastModified() - oldTime;

                    if (pathname.toString().contains(MyConstant.PHOTO_NAMESTART) && diff <= 0) {
                        return true;
                    }
                    return false;
                }
            };
            File[] newFiles = file.listFiles(filter);
            // listFiles returns null on an I/O error and an empty array when nothing matches; both
            // return 0.
            if (newFiles == null || newFiles != null && newFiles.length <= 0) {
                return size;
            }

            for (File newFile : newFiles) {
                size = size + newFile.length();
                if (!newFile.getName().endsWith("small.jpg")) {
                    cr.delete(uri, MediaStore.Images.Media.DESCRIPTION + " = ? and " + MediaStore.Images.Media.DATA + " = ?", new String[]{MyConstant.PHOTO_selectionArgs, newFile.toString()});
                }
                newFile.delete();
            }
        }
        return size;
    }
}
