/*
 * Catches uncaught exceptions for the whole process and reports them to the server through
 * PluginUtils.postLog. init stores the context, installs this singleton as the default handler
 * while keeping the previous one, and picks the crash-file directory. On a crash, handleException
 * posts a short error name, starts an upload thread, writes a JSON file holding the build fields
 * and the stack trace, and posts that file's content. A file is deleted only when its post
 * succeeds. Files that remain are sent again by a later crash or by flushCachedExceptions. The
 * sending set, guarded by its own lock, makes sure each file name is posted at most once per
 * process.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.sdk.PluginUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{

    /**
     * Set by init. Crash handling and uploads read it, so init must run before either is used.
     */
    Context mContext;

    //系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;
    /**
     * The directory where .ex files are written, listed and deleted. It is null until init runs.
     */
    private File exceptionDir;
    /** The crash files handed to the server in this run, so none is sent twice. */
    private final Set<String> sending = new HashSet<String>();

    private CrashHandler() {}

    /**
     * The class lock makes sure only one instance is created, even when the first calls come from
     * several threads.
     */
    public static CrashHandler getInstance() {
        synchronized (CrashHandler.class) {
            if (instance == null) {
                instance = new CrashHandler();
            }
        }
        return instance;
    }

    /**
     * Prefers Android/data/<package>/exception on mounted external storage. It falls back to the
     * internal files directory when storage is not mounted or that folder can neither be found nor
     * created.
     */
    public static File getExceptionDir(Context context)
    {
        File directory = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            directory = getExternalExceptionDir(context);
        if (directory == null)
            directory = context.getFilesDir();
        return directory;
    }

    /**
     * Adds the trace to the JSON and writes it to a file named after the current milliseconds,
     * such as 1700000000000.ex. A write failure is only printed, and the name is returned anyway.
     * An empty name is returned only when the put fails first.
     */
    private String saveException(String stackTrace, JSONObject jsonException) {
        String fileName = "";
        try {
            jsonException.put("STACK_TRACE", stackTrace);
            fileName = System.currentTimeMillis() + ".ex";
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(exceptionDir, fileName)))) {
                bos.write(jsonException.toString().getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    /**
     * 获取异常的堆栈信息
     *
     * @param t
     *
     * @return
     */
    public static String getStackTrace(Throwable t) {
        // Prints the throwable and then walks its cause chain, printing each cause in turn, into
        // one string. It returns "" if printing throws.
        String ret = "";
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            t.printStackTrace(printWriter);
            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            ret = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 自定义的异常处理
     *
     * @param ex
     *
     * @return
     */
    private boolean handleException(Throwable ex) {
        boolean handled = true;
        // A null throwable is not logged or saved, but uncaughtException still passes it on to the
        // previous handler.
        if (ex == null) {
            return true;
        }
        String stackTrace = getStackTrace(ex);
        Logger.error("handleException:----------------------");
        Logger.error(stackTrace);
        String exceptionName;
        try {
            // 取爆出问题的第一个异常作为上传参数
            int index = stackTrace.indexOf("Caused by");
            // With no "Caused by" in the trace, indexOf gives -1 and substring throws, so the
            // catch below uses the whole trace. Otherwise the text from the first "Caused by"
            // onward is kept, with double spaces removed.
            String error = stackTrace.substring(index).replace("  ", "");
            exceptionName = error;
        } catch (Exception e) {
            e.printStackTrace();
            exceptionName = stackTrace;
        }

        PluginUtils.getIns().postLog(mContext, exceptionName);

        // The upload thread is started before the current crash file is written; it sends the
        // earlier crashes' files, and this crash's file only goes below.
        ExceptionUploadThread uploadThread = new ExceptionUploadThread(this);
        uploadThread.start();
        // The file gets versionCode, versionName and every Build field, with the trace added in
        // saveException.
        JSONObject jsonException = new JSONObject();
        putDeviceInfo(mContext, jsonException);
        String exceptionFileName;
        // Writing the file and claiming its name share one lock with uploadCachedExceptions, so a
        // concurrent scan cannot post this file a second time.
        synchronized (sending) {
            exceptionFileName = saveException(stackTrace, jsonException);
            sending.add(exceptionFileName);
        }
        uploadException(exceptionFileName, jsonException.toString());
        return handled;
    }

    /**
     * The context argument is unused; the listing comes from exceptionDir. File.list returns null
     * if the directory cannot be read, which the caller checks.
     */
    private String[] listExceptionFiles(Context context)
    {
        ExceptionFileFilter filter = new ExceptionFileFilter(this);
        return exceptionDir.list(filter);
    }


    /**
     * Builds <external storage>/Android/data/<package name>/exception and creates the missing
     * folders.
     */
    private static File getExternalExceptionDir(Context context)
    {
        File androidBaseDir = new File(Environment.getExternalStorageDirectory(), "Android");
        File dataBaseDir = new File(androidBaseDir, "data");
        File prationBaseDir = new File(dataBaseDir, context.getPackageName());
        File exceptionDir = new File(prationBaseDir, "exception");
        if ((exceptionDir.exists()) || (exceptionDir.mkdirs()))
            return exceptionDir;
        return null;
    }

    private void uploadCachedExceptions(Context context)
    {
        String exceptionFileNames[] = listExceptionFiles(context);

        if (null != exceptionFileNames && exceptionFileNames.length > 0) {
            for (String exceptionFileName : exceptionFileNames) {
                synchronized (sending) {
                    // Set.add returns false for a name that is already claimed, whether by this
                    // scan, an earlier one or the current crash, so that file is skipped.
                    if (!sending.add(exceptionFileName)) {
                        continue;
                    }
                }
                try {
                    File exceptionFile = new File(exceptionDir, exceptionFileName);
                    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(exceptionFile))) {
                        // The buffer is sized by available() and filled with a single read, then
                        // decoded with the platform charset.
                        byte[] temp = new byte[bis.available()];
                        bis.read(temp);
                        String logcontent = new String(temp);

                        // Each file is posted separately; one unreadable file only prints its
                        // error, and the loop goes on to the next.
                        uploadException(exceptionFile.getName(), logcontent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the crash file's content; once the server has it the file goes, and until then it is
     * kept for a later crash to send.
     */
    private void uploadException(final String exceptionFileName, String logContent) {
        // Only success deletes the file. A failed post leaves it on disk and its name in the
        // sending set, so this process does not retry it.
        PluginUtils.getIns().postLog(mContext, logContent, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                new File(exceptionDir, exceptionFileName).delete();
            }
        });
    }

    /**
     * Copies the package version and every declared field of Build into the JSON, reading them
     * statically with get(null). The first exception ends the copying, and the fields after it are
     * left out.
     */
    public void putDeviceInfo(Context context, JSONObject jsonObject) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                jsonObject.put("versionCode", packageInfo.versionCode);
                jsonObject.put("versionName", packageInfo.versionName);
            }
            // Get all Build Fields
            Field[] declaredFields = Build.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                jsonObject.put(field.getName(), field.get(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts every crash file not yet claimed in this run. It needs init first, because
     * exceptionDir is set there.
     */
    public void flushCachedExceptions() {
        uploadCachedExceptions(mContext);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // The context is stored before anything else so that crash handling can post with it.
        mContext = context;
        Logger.logInfo("ExceptionHandler", mContext);
        //获取系统默认的UncaughtException处理器 
        // A second init keeps the handler it chained first, so a crash never reaches this one twice.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            //设置该CrashHandler为程序的默认处理器 
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        //终端异常日志所在根目录
        exceptionDir = getExceptionDir(mContext);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理 
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is recorded first, and then the previous handler gets it, which usually ends
        // the process.
        handleException(ex);
        if (defaultHandler != null) {
            //再交给系统默认的异常处理器处理  
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
