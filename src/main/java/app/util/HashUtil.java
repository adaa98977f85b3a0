package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

import app.update.StringCipher;

public class HashUtil {
    private final static String TAG = StringCipher.decrypt("");
    private HashUtil() {

    }

    /**
     * byte[]转换为16进制字符串
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private static byte hexIndex(char c) {
        return (byte) StringCipher.decrypt("").indexOf(c);
    }

    /**
     * 16进制字符串转换为byte[]
     */
    public static byte[] fromHex(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        String src = s.toUpperCase();
        int len = src.length() / 2;
        char[] chars = src.toCharArray();
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            ret[i] = (byte) (hexIndex(chars[pos]) << 4 | hexIndex(chars[pos + 1]));
        }
        return ret;
    }

    /**
     * 获取digest并转成字符串
     */
    public static String digestHex(byte[] data) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            final String algorithm = StringCipher.decrypt("");
            final MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(data);
            final byte[] result = digest.digest();

            final char[] hexCode = new char[result.length * 2];
            int index = 0;
            for (byte b : result) {
                hexCode[index++] = HEX_DIGITS[b >>> 4 & 0xf];       //b>>>4 用零移动符进行位移
                hexCode[index++] = HEX_DIGITS[b & 0xf];             //b&0xf 获取b最低4位
            }
            return new String(hexCode);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取字符串的hash
     */
    public static String hashString(String s) {
        return hashStringCharset(s, StringCipher.decrypt(""));
    }

    /**
     * 使用指定charset获取字符串的hash
     */
    public static String hashStringCharset(String s, String charsetName) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return hashBytes(s.getBytes(charsetName));

        } catch (Exception e) {
            Log.e(TAG, StringCipher.decrypt(""), e);
        }
        return null;
    }

    /**
     * 获取byte[]的hash
     */
    public static String hashBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringCipher.decrypt(""));
            digest.reset();
            digest.update(bytes);
            return toHex(digest.digest());

        } catch (Exception e) {
            Log.e(TAG, StringCipher.decrypt(""), e);
        }
        return null;
    }
}
