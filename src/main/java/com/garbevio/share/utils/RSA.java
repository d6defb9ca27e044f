/*
 * Signs and verifies text with SHA1withRSA and decrypts RSA ciphertext. Keys arrive as Base64 text
 * in X.509 form (public) or PKCS#8 form (private). Signing and verifying turn the content into
 * bytes with the caller's charset, or UTF-8 when none is given, so both sides must use the same
 * charset for a signature to match.
 */
package com.garbevio.share.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA 签名验签类 */
public class RSA {

  /** 签名算法 */
  public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

  /**
   * RSA验签名检查
   *
   * @param content 待签名数据
   * @param sign 签名值
   * @param publicKey 分配给开发商公钥
   * @param encode 字符集编码
   * @return 布尔值
   */
  public static boolean verifySign(String content, String sign, String publicKey, String encode) {
    String charset = "utf-8";
    if (!TextUtils.isEmpty(encode)) {
      charset = encode;
    }

    // Any failure, such as malformed key text, an unknown charset or a badly encoded signature, is
    // printed and becomes false. A false result therefore cannot tell a wrong signature apart from
    // bad input.
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      byte[] encodedKey = Base64.decode(publicKey);
      PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

      java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

      signature.initVerify(pubKey);
      signature.update(content.getBytes(charset));

      return signature.verify(Base64.decode(sign));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * RSA签名
   *
   * @param content 待签名数据
   * @param privateKey 商户私钥
   * @param encode 字符集编码
   * @return 签名值
   */
  public static String sign(String content, String privateKey, String encode) throws Exception {
    String charset = "utf-8";
    if (!TextUtils.isEmpty(encode)) {
      charset = encode;
    }

    // Unlike verifySign, this method passes key, charset and signing failures on to the caller as
    // exceptions.
    PKCS8EncodedKeySpec priPKCS8 =
        new PKCS8EncodedKeySpec(Base64.decode(privateKey));
    KeyFactory keyf = KeyFactory.getInstance("RSA");
    PrivateKey priKey = keyf.generatePrivate(priPKCS8);

    java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

    signature.initSign(priKey);
    signature.update(content.getBytes(charset));

    byte[] signed = signature.sign();

    return Base64.encode(signed);
  }

  public static String decrypt(String content, String privateKey) throws Exception {
    PrivateKey prikey = getPrivateKey(privateKey);

    Cipher cipher = Cipher.getInstance("RSA");
    cipher.init(Cipher.DECRYPT_MODE, prikey);

    InputStream ins = new ByteArrayInputStream(Base64.decode(content));
    ByteArrayOutputStream writer = new ByteArrayOutputStream();
    // 将需要解密的内容按128字节拆开分块解密
    byte[] buf = new byte[128];
    int bufl;

    // ByteArrayInputStream fills the whole buffer on every read except the last, so only the final
    // block can be shorter. Each block is decrypted on its own and the plaintexts are
    // concatenated; for example, 256 input bytes give two 128-byte blocks. A 128-byte block
    // matches a key with a 1024-bit modulus.
    while ((bufl = ins.read(buf)) != -1) {
      byte[] block = null;

      if (buf.length == bufl) {
        block = buf;
      } else {
        block = new byte[bufl];
        for (int i = 0; i < bufl; i++) {
          block[i] = buf[i];
        }
      }

      writer.write(cipher.doFinal(block));
    }

    // The joined plaintext is always decoded as UTF-8.
    return new String(writer.toByteArray(), "utf-8");
  }

  public static PrivateKey getPrivateKey(String content) throws Exception {
    byte[] keyByte = Base64.decode(content);
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyByte);
    return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
  }
}
