/*
 * Installs itself as the process-wide handler for uncaught exceptions. Each crash's stack trace
 * goes to logcat and, when MyConstant.isWriteCrash is set, to a timestamped file under
 * MyConstant.CRASH_PATH. Afterwards the exception goes on to whichever handler was installed
 * before init. init must run once, early, with a context whose package name is written into the
 * crash files.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：记录异常堆栈（MyConstant.isWriteCrash 时写入 CRASH_PATH），再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one handler.
     */
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context ctx;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Keeps the handler that was set before, so a crash still ends the process the usual way.
     */
    public void init(Context context) {
        ctx = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is read before this one replaces it. In the reverse order
        // defaultHandler would point back to this object and forward to itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The trace is captured once as text and reused for both logcat and the crash file.
        Log.e(TAG, "uncaught exception in " + thread.getName() + "\n" + trace);
        if (MyConstant.isWriteCrash) {
            writeCrashFile(trace.toString());
        }
        // When no handler existed before init, the crash ends after logging, with nothing further
        // called.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * One file per crash, named by its time, e.g. crash-20240101-120000.log. A failed write is
     * only logged.
     */
    private void writeCrashFile(String trace) {
        try {
            File dir = new File(MyConstant.CRASH_PATH);
            // If the folder is missing and cannot be created, the crash is not written and nothing
            // is logged.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
            // The package name heads the file, or an empty name if init was given no context.
            writer.write("app: " + (ctx != null ? ctx.getPackageName() : "") + "\n" + trace);
            writer.close();
        } catch (Exception e) {
            Log.e(TAG, "write crash file failed", e);
        }
    }
}
