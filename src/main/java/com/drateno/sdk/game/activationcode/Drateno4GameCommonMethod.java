/*
 * Dispatches game API calls that are identified by an integer type code and carry JSON string
 * parameters. The two-argument excuteCommonMethod forwards state checks (type 2) and callback
 * registration (type 3) to UnitySupportActivationCode, and always returns null. The listener
 * overloads send type 1 to Yodo1GameAC. They turn its status callback into a JSON string with
 * "state" and "error" keys for the caller's listener. The overload without an Activity uses the
 * activity held by UnitySupportCommonACtivationCode.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;

import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;
import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener.ActivationCodeStatus;
import com.drateno.sdk.game.unity.UnitySupportActivationCode;
import com.drateno.sdk.game.unity.UnitySupportCommonACtivationCode;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Drateno4GameCommonMethod {
    /**
     * Type 1 is handled only by the listener overloads, and types 2 and 3 only by the two-argument
     * overload. Any other code does nothing.
     */
    public static final int GAME_API_TYPE_ACTIVATION_CODE = 1;
    public static final int GAME_API_TYPE_activationCodeState = 2;
    public static final int GAME_API_TYPE_setActivationCodeCallback = 3;

    /**
     * SUCCESSFULL maps to state 1 and FAILED to state 0. Any other status maps to state 2. The msg
     * argument is not used, and a null listener makes the callback do nothing.
     */
    private static ActivationCodeLintener createActivationCodeLintener(final Drateno4GameCommonMethodListener listener) {
        return new ActivationCodeLintener() {
            public void callback(ActivationCodeStatus status, String msg) {
                JSONObject jsonResult;
                if (listener != null) {
                    if (ActivationCodeStatus.SUCCESSFULL == status) {
                        jsonResult = createCommonResultJson(1, "\u9a8c\u8bc1\u6210\u529f");
                        listener.callback(jsonResult.toString());
                    } else if (ActivationCodeStatus.FAILED == status) {
                        jsonResult = createCommonResultJson(0, "\u9a8c\u8bc1\u5931\u8d25");
                        listener.callback(jsonResult.toString());
                    } else {
                        jsonResult = createCommonResultJson(2, "\u53d6\u6d88\u9a8c\u8bc1");
                        listener.callback(jsonResult.toString());
                    }
                }
            }
        };
    }

    /**
     * If put throws JSONException, the object is still returned with whatever keys were set before
     * the failure. For a success the result is {"state":1,"error":<message>}.
     */
    private static JSONObject createCommonResultJson(int state, String errorMsg) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("state", state);
            jsonResult.put("error", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    public static String excuteCommonMethod(int mApiType, String params) {
        JSONObject jsonParams;
        String tempActivationCode;
        switch (mApiType) {
            case GAME_API_TYPE_activationCodeState:
                jsonParams = null;
                try {
                    jsonParams = new JSONObject(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString returns "" for a missing key, so the value is null only when params
                // failed to parse. A JSON object without "activation_code" still forwards an empty
                // string.
                tempActivationCode = jsonParams == null ? null : jsonParams.optString("activation_code");
                if (tempActivationCode != null) {
                    UnitySupportActivationCode.activationCodeState(tempActivationCode);
                    break;
                }
                break;
            case GAME_API_TYPE_setActivationCodeCallback:
                jsonParams = null;
                try {
                    jsonParams = new JSONObject(params);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // A missing "obj_name" or "method_name" key is passed on as an empty string rather
                // than null.
                if (jsonParams != null) {
                    String tempObjName = jsonParams.optString("obj_name");
                    UnitySupportActivationCode.setActivationCodeCallback(tempObjName, jsonParams.optString("method_name"));
                }
                break;
            default:
                return null;
        }
        return null;
    }

    public static void excuteCommonMethod(int mApiType, String params, Drateno4GameCommonMethodListener listener) {
        // Uses whatever activity UnitySupportCommonACtivationCode currently holds, so the check
        // runs against that activity.
        excuteCommonMethod(UnitySupportCommonACtivationCode.getCurrentActivity(), mApiType, params, listener);
    }

    public static void excuteCommonMethod(Activity mActivity, int mApiType, String params, Drateno4GameCommonMethodListener listener) {
        JSONObject jsonParams;
        String tempActivationCode;
        switch (mApiType) {
            case GAME_API_TYPE_ACTIVATION_CODE:
                jsonParams = null;
                // Null params skip parsing. A malformed string is logged and then handled the same
                // way as null.
                if (params != null) {
                    try {
                        jsonParams = new JSONObject(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When the config turns on the SDK UI, null is passed as the code, so any code in
                // params is ignored. The listener is still wired.
                if (GameACSdkConfigUtils.getInstance().getUseSdkUI(mActivity)) {
                    Yodo1GameAC.getInstance().getActivationCodeStatus(mActivity, null, createActivationCodeLintener(listener));
                    return;
                }
                // The value is null only when params were absent or unparseable. In that case no
                // check starts and the listener is never called.
                tempActivationCode = jsonParams == null ? null : jsonParams.optString("activation_code");
                if (tempActivationCode != null) {
                    Yodo1GameAC.getInstance().getActivationCodeStatus(mActivity, tempActivationCode, createActivationCodeLintener(listener));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
