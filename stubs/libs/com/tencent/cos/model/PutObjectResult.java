// Stand-in for the Tencent COS SDK's PutObjectResult: the URL of the stored file.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String source_url;
}
