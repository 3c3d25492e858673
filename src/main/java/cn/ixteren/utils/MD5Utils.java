/*
 * Hashes a string with MD5 through Commons Codec, giving 32 hex characters.
 */
package cn.ixteren.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Utils {

    /** 小写十六进制 MD5 */
    public static String md5(String value) {
        return DigestUtils.md5Hex(value);
    }
}
