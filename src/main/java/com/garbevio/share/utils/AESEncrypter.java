/*
 * Encrypts and decrypts text with AES under a 128-bit key, which is either given as raw bytes or
 * derived from a seed string, and converts between bytes and uppercase hex text. The String
 * encrypt variants return the ciphertext as hex. The String decrypt variants expect that hex and
 * pass it through toByte before the byte-level cipher call. Every method is static and keeps no
 * state.
 */
package com.garbevio.share.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypter {

  public static final String DEFAULT_ENCODING = "utf-8";

  private static final String HEX = "0123456789ABCDEF";

  /** 将一个字节以两位十六进制字符追加到缓冲区 */
  private static void appendHex(StringBuffer sb, byte b) {
    // The upper nibble comes first. For b = -1 (0xFF), b >> 4 stays -1 because of sign extension,
    // and masking with 0x0f gives 15, so the output is "FF".
    sb
        .append(HEX.charAt((b >> 4) & 0x0f))
        .append(HEX.charAt(b & 0x0f));
  }

  public static String decrypt(String seed, String encrypted) throws Exception {
    byte[] rawKey = getRawKey(seed.getBytes(DEFAULT_ENCODING));
    byte[] result = decrypt(rawKey, toByte(encrypted));
    return new String(result);
  }

  public static String decrypt(byte[] key, String encrypted) throws Exception {
    byte[] result = decrypt(key, toByte(encrypted));
    return new String(result);
  }

  public static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    byte[] decrypted = cipher.doFinal(encrypted);
    return decrypted;
  }

  public static String encrypt(String seed, String cleartext) throws Exception {
    byte[] rawKey = getRawKey(seed.getBytes());
    byte[] result = encrypt(rawKey, cleartext.getBytes(DEFAULT_ENCODING));
    return toHex(result);
  }

  public static String encrypt(byte[] key, String cleartext) throws Exception {
    byte[] result = encrypt(key, cleartext.getBytes(DEFAULT_ENCODING));
    return toHex(result);
  }

  public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
    byte[] encrypted = cipher.doFinal(clear);
    return encrypted;
  }

  public static String fromHex(String hex) {
    return new String(toByte(hex));
  }

  private static byte[] getRawKey(byte[] seed) throws Exception {
    // 由种子确定地导出 128 位密钥：同一种子总是得到同一密钥
    byte[] raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    return raw;
  }

  public static byte[] toByte(String hexString) {
    // An odd-length string drops its last character, so "0A1" gives a length of 1 and the single
    // byte 0x0A. Each pair is parsed in base 16, so either letter case works; "FF" becomes 255,
    // which byteValue wraps to -1. A non-hex pair throws NumberFormatException.
    int len = hexString.length() / 2;
    byte[] result = new byte[len];
    for (int i = 0; i < len; i++) {
      result[i] =
          Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
    }
    return result;
  }

  public static String toHex(String txt) {
    String value;
    try {
      // Returns null if the encoding is unsupported, while the byte[] overload returns an empty
      // string for null input.
      value = toHex(txt.getBytes(DEFAULT_ENCODING));
    } catch (Exception e) {
      e.printStackTrace();
      value = null;
    }
    return value;
  }

  public static String toHex(byte[] bytes) {
    if (bytes == null) return "";
    StringBuffer result = new StringBuffer(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      appendHex(result, bytes[i]);
    }
    return result.toString();
  }
}
