package com.garbevio.share.utils;

/** Base64 text of keys, signatures and certificates; decode skips line breaks. */
public class Base64 {

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
