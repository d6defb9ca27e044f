/*
 * Encodes a ReportBody with DataOutputStream into a byte array: fixed-width numbers,
 * length-prefixed modified UTF-8 strings, and a boolean flag before each optional part.
 */
package app.analytics;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a ReportBody in the binary form that BinaryDeserializer reads: version, report mode,
 * header, log, then each event with its kind.
 */
public class BinarySerializer {
    static final int VERSION = 1;
    /**
     * Kind bytes are written before each event; BinaryDeserializer maps them back and treats any
     * unknown kind as a plain event.
     */
    static final int KIND_EVENT = 0;
    static final int KIND_SESSION = 1;
    static final int KIND_ACTIVITY = 2;

    public byte[] serialize(ReportBody body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(VERSION);
        out.writeInt(body.getReportMode());
        // Time info is written only when a header exists; an empty body with no header or log
        // takes 12 bytes: version 1, mode 4, header flag 1, time flag 1, log flag 1, count 4.
        ReportTimeInfo info = body.getHeader() == null ? null : body.getHeader().getTimeInfo();
        out.writeBoolean(body.getHeader() != null);
        out.writeBoolean(info != null);
        if (info != null) {
            out.writeInt(info.getDelay());
            out.writeInt(info.getSinceLast());
        }
        out.writeBoolean(body.getCachedLog() != null);
        if (body.getCachedLog() != null) {
            out.writeUTF(body.getCachedLog());
        }
        out.writeInt(body.getEvents().size());
        for (Event event : body.getEvents()) {
            if (event instanceof SessionEvent) {
                out.writeByte(KIND_SESSION);
            } else if (event instanceof ActivityRecord) {
                out.writeByte(KIND_ACTIVITY);
            } else {
                out.writeByte(KIND_EVENT);
            }
            out.writeUTF(event.getName());
            out.writeLong(event.getTimestamp());
            // An ActivityRecord named Main with 3 pages takes 1 kind byte, 6 name bytes, 8
            // timestamp bytes and 4 page-count bytes.
            if (event instanceof ActivityRecord) {
                out.writeInt(((ActivityRecord) event).getPageCount());
            }
        }
        out.close();
        return bytes.toByteArray();
    }
}
