package com.pellera.auction.bean;

import java.io.Serializable;

/**
 * One picture picked from the device. Handed back from the picker in an Intent extra, so it is
 * Serializable.
 */
public class ImageItem implements Serializable {
    public String path;             //图片的本地绝对路径
}
