/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.pellera.auction;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pellera.auction.permission.JPUSH_MESSAGE";
    }
}
