/*
 * Sums the sizes of the folders given to execute on a background thread, then shows the total as a
 * readable size in the given TextView on the main thread.
 */
package com.dorsalio.ddb.utils.glide;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.TextView;

import com.dorsalio.ddb.utils.FileUtils;

import java.io.File;

/**
 * 计算图片缓存文件夹大小，并显示到TextView上
 */
public class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {
    /**
     * May be null, in which case the size is computed but shown nowhere.
     */
    private final TextView resultView;

    public GetDiskCacheSizeTask(TextView resultView) {
        this.resultView = resultView;
    }

    /**
     * Sums every folder given; a missing folder counts as 0.
     */
    @Override
    protected Long doInBackground(File... dirs) {
        long size = 0;
        for (File dir : dirs) {
            size += FileUtils.getFolderSize(dir);
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        if (resultView != null) {
            // formatFileSize turns the byte count into a short string with a unit, using the
            // view's own context.
            resultView.setText(Formatter.formatFileSize(resultView.getContext(), size));
        }
    }
}
