/*
 * Rebuilds a ReportBody from the bytes BinarySerializer writes, reading each field in the order it
 * was written, so both classes must change together.
 */
package app.analytics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads what BinarySerializer wrote into the given body.
 */
public class BinaryDeserializer {
    public void deserialize(ReportBody body, byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Data with any other leading byte is rejected before the body is changed.
        if (in.readByte() != BinarySerializer.VERSION) {
            throw new IOException("unknown report version");
        }
        body.setReportMode(in.readInt());
        boolean hasHeader = in.readBoolean();
        ReportTimeInfo info = null;
        if (in.readBoolean()) {
            info = new ReportTimeInfo(in.readInt(), in.readInt());
        }
        // The header flag is read before the time-info flag, so the header is built only after
        // both are known; it may carry null time info.
        if (hasHeader) {
            Header header = new Header();
            header.setTimeInfo(info);
            body.setHeader(header);
        }
        body.setCachedLog(in.readBoolean() ? in.readUTF() : null);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int kind = in.readByte();
            String name = in.readUTF();
            long timestamp = in.readLong();
            if (kind == BinarySerializer.KIND_SESSION) {
                body.addEvent(new SessionEvent(name, timestamp));
            } else if (kind == BinarySerializer.KIND_ACTIVITY) {
                body.addEvent(new ActivityRecord(name, in.readInt(), timestamp));
            } else {
                body.addEvent(new Event(name, timestamp));
            }
        }
    }
}
