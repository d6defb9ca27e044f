/*
 * Computes the MD5 of the app's own installed APK as a 32-character lowercase hex string.
 * getApkFile finds the file path from the package's ApplicationInfo, computeMd5 streams the file
 * through the digest, and toHex formats the 16-byte result. Failures are printed, and the method
 * then returns null rather than throwing.
 */
package com.chinaMobile.udata.charge.mini.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class ApkMd5Calculator {
    private static char[] HEX_DIGITS;

    static {
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    public static String computeMd5(Context context) {
        File file = getApkFile(context);
        FileInputStream in = null;
        MessageDigest messagedigest = null;
        String md5 = null;

        // Any failure, including a null file from getApkFile or a read error, is caught below and
        // leaves md5 null.
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];

            int length;
            while(true) {
                // read returns how many bytes it filled, which may be fewer than 2048, so only
                // that many go to the digest; -1 marks the end of the file.
                length = in.read(buffer);
                if(length == -1) {
                    break;
                }

                messagedigest.update(buffer, 0, length);
            }

            byte[] encryptstr = messagedigest.digest();
            md5 = toHex(encryptstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }

        }

        return md5;
    }

    /**
     * Expects at least 16 input bytes, which an MD5 digest has. The mask after the shift drops the
     * sign bits of a negative byte: 0xA7 (-89) gives 'a' and then '7'.
     */
    private static String toHex(byte[] bytes) {
        char[] buf = new char[32];
        int pos = 0;
        // Two lowercase hex characters per digest byte, high nibble first
        for (int index = 0; index < 16; index++) {
            byte value = bytes[index];
            buf[pos++] = HEX_DIGITS[value >>> 4 & 15];
            buf[pos++] = HEX_DIGITS[value & 15];
        }

        String str = new String(buf);
        return str;
    }

    private static File getApkFile(Context context) {
        File file = null;

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            String apkFilePath = appInfo.sourceDir;
            Log.i("MainActivity", apkFilePath);
            file = new File(apkFilePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return file;
    }
}
