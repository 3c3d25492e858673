/*
 * Copies the app's bundled asset tree onto external storage, keeping its folder layout.
 * copyAssetsToSdcard starts copyAssetsRecursive at the asset root and turns any IOException into a
 * false result. The recursive method treats an entry with no children as a file and streams it
 * out.
 */
package cn.ixteren.service.nanohttpd;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyUtil {

    private AssetManager assets;

    public CopyUtil(Context context) {
        assets = context.getAssets();
    }

    public boolean copyAssetsToSdcard() {
        boolean flag = false;

        try {
            // Root of external storage as a string, so the asset "a/b.txt" lands at that root plus
            // "/a/b.txt".
            String destination = Environment.getExternalStorageDirectory() + "";

            copyAssetsRecursive("", destination);

            flag = true;
        } catch (IOException e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    public void copyAssetsRecursive(String sourcePath, String targetPath) throws IOException {
        String[] files = assets.list(sourcePath);

        // 没有子项时按文件复制，否则递归复制目录
        if (files.length == 0) {
            InputStream in = assets.open(sourcePath);
            File targetFile = new File(targetPath);
            // Missing parent folders are created first, and an existing file is overwritten
            // because FileOutputStream truncates it.
            targetFile.getParentFile().mkdirs();
            targetFile.createNewFile();
            FileOutputStream out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len;
            // Reads until read returns -1 and writes only len bytes, so a final partial chunk is
            // not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
            in.close();
            out.close();
        } else {
            for (String str : files) {
                // 资源路径不以 "/" 开头
                copyAssetsRecursive(sourcePath.isEmpty() ? str : sourcePath + '/' + str, targetPath + '/' + str);
            }
        }
    }
}
