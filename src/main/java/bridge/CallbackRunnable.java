/*
 * Wraps one bridge request so it can run on the main thread: it invokes the handler's function,
 * and if the result is anything other than NONE_ERROR it sends that error code back to the
 * request's client.
 */
package bridge;

import org.json.JSONException;

import bridge.BridgeMessage.ErrorCode;

class CallbackRunnable implements Runnable {
    final BridgeMessage message;
    final NativeCallHandler handler;

    CallbackRunnable(NativeCallHandler handler, BridgeMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        ErrorCode result = this.handler.invokeFunction(this.message);
        if(result != ErrorCode.NONE_ERROR) {
            try {
                handler.sendCallback(message.getClientId(), result, true);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }
}
