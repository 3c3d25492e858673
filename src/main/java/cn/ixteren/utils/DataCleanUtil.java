/*
 * Empties the internal or external cache directories on a fresh background thread, and measures
 * and formats directory sizes. The clear methods return at once, before deletion finishes, and
 * keep the top directories, removing only what is inside them. getFolderSize sums file lengths
 * recursively, and formatSize turns a byte count into a two-decimal string using steps of 1024.
 */
package cn.ixteren.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanUtil {

    /**
     * Declares no methods, so implementing it adds no callbacks.
     */
    public interface ICleanAllCacheCallback{

    }

    /**
     * 清除内部缓存
     **/
    public static void clearCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清除外部缓存
     **/
    public static void clearExternalCache(Context context) {
        // External cache is cleared only when storage reports MEDIA_MOUNTED; otherwise the call
        // does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }


    private static void clearDirectory(final File dir) {
        // Each call starts its own thread, so a size read straight after clearing may still count
        // files not yet deleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteContents(dir);
            }
        }).start();
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for unreadable directories; that case is skipped instead of
        // iterated.
        if (dir == null || !dir.exists() || !dir.isDirectory() || dir.listFiles() == null) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory.
                deleteContents(file);
                file.delete();
            } else if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Null when file is not a directory; the loop then throws, the catch prints it, and
            // the size summed so far is returned (0 here).
            File fileList[] = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double fileS) {
        String fileSizeString = "";
        double unit = 1024.0;
        double kb = fileS / unit;
        // Below 1024 the raw double is printed, e.g. 500 gives "500.0Byte"; 1536 gives kb 1.5,
        // shown as "1.50KB".
        if (kb < 1) {
            fileSizeString = fileS + "Byte";
        } else {
            double MB = kb / unit;
            if (MB < 1) {
                BigDecimal temp = new BigDecimal(Double.toString(kb));
                fileSizeString = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double GB = MB / unit;
                if (GB < 1) {
                    BigDecimal temp = new BigDecimal(Double.toString(MB));
                    fileSizeString = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double TB = GB / unit;
                    if (TB < 1) {
                        BigDecimal temp = new BigDecimal(Double.toString(GB));
                        fileSizeString = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // Top unit: anything of 1024 GB or more is shown in TB, half-up to two
                        // decimals.
                        BigDecimal temp = new BigDecimal(TB);
                        fileSizeString = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }
}
