package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbevio.share.utils.AESEncrypter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Puts serialized report data into an envelope that names the app key and this client. encrypt()
 * AES-encrypts the data with a key made from the MD5 of the app key; wrap() keeps it plain.
 */
public final class Encryptor {
    /** Envelope layout: MAGIC, encrypted flag, app key, identifier, data length, data. */
    public static final int MAGIC = 0x52505431;

    private Encryptor() {
    }

    public static Envelope encrypt(Context context, String appkey, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(appkey.getBytes("UTF-8"));
            return new Envelope(true, appkey, getIdentifier(context), AESEncrypter.encrypt(key, data));
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt report", e);
        }
    }

    public static Envelope wrap(Context context, String appkey, byte[] data) {
        return new Envelope(false, appkey, getIdentifier(context), data);
    }

    /**
     * A random id made on first use and kept in preferences.
     */
    public static synchronized String getIdentifier(Context context) {
        SharedPreferences prefs = PrefsProvider.get(context, "report_identity");
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return id;
    }

    public static final class Envelope {
        private final boolean encrypted;
        private final String appkey;
        private final String identifier;
        private final byte[] data;

        Envelope(boolean encrypted, String appkey, String identifier, byte[] data) {
            this.encrypted = encrypted;
            this.appkey = appkey;
            this.identifier = identifier;
            this.data = data;
        }

        public byte[] toBytes() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(MAGIC);
                out.writeBoolean(encrypted);
                out.writeUTF(appkey == null ? "" : appkey);
                out.writeUTF(identifier);
                out.writeInt(data.length);
                out.write(data);
                out.close();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
