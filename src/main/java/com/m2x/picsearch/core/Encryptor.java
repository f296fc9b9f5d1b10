/*
 * Keeps two random 16-byte keys in private SharedPreferences and creates each on first use. The
 * primary key encrypts strings with AES-CBC into IV-plus-ciphertext byte arrays and decrypts them
 * back; the secondary key is exposed as a Base64 string. initKeys must run before encrypt or
 * decrypt, while getSecondaryKey loads the keys itself when needed.
 */
package com.m2x.picsearch.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加密：AppDb 中的配置和登录信息用一把安装时生成的 AES 密钥加密保存；
 * 另一把同样在安装时生成的密钥用于 PicSearchApi 的请求签名。
 */
public class Encryptor {
    private static SecretKeySpec primaryKey;
    private static String secondaryKey;

    public static void initKeys(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        primaryKey = new SecretKeySpec(loadKey(preferences, "primary"), "AES");
        secondaryKey = Base64.encodeToString(loadKey(preferences, "secondary"), Base64.NO_WRAP);
    }

    // 读取已保存的密钥，首次使用时生成并保存
    private static byte[] loadKey(SharedPreferences preferences, String name) {
        String stored = preferences.getString(name, null);
        if (stored == null) {
            // 16 bytes give an AES-128 key.
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit writes synchronously, so the key is on disk before anything is encrypted with
            // it; a key lost in a crash would leave data encrypted with it unreadable.
            preferences.edit().putString(name, stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    public static String getSecondaryKey(Context context) {
        if (secondaryKey == null) {
            initKeys(context);
        }
        return secondaryKey;
    }

    // 结果为随机 IV 加上密文
    public static byte[] encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV on each call makes the same text encrypt differently each time. It is
            // stored in front of the ciphertext so decrypt can read it back.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, primaryKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout: 16 IV bytes, then the ciphertext. Example: "abc" (3 bytes) pads to one
            // 16-byte block, giving 32 bytes in total.
            byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // 无法解密（如密钥已变）时返回 null
    public static String decrypt(byte[] data) {
        // Data of 16 bytes or fewer has no room for ciphertext after the IV.
        if (data.length <= 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, primaryKey, new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    // 只拼接各段数据，不做任何解密
    public static String assembleAndDecrypt(byte[][] parts, byte[] first, byte[] second) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        // The parts are joined in array order. ISO-8859-1 maps each byte to one char, so the bytes
        // become a string without loss.
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
