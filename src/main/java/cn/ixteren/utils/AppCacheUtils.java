/*
 * Writes byte arrays and serialized objects to files in a cache directory, one file per key, with
 * the file name taken from MD5Utils.md5 of the key. Instances are kept per absolute directory
 * path, so every caller asking for the same directory shares one object. The constructor creates
 * the directory if it is missing. saveObject serializes into memory and then hands the bytes to
 * saveBytes, which overwrites that key's file. Errors are printed and swallowed, so callers never
 * see a failure.
 */
package cn.ixteren.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppCacheUtils {


    /**
     * Registry keyed by the absolute path of the directory, so two File objects naming the same
     * directory resolve to one instance.
     */
    private static Map<String, AppCacheUtils> cacheInstances = new HashMap<>();

    private File cacheDir;

    private AppCacheUtils(File cacheDir) {
        super();
        this.cacheDir = cacheDir;

        // mkdirs also creates missing parents; its result is ignored, so a failure only shows up
        // when a later write throws.
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    /**
     * 获取默认的缓存目录(android cache dir)
     */
    public static AppCacheUtils getInstance(Context context) {
        // The default store is the "appCache" subdirectory of the app's internal cache directory.
        File cacheDir = new File(context.getCacheDir(), "appCache");
        return getInstance(cacheDir);

    }

    /**
     * 实例化缓存
     *
     * @return the AppCacheUtils instance
     */
    public static AppCacheUtils getInstance(File cacheDir) {
        // The first call for a path creates and registers the instance; later calls return that
        // same object.
        AppCacheUtils cache = cacheInstances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new AppCacheUtils(cacheDir);
            cacheInstances.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 保存字节数据
     */
    public void saveBytes(String key, byte[] dataToSave) {
        // Null or empty data, or an empty key, is a silent no-op: nothing is written and any
        // existing file for the key is left as it was.
        if (dataToSave == null || dataToSave.length == 0 || TextUtils.isEmpty(key)) {
            return;
        }
        File file = getCacheFile(key);
        FileOutputStream out = null;
        try {
            // Opening FileOutputStream truncates an existing file, so saving under a key replaces
            // its earlier contents.
            out = new FileOutputStream(file);
            out.write(dataToSave);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 保存对象
     */
    public void saveObject(String key, Serializable object) {
        if (TextUtils.isEmpty(key) || object == null) {
            return;
        }
        ObjectOutputStream oos = null;
        try {

            // The object is serialized fully in memory first, so a serialization failure throws
            // before saveBytes runs and leaves the key's file untouched.
            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
           saveBytes(key,bos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                oos.close();
            } catch (IOException e) {

            }

        }

    }


    /**
     * 根据key 创建一个file
     */
    private File getCacheFile(String key) {
        // The same key always maps to the same file name, and arbitrary key text never reaches the
        // file system directly.
        String name = MD5Utils.md5(key);
        return new File(cacheDir, name);
    }

}
