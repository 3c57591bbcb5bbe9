package com.pellera.auction.utils;

/**
 * 设置基本信息
 */
public class Settings {
    //界面高度
    public static int DISPLAY_HEIGHT;
    //界面宽度
    public static int DISPLAY_WIDTH;
    //导航栏高度（上面电池图标那里）
    public static int STATUS_BAR_HEIGHT;
}
