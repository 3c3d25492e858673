/*
 * Provides app-local directory paths through one shared instance; the chat picture cache lives
 * under the app's external cache directory.
 */
package cn.ixteren.utils;

import cn.ixteren.Sheng;

import java.io.File;

/**
 * 本地文件目录
 */
public class IFSServiceImpl {

    private static final IFSServiceImpl instance = new IFSServiceImpl();

    public static IFSServiceImpl getInstance() {
        return instance;
    }

    /** 聊天图片缓存目录，以分隔符结尾 */
    public String getChatPicCachePath() {
        File dir = new File(Sheng.getInstance().getExternalCacheDir(), "chatpic");
        // Created on every call so callers can write into it straight away; nothing happens if it
        // already exists.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
