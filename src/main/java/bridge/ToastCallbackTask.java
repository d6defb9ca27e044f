package bridge;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the Timer thread after the delay and tells the caller the toast was shown, with
 * "toastCallBack" set to the string "true". It then cancels the timer, whose only task it is.
 */
class ToastCallbackTask extends TimerTask {
    final BridgeMessage message;
    final NativeCallHandler handler;
    final Timer timer;

    ToastCallbackTask(NativeCallHandler handler, BridgeMessage message, Timer timer) {
        this.handler = handler;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        JSONObject param = new JSONObject();

        try {
            param.put("toastCallBack", "true");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        BridgeMessage cbMsg = new BridgeMessage("callback");
        cbMsg.setClientId(this.message.getClientId());
        cbMsg.setParam(param);
        this.handler.sender.send(cbMsg);
        this.timer.cancel();
    }
}
