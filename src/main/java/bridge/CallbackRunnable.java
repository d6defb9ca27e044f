package bridge;

import org.json.JSONException;

import bridge.BridgeMessage.ErrorCode;

/**
 * Runs the requested function and replies only when it reports an error; success sends nothing
 * from here.
 */
class CallbackRunnable implements Runnable {
    final BridgeMessage message;
    final NativeCallHandler outer;

    CallbackRunnable(NativeCallHandler outer, BridgeMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ErrorCode result = this.outer.invokeFunction(this.message);
        if(result != ErrorCode.NONE_ERROR) {
            try {
                outer.sendCallback(message.getClientId(), result, true);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }
}
