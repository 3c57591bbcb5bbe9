// Stand-in for the Tencent COS SDK's COSClientConfig: client settings (the region).
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSClientConfig {
    public void setEndPoint(COSEndPoint endPoint) {
    }
}
