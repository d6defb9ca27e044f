package bridge;

/**
 * Carries a bridge reply back to the native side; the one who makes a NativeCallHandler hands it in.
 */
public interface ReplySender {
    void send(BridgeMessage message);
}
