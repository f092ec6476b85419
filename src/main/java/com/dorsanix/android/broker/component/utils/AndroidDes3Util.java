/*
 * Encrypts and decrypts byte arrays with Triple DES in CBC mode and PKCS5 padding, using a key and
 * IV held as constants. encode and decode rebuild the key and cipher on every call, so calls share
 * no mutable state. decode reverses encode, and a wrong key or altered ciphertext makes doFinal
 * throw.
 */
package com.dorsanix.android.broker.component.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AndroidDes3Util {


    /**
     * The IV must be exactly 8 bytes, the DES block size, once encoded.
     */
    private static final String iv = "21231213";
    /**
     * DESedeKeySpec uses the first 24 bytes of this string's encoding and throws
     * InvalidKeyException if there are fewer.
     */
    private static final String secretKey = "your_3des_secret_key_placeholder";
    private static final String encoding = "utf-8";


    /**
     * 加密并转为Base64字符串
     *
     * @param src 数据源
     */
    public static String encodeToString(byte[] src) throws Exception {
        // Base64.DEFAULT wraps lines and ends with a newline, so decoders must tolerate line
        // breaks.
        return Base64.encodeToString(encode(src), Base64.DEFAULT);
    }

    //加密
    public static byte[] encode(byte[] src) throws Exception {
        //按utf-8格式解析字符串为byte数组
        byte[] input = secretKey.getBytes(encoding);
        //实例化des密钥
        DESedeKeySpec dks = new DESedeKeySpec(input);
        //实例化des工厂类
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        //生成秘钥
        SecretKey key = skf.generateSecret(dks);
        //获取cipher实例
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        //初始化向量
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        //初始化加密
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        //转码并返回
        return cipher.doFinal(src);
    }

    /**
     * des解密
     *
     * @param src 密文的byte数组
     */
    public static byte[] decode(byte[] src) throws Exception {
        //按utf-8格式解析字符串为byte数组
        byte[] input = secretKey.getBytes(encoding);
        //实例化des密钥
        DESedeKeySpec dks = new DESedeKeySpec(input);
        //实例化des工厂类
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        //生成秘钥
        SecretKey key = skf.generateSecret(dks);
        //获取cipher实例
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        //初始化向量
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        //初始化解密
        cipher.init(Cipher.DECRYPT_MODE, key, ips);
        //转码并返回
        return cipher.doFinal(src);
    }
}
