// Stand-in for the Tencent COS SDK's COSRequest: the base of storage requests (bucket and sign).
package com.tencent.cos.model;

public class COSRequest {
    protected String bucket;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setSign(String sign) {
    }
}
