/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, or an empty string if hashing
 * throws.
 */
package com.pellera.auction.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Des:MD5 摘要, 32 位小写十六进制
 */
public class MD5Util {

    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes sign-extending, so -1 prints as ff, two
                // digits per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
