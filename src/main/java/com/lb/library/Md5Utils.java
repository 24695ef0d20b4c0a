/*
 * Hashes a string's bytes with MD5 and returns the digest as 32 lowercase hex characters, or the
 * decimal hashCode when hashing throws.
 */
package com.lb.library;

import java.security.MessageDigest;

public final class Md5Utils {

    public static String md5(String string) {
        try {
            byte[] bytes = string.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] updateBytes = messageDigest.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : updateBytes) {
                // Masking stops sign extension: byte -1 becomes 255 and prints as ff, not
                // ffffffff.
                int generatedByte = b & 0xFF;
                String hex = Integer.toHexString(generatedByte);
                // toHexString drops leading zeros, so 0x0a gives "a", which is padded to "0a".
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A null string fails at getBytes, is caught here and yields "0".
            return String.valueOf(string != null ? string.hashCode() : 0);
        }
    }
}
