/*
 * Copies files packaged in the app's assets onto the device filesystem. copyAssetsSingleFile
 * copies one named asset into a directory and overwrites any existing file. copyFilesFromAssets
 * walks an asset path recursively, mirroring its layout under the target directory, and hands each
 * file's stream to readInputStream, which writes only when nothing exists at the target.
 * IOExceptions are caught and printed rather than thrown.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDCardUtils {

    public SDCardUtils() {
        throw new UnsupportedOperationException("不能被实例化");
    }
    public static final String SEPARATOR = File.separator;

    public static void copyAssetsSingleFile(Context context, String saveDir, String name) {
        File dir = new File(saveDir);

        if (!dir.exists()) {
            // A failed mkdirs is only logged; the FileOutputStream below then fails with an
            // IOException that the catch prints.
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                LogUtils.log("this", "copyAssetsSingleFile:不能创建目录");
            }
        }

        try {
            InputStream open = context.getResources().getAssets().open(name);
            File file = new File(dir, name);
            FileOutputStream fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            byte[] data = new byte[1024];
            int read;
            while (-1 != (read = open.read(data))) {
                fos.write(data, 0, read);
            }
            LogUtils.log("this", name + "文件复制完成");
            open.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 拷贝assets文件夹下面的文件夹和文件到指定路径
     *
     * @param context
     * @param assetsFilePath assets中的文件路径 （文件和文件夹都可以）
     * @param saveSDPath     要保存的路径  (绝对路径)
     */
    public static void copyFilesFromAssets(Context context, String assetsFilePath, String saveSDPath) {
        if (TextUtils.isEmpty(saveSDPath)) {
            return;
        }
        // One trailing separator is trimmed so the joins below with SEPARATOR do not double it,
        // e.g. "/sdcard/models/" becomes "/sdcard/models".
        if (saveSDPath.endsWith(SEPARATOR)) {
            saveSDPath = saveSDPath.substring(0, saveSDPath.length() - 1);
        }
        // An empty path or a lone separator both mean the asset root, which AssetManager lists
        // with an empty string.
        if (TextUtils.isEmpty(assetsFilePath) || assetsFilePath.equals(SEPARATOR)) {
            assetsFilePath = "";
        } else {
            if (assetsFilePath.endsWith(SEPARATOR)) {
                assetsFilePath = assetsFilePath.substring(0, assetsFilePath.length() - 1);
            }
        }
        AssetManager assetManager = context.getAssets();
        try {
            File file = new File(saveSDPath);

            if (!file.exists()) {
                file.mkdirs();
            } else {
                LogUtils.log("this", "该文件已经存在");
            }
            String[] childPaths = assetManager.list(assetsFilePath);

            // An IOException from any child reaches the single catch below and skips the remaining
            // children at this level.
            if (childPaths.length > 0) {   //表示assetsFilePath内部有其他的文件目录
                for (String childPathStr : childPaths) {
                    String tempPath;
                    if (!TextUtils.isEmpty(assetsFilePath)) {
                        tempPath = assetsFilePath + SEPARATOR + childPathStr;
                    } else {
                        tempPath = childPathStr;
                    }
                    //区分这个子目录 是文件夹 还是文件
                    String[] subChileStr = assetManager.list(tempPath);
                    // A child that lists no entries is treated as a file; one that lists entries
                    // is a directory and is copied by recursing with the matching target
                    // subdirectory.
                    if (TextUtils.isEmpty(tempPath) || subChileStr.length <= 0) {
                        InputStream inputStream = assetManager.open(tempPath);
                        readInputStream(saveSDPath + SEPARATOR + childPathStr, inputStream);
                    } else {
                        copyFilesFromAssets(context, tempPath, saveSDPath + SEPARATOR + childPathStr);
                    }
                }
            } else { //表示 已经查询到最后一个目录或者单独一个文件
                InputStream inputStream = assetManager.open(assetsFilePath);
                String filePrefix = "";
                // For "ocr/model.bin" filePrefix is "/model.bin", keeping its leading separator,
                // and java.io.File collapses the resulting double separator into
                // saveSDPath/model.bin.
                if (assetsFilePath.contains(SEPARATOR)) {
                    filePrefix = assetsFilePath.substring(assetsFilePath.lastIndexOf(SEPARATOR), assetsFilePath.length());
                } else {
                    filePrefix = assetsFilePath;
                }
                readInputStream(saveSDPath + SEPARATOR + filePrefix, inputStream);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param targetFilePath 要写入的文件路径，文件已存在时不写入
     * @param inputStream    要写入的文件流
     */
    public static void readInputStream(String targetFilePath, InputStream inputStream) {
        File file = new File(targetFilePath);
        //如果文件不存在则创建文件
        try {
            // An existing target is left untouched and the method returns without writing.
            if (!file.exists()) {
            } else {
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The buffer is at least 1024 bytes and takes the size of available() when that is
            // larger, e.g. 50000 bytes available gives a 50000-byte buffer.
            byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
            int realCount = 0;
            while ((realCount = inputStream.read(buffer)) != -1) { //将inputStream流写入的targetFilePath文件里面
                fos.write(buffer, 0, realCount);
            }
            LogUtils.log("this", "复制完成文件..................");
            fos.flush();
            fos.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
