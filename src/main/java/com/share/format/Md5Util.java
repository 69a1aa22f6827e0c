/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hex characters, or an empty string if MD5 is unavailable.
 */
package com.share.format;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String str) {
        byte[] digest = null;
        MessageDigest md = null;
        String md5Str = "";
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            digest = md.digest();         //获取摘要后的字节数组
            StringBuffer hexString = new StringBuffer("");
            int temp;
            for (int i=0; i < digest.length; i++){
                temp = digest[i];
                if (temp < 0){          //移除byte类型负数位开始
                    // Maps a signed byte to 0..255, e.g. -1 becomes 255 (ff).
                    temp += 256;
                }
                // Pads values below 16 so each byte takes two characters, e.g. 10 gives "0a"
                // instead of "a".
                if (temp < 16){         //byte类型是两位,所以不足两位前面补0
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(temp));
            }
            md5Str = hexString.toString();
            //str.getBytes()是按照平台使用的默认字符编码将此 String 编码为 byte 序列，并将结果存储到一个新的 byte 数组中.
        } catch (NoSuchAlgorithmException nsae) {
            System.out.println(nsae);
        }
        return md5Str;
    }
}
