/*
 * Hex and MD5 helpers. getEncryptedPwd stores a random salt followed by MD5(salt + password) as
 * uppercase hex, and validPassword splits such a string back apart and recomputes the hash to
 * compare. stringToMD5 gives a plain unsalted lowercase digest.
 */
package com.telririx.bklib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 生成一个加密的密码.
 * <p>
 * 使用了Java自带的java.security.MessageDigest类.
 * 称为"不可逆的消息摘要算法", 目前流行的算法有MD5和SHA1
 */
public class MyMD5Util {

    private static final String HEX_NUMS_STR = "0123456789ABCDEF";
    private static final Integer SALT_LENGTH = 12;

    /**
     * 将16进制字符串转换成byte数组
     *
     * @param hex
     * @return
     */
    public static byte[] hexStringToByte(String hex) {
        // Two hex digits make one byte, and a trailing odd digit is ignored. Only uppercase digits
        // are found in HEX_NUMS_STR, which matches the output of byteToHexString.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (HEX_NUMS_STR.indexOf(achar[pos]) << 4 | HEX_NUMS_STR.indexOf(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Takes the raw bytes from the digest and formats them correct.
     *
     * @param bytes the raw bytes from the digest.
     * @return the formatted bytes.
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {

            // Masking turns a negative byte such as -1 into 255, so it prints as ff rather than as
            // a sign-extended value.
            int val = bytes[i] & 0xff;

            // Pads single-digit values, so 10 becomes 0a before the final uppercasing turns it
            // into 0A.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString().toUpperCase();
    }


    public static boolean validPassword(String password, String hexStr)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

        byte[] bytes = hexStringToByte(hexStr);

        byte[] salt = new byte[SALT_LENGTH];

        // hexStr must decode to at least SALT_LENGTH bytes, or arraycopy throws; the first 12
        // bytes are the salt.
        System.arraycopy(bytes, 0, salt, 0, SALT_LENGTH);

        MessageDigest sha = null;
        sha = MessageDigest.getInstance("MD5");
        sha.update(salt);
        // The input order must match getEncryptedPwd, salt first and then the UTF-8 password
        // bytes; changing either side stops stored values from validating.
        sha.update(password.getBytes("UTF-8"));

        byte[] pwdHash = sha.digest();

        // Every byte after the salt is treated as the stored digest.
        byte[] digest = new byte[bytes.length - SALT_LENGTH];

        System.arraycopy(bytes, SALT_LENGTH, digest, 0, digest.length);


        return Arrays.equals(pwdHash, digest);
    }

    public static String getEncryptedPwd(String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);

        MessageDigest sha = null;
        sha = MessageDigest.getInstance("MD5");
        sha.update(salt);
        sha.update(password.getBytes("UTF-8"));
        byte[] digest = sha.digest();
        // 12 salt bytes plus the 16-byte MD5 digest make 28 bytes, which is 56 hex characters.
        byte[] all = new byte[SALT_LENGTH + digest.length];

        System.arraycopy(salt, 0, all, 0, SALT_LENGTH);
        System.arraycopy(digest, 0, all, SALT_LENGTH, digest.length);
        return byteToHexString(all);
    }


    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null if the algorithm or the encoding is unavailable.
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            int value = secretByte & 0xFF;
            // Pads to two digits, so a non-null result is always 32 lowercase hex characters.
            if (value < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(value));
        }
        return md5code.toString();
    }

}
