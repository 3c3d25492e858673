package com.tencent.cos.model;

/**
 * Part of the Tencent COS replacement: one upload of a local file.
 */
public class COSRequest {

    private final String localPath;

    public COSRequest(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
