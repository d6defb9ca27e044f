/*
 * Turns JSON requests from a script bridge into native calls and sends replies back through a
 * ReplySender. dispatchJson parses a request into a BridgeMessage, and handleRequest then either
 * rejects it for having no function name or hands it to the main thread. There, invokeFunction
 * runs the named function; "toast" is the only one it recognises. An error reply carries the
 * ErrorCode ordinal in its "error" field, and a shown toast is answered later by a
 * ToastCallbackTask on a timer thread.
 */
package bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.BridgeMessage.ErrorCode;

public class NativeCallHandler {
    private Context context;
    ReplySender sender;

    public NativeCallHandler(Context context,ReplySender sender) {
        this.context = context;
        this.sender = sender;
    }

    /**
     * Runs the task at once when the caller is already on the main looper's thread, and otherwise
     * posts it to that looper's queue to run later; a null task is ignored.
     */
    private static void runOnMainThread(Runnable runnable) {
        if(runnable != null) {
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if(isMainThread) {
                runnable.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
            }
        }
    }

    /**
     * Builds a reply that holds only the error ordinal, then either sends it out through the
     * sender or feeds it back into handleRequest. Nothing is sent for a null or empty client id.
     */
    final void sendCallback(String clientId, ErrorCode error, boolean isCbToNative) throws JSONException {
        if(!TextUtils.isEmpty(clientId)) {
            JSONObject cbParam = new JSONObject();
            cbParam.put("error", error.ordinal());
            BridgeMessage cbMsg = new BridgeMessage("callback");
            cbMsg.setParam(cbParam);
            cbMsg.setClientId(clientId);
            if(isCbToNative) {
                this.sender.send(cbMsg);
            } else {
                this.handleRequest(cbMsg);
            }
        }
    }

    /**
     * Returns NONE_ERROR for every message, including null and unknown function names; only
     * "toast" does any work.
     */
    final ErrorCode invokeFunction(BridgeMessage message) {
        if(message != null) {
            if("toast".equals(message.getFunction())) {
                this.showToast(message);
            }
        }

        return ErrorCode.NONE_ERROR;
    }

    private void showToast(BridgeMessage message) {
        JSONObject param = message.getParam();
        // A missing key gives an empty string or a duration of 0, so a request without a duration
        // gets a short toast.
        String content = param.optString("content");
        int duration = param.optInt("duration");
        // Toast length flag: 1 (long) from 2500 ms on, else 0 (short); also used as the callback delay
        byte toastLen = (byte)(duration >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        Toast.makeText(this.context, content, toastLen).show();
        Timer timer = new Timer();
        // The reply is sent from the Timer's background thread, not the main thread. The task then
        // cancels its timer, which ends that thread.
        timer.schedule(new ToastCallbackTask(this, message, timer), toastLen);
    }

    public void handleRequest(BridgeMessage message) throws JSONException {
        if(message != null) {
            if(TextUtils.isEmpty(message.getFunction())) {
                this.sendCallback(message.getClientId(), ErrorCode.INVALID_PARAMETER, true);
            } else {
                runOnMainThread(new CallbackRunnable(this, message));
            }
        }

    }

    /**
     * clientId is read first so that a later parse failure, such as a missing "func", "param" or
     * "bundleName" key, can still be answered with RUNTIME_ERROR. If clientId itself is missing or
     * empty, the request is dropped without a reply.
     */
    public void dispatchJson(String json) {
        String clientId = null;
        try {
            JSONObject request = new JSONObject(json);
            clientId = request.getString("clientId");
            if(!TextUtils.isEmpty(clientId)) {
                JSONObject param = request.getJSONObject("param");
                String function = request.getString("func");
                String bundleName = request.getString("bundleName");
                BridgeMessage message = new BridgeMessage("call");
                message.setBundleName(bundleName);
                message.setFunction(function);
                message.setParam(param);
                message.setClientId(clientId);
                this.handleRequest(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(!TextUtils.isEmpty(clientId)) {
                try {
                    this.sendCallback(clientId, ErrorCode.RUNTIME_ERROR, true);
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
            }
        }

    }
}
