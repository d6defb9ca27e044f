/*
 * Converts objects through Java serialization to single-line Base64 text, so they can be stored as
 * strings, and back again.
 */
package app.analytics;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Serializable object into Base64 text and back; null when it cannot.
 */
public final class ObjectSerializer {
    private ObjectSerializer() {
    }

    public static String serialize(Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            // NO_WRAP keeps the text free of line breaks; deserialize decodes with the same flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object deserialize(String text) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                    Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
