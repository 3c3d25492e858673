/*
 * Singleton for photo album requests. Listing formats the user id and paging into the URL. Delete
 * and add share photo, which fills the template with the logged-in ssId and sends the address as
 * path. All results are read as String.
 */
package cn.ixteren.service.impl;

import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;
import cn.ixteren.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class UserPhotoServiceImpl {

    private static final UserPhotoServiceImpl instance = new UserPhotoServiceImpl();

    public static UserPhotoServiceImpl getInstance() {
        return instance;
    }

    /** 用户相册，返回图片地址列表 */
    public void getUserPhotos(Long userId, int offset, int size, ICommonListener listener) {
        // userId comes from the caller, not from the logged-in account, unlike the other two
        // requests.
        RequestUtil.post(String.format(HttpURL.photoListUrl, userId, offset, size), null, String.class, listener);
    }

    /** 删除自己的图片：1 已删除，2 登录失效 */
    public void deleteUserPhoto(String path, ICommonListener listener) {
        photo(HttpURL.deletePhotoUrl, path, listener);
    }

    /** 保存上传后的图片：1 已保存，2 登录失效 */
    public void addUserPhoto(String url, ICommonListener listener) {
        photo(HttpURL.insertPhotoAlbumUrl, url, listener);
    }

    private static void photo(String url, String path, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        RequestUtil.post(String.format(url, AppConfig.getLoginUserSsid()), params, String.class, listener);
    }
}
