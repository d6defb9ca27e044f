package app.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File of error lines that the next stored message carries. prepare() moves the lines written so
 * far aside, read() returns them, finish() drops them once the message is stored.
 */
public final class LogFileBuffer {
    private static LogFileBuffer instance;
    private final File logFile;
    private final File sendingFile;

    private LogFileBuffer(Context context) {
        File dir = context.getFilesDir();
        this.logFile = new File(dir, "report_log");
        this.sendingFile = new File(dir, "report_log.sending");
    }

    public static synchronized LogFileBuffer getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileBuffer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Appends a line when a buffer has been created; before that the line is only logged.
     */
    static void append(String line) {
        LogFileBuffer buffer;
        synchronized (LogFileBuffer.class) {
            buffer = instance;
        }
        if (buffer != null) {
            buffer.write(line);
        }
    }

    private synchronized void write(String line) {
        try {
            FileOutputStream out = new FileOutputStream(logFile, true);
            try {
                out.write((line + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines left aside by an earlier prepare() without finish() stay and are read again.
     */
    public synchronized void prepare() {
        if (!sendingFile.exists() && logFile.exists()) {
            logFile.renameTo(sendingFile);
        }
    }

    public synchronized String read() {
        if (!sendingFile.exists()) {
            return null;
        }
        try {
            RandomAccessFile in = new RandomAccessFile(sendingFile, "r");
            try {
                byte[] data = new byte[(int) in.length()];
                in.readFully(data);
                return new String(data, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void finish() {
        sendingFile.delete();
    }
}
