package com.pellera.auction.utils;

import java.io.File;

/**
 * Des:文件或文件夹大小
 */
public class FileSizeUtil {
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType 1 B, 2 KB, 3 MB, 4 GB; 出错返回 0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        try {
            File file = new File(filePath);
            long size = file.isDirectory() ? getFilesSize(file) : file.length();
            switch (sizeType) {
                case SIZETYPE_KB:
                    return size / 1024.0;
                case SIZETYPE_MB:
                    return size / 1048576.0;
                case SIZETYPE_GB:
                    return size / 1073741824.0;
                default:
                    return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }
}
