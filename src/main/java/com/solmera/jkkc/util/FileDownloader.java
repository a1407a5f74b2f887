/*
 * Downloads a file over HTTP and hands it to the package installer while driving a ProgressDialog.
 * download enqueues an OkHttp call, and the callback either dismisses the dialog on failure or
 * passes the response to writeResponse. writeResponse clears a fixed path under external storage,
 * streams the body into it while updating progress, then calls AppUtils.installApk.
 */
package com.solmera.jkkc.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.solmera.jkkc.application.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class FileDownloader {

    /**
     * 生成文件
     */
    public static File createFile(String path, String fileName) {
        // The file name is appended to the path as is, so it must start with a separator:
        // "/storage/sea" plus "/therye" gives "/storage/sea/therye".
        createDirectory(path);
        File file = null;
        try {
            file = new File(path + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 下载文件
     */
    public static void download(Context context, String url, final ProgressDialog progressDialog) {
        // Builds a new client for each download; the call runs asynchronously and this method
        // returns at once.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            /**
             * 下载失败
             */
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownLoadManager", e.toString());
                // Dismissing here keeps the dialog from staying open after a network failure.
                progressDialog.dismiss();
            }

            /**
             * 下载成功后
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                writeResponse(response,progressDialog);

            }
        });

    }

    /**
     * 创建文件夹
     *
     * @param dirPath
     */
    public static void createDirectory(String dirPath) {

        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so the parent must already exist;
                // any exception is swallowed.
                file.mkdir();
            }
        } catch (Exception e) {
        }

    }

    private static void writeResponse(Response response,final ProgressDialog progressDialog) throws IOException {
        // 下载文件
        byte[] buffer = new byte[2048];
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            // This is the progress divisor, so progress is meaningful only when the length is
            // known and positive.
            long total = response.body().contentLength();
            Logger.logError("DownLoadManager", "total-" + total);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sea", "/therye");
            if (file.exists()) {

                // A directory is emptied one level deep first, because File.delete fails on a
                // non-empty directory.
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (File child : files) {
                        child.delete();
                    }
                }
                file.delete();

            }

            File apkFile = createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sea", "/therye");
            // Append mode starts from an empty file, because any earlier file at this path was
            // deleted above.
            fos = new FileOutputStream(apkFile, true);
            long sum = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                sum += len;
                fos.write(buffer, 0, len);
                // For example, 1,024 of 4,096 bytes read gives 25; the long goes through a string
                // to reach an int.
                long percent = sum * 100 / total;
                progressDialog.setProgress(Integer.parseInt(percent + ""));
            }
            fos.flush();

            // This is reached only after the whole body was copied; an exception earlier skips the
            // install.
            AppUtils.installApk(MApplication.appContext, apkFile);

        } finally {
            // Runs on success or exception, so the dialog always closes; errors while closing the
            // streams are ignored.
            progressDialog.dismiss();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }

        }
    }
}
