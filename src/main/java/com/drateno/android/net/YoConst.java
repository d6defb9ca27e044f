/*
 * Holds string constants for request parameters, including the encoding used to decode response
 * bodies.
 */
package com.drateno.android.net;

public class YoConst {
		//所有参数的编码
		public static final String CHAR_ENCODE = "utf-8";
		
		public static final String KEY_OS_TYPE = "os";
		
		private static final String CONST_OS_TYPE_ANDROID = "android";
		
		private static final String CONST_OS_TYPE_IOS = "ios";
		
		/**
		 * Not final, so any code can reassign it.
		 */
		public static String KEY_CHANNEL = "DRATENO_CHANNEL";
		
		public static final String CONST_OS_TYPE = "android";
}
