/*
 * Holds picker settings in one shared instance, created lazily on the first getInstance call. The
 * only setting is the selection limit, 9 by default, which ImageGridActivity reads when it builds
 * its view.
 */
package com.pellera.auction.imagepicker;

/**
 * 图片选择的全局设置（单例）
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private int selectLimit = 9;         //最多选择的张数

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
