package cn.ixteren.service.cos;

import android.content.Context;
import android.text.TextUtils;

import cn.ixteren.utils.DensityUtil;

/**
 * 图片存储：按显示尺寸取缩略图地址
 */
public class YYSCOSClient {

    /** 宽高为 dp，换算成像素后附在地址后 */
    public static String pullSizeImagePath(Context context, String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + "imageView2/1/w/" + DensityUtil.dip2px(context, width)
                + "/h/" + DensityUtil.dip2px(context, height);
    }
}
