// Stand-in for the Tencent COS SDK's COSResult: a result code (0 success) and message.
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
