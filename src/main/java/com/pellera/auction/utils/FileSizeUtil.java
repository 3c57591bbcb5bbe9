/*
 * Returns a file's length in bytes, or in kilobytes when sizeType is 2, so 1536 bytes gives 1.5.
 */
package com.pellera.auction.utils;

import java.io.File;

/**
 * Des:文件大小
 */
public class FileSizeUtil {
    private static final int SIZETYPE_KB = 2;

    /**
     * @param sizeType 2 KB, 其余 B
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = new File(filePath).length();
        return sizeType == SIZETYPE_KB ? size / 1024.0 : size;
    }
}
