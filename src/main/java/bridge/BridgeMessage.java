package bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message on the native bridge: a "call" made from a request, or a "callback" sent back to
 * its caller. toString gives it in the request's JSON form, with its kind under "type".
 */
public class BridgeMessage {

    /** Sent as its ordinal, so the order is part of the wire format. */
    public enum ErrorCode {
        NONE_ERROR, INVALID_PARAMETER, RUNTIME_ERROR
    }

    private final String type;
    private String bundleName;
    private String function;
    private JSONObject param;
    private String clientId;

    public BridgeMessage(String type) {
        this.type = type;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type).putOpt("bundleName", bundleName).putOpt("func", function)
                    .putOpt("param", param).putOpt("clientId", clientId);
        } catch (JSONException e) {
            return type;
        }
        return json.toString();
    }
}
