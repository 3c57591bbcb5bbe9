// Stand-in for the Tencent COS SDK's COSEndPoint: the storage region.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_GZ
}
