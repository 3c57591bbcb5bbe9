/*
 * Encrypts strings with a bundled X.509 RSA public key and returns the ciphertext as Base64 text.
 * Both public entry points run the same private routine. Each call decodes the key, builds a fresh
 * Cipher and encrypts the whole UTF-8 input in one doFinal.
 */
package com.pellera.auction.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Des:RSA 公钥加密 (RSA/ECB/PKCS1Padding, 结果 Base64), 私钥在服务端
 */
public class RSA {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** X.509 公钥, Base64 */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArlntkHGJ2EkVCzgcUm+d1KfpyF9KglNuFhquuPlOo6QfYMtysdoQnyevx7EUkqigGDV9DTWxJud43OrQ4+RnShYdjRPOgJ5SNybkqN9WcZ9s3mkkSrvZKklphRfq/Ogf3NDL4RYiGBdzCfOWVKI+RKE4H9nfTHJAVSRo5iogTjvm33DJXRxRUcHyWDRk4y1tuhx0vFBRij/iE7I0IcL+xmP9cq1Pk1cN+8wr5lPVs+PYM8FQq0aVFp4ESQWbMPgW0JiTdwUOXBqejKeTvXARABwXfTaYELoETMC5Xa1ks6kxuQuGYear/43XIiiIwF4cYNS3D4kHox4TEWlrfV5xUwIDAQAB";

    /**
     * 加密第三方登录的 unionid
     */
    public static String encrypt(String plain) throws Exception {
        return encryptByPublicKey(plain);
    }

    /**
     * 加密统计上传的身份 (uid)
     */
    public static String encryptAnalyse(String plain) throws Exception {
        return encryptByPublicKey(plain);
    }

    private static String encryptByPublicKey(String plain) throws Exception {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes, so one block holds at most the key length in bytes
        // minus 11; longer input makes doFinal throw. The padding is random, so encrypting the
        // same text twice gives different output.
        byte[] out = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
