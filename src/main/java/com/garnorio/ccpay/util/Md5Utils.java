/*
 * Produces lowercase 32-character hex MD5 digests of a file's bytes or of a string's bytes.
 */
package com.garnorio.ccpay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Md5编码工具
 *
 */
public class Md5Utils {

    /**
     * 计算文件的MD5值。
     */
    public static String md5File(File file) {

        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks so large files are never held in memory whole. Any failure
            // closes the stream and returns null.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e1) {
            }
            return null;
        }
        // Signum 1 keeps the value positive. Leading zero bytes vanish in toString(16): a digest
        // starting 0x0F gives 31 digits, so one '0' is prepended.
        BigInteger bigInt = new BigInteger(1, digest.digest());

        StringBuilder result = new StringBuilder(bigInt.toString(16));
        while (result.length() < 32) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    /**
     * 将字符串转成32 位十六进制的Md5 字符串。
     *
     * @param str
     * @return
     */
    public static String md5String(String str) {
        MessageDigest md5 = null;
        try {

            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
            return "";
        }

        // The string is encoded with the platform default charset, so non-ASCII input can hash
        // differently on different platforms.
        byte[] byteArray = str.getBytes();
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255. Values below 16 get a
            // leading zero, so 0x05 becomes "05".
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }
}
