/*
 * Upload callbacks from YYSCOSClient. fileCannotRead fires on the caller's thread before any
 * upload starts.
 */
package cn.ixteren.service.cos;

import com.tencent.cos.model.COSRequest;

/**
 * 图片上传的结果，在主线程回调
 */
public interface COSUploadListener {
    void onProgress(COSRequest request, long sent, long total);

    void fileCannotRead();

    void upLoadSuccess(String url);

    void upLoadFailed(String error);
}
