/*
 * Stand-in for the analytics SDK's report storage: not the real SDK. Keeps the report settings
 * (report mode, latent window, send parameters, encrypt mode) in SharedPreferences "report_settings"
 * and the messages in the app's files folder: the cached message (serialized, a(byte[]), f(), g())
 * and the pending messages ready to send (wrapped or encrypted, one file each in a folder, oldest
 * first: b(byte[]) adds one, h(), i(), j()).
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class h {
    public static final String SETTINGS = "report_settings";
    private static h instance;
    private final SharedPreferences settings;
    private final File cached;
    private final File pending;

    private h(Context context) {
        this.settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        this.cached = new File(context.getFilesDir(), "report_cached");
        this.pending = new File(context.getFilesDir(), "report_pending");
    }

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void a(byte[] data) {
        write(cached, data);
    }

    public synchronized void b(byte[] data) {
        pending.mkdirs();
        long n = System.currentTimeMillis();
        while (new File(pending, String.format("%019d", n)).exists()) {
            n++;
        }
        write(new File(pending, String.format("%019d", n)), data);
    }

    /** Send parameters: {policy type, interval}. */
    public int[] c() {
        return new int[] { settings.getInt("send_policy", 1), settings.getInt("send_interval", 0) };
    }

    /** Report mode, 0 when none is stored. */
    public int d() {
        return settings.getInt("report_mode", 0);
    }

    /** Encrypt mode, or the given default when none is stored. */
    public int d(int defaultMode) {
        return settings.getInt("encrypt_mode", defaultMode);
    }

    /** Latent window in ms, -1 when none is stored. */
    public int e() {
        return settings.getInt("latent_window", -1);
    }

    public synchronized byte[] f() {
        return read(cached);
    }

    public synchronized void g() {
        cached.delete();
    }

    public synchronized boolean h() {
        return oldest() != null;
    }

    public synchronized byte[] i() {
        File file = oldest();
        return file == null ? null : read(file);
    }

    public synchronized void j() {
        File file = oldest();
        if (file != null) {
            file.delete();
        }
    }

    private File oldest() {
        String[] names = pending.list();
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        return new File(pending, names[0]);
    }

    private static void write(File file, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] read(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                byte[] data = new byte[(int) in.length()];
                in.readFully(data);
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
