/*
 * Builds a GET request that submits an activation code for a game and channel, and hands it to the
 * shared Yodo1HttpManage instance along with the caller's listener. The base address is one of two
 * constants, chosen by the config's dev flag. A non-null "ACTIVATION_CODE_URL" config value
 * replaces that base.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.util.Log;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.drateno.android.net.HttpConnInfo;
import com.drateno.android.net.Yodo1HttpManage;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivationCodeHelper {
    private static final String API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL = "http://192.168.1.196:8992/activationcode/activate";
    private static final String API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL = "http://activation.service.example:9000/activationcode/activate";
    private static final int REQUEST_TYEP_UPDATE = 1;
    /**
     * Created lazily on the first getInstance call, then returned unchanged on every later call.
     */
    private static ActivationCodeHelper mInstance;

    public static ActivationCodeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ActivationCodeHelper();
        }
        return mInstance;
    }

    public void netRequestActivationCode(Activity mActivity, String channelCode, String gameAppKey, String activation_code, Yodo1RequestListener mListener) {
        StringBuffer sb;
        if (GameACSdkConfigUtils.getInstance().getDevModel(mActivity)) {
            sb = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL);
        } else {
            sb = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL);
        }
        // Read after the dev/production choice, so a configured URL overrides the base in either
        // mode.
        String configUrl = GameACSdkConfigUtils.getInstance().getBasicConfigValue("ACTIVATION_CODE_URL", mActivity);
        if (configUrl != null) {
            sb = new StringBuffer(configUrl);
        }
        // the activation code is user input, so it is escaped for the query string
        String encodedActivationCode = activation_code;
        // A null code skips encoding and is appended as the text "null" by StringBuffer.append. If
        // encoding throws, the raw code is kept.
        if (activation_code != null) {
            try {
                encodedActivationCode = URLEncoder.encode(activation_code, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Only the activation code is escaped; the app key and channel code are appended as given.
        // Example: key "k1", channel "c1", code "a b" give
        // base?game_appkey=k1&channel_code=c1&activation_code=a+b.
        String url = sb.append("?game_appkey=").append(gameAppKey).append("&channel_code=").append(channelCode).append("&activation_code=").append(encodedActivationCode).toString();
        Log.e("code", "url=" + url);
        HttpConnInfo httpConnInfo = new HttpConnInfo(url);
        httpConnInfo.setMethod("GET");
        // Tags the request with type 1 (REQUEST_TYEP_UPDATE), so mListener can tell which request
        // a response belongs to.
        httpConnInfo.setListener(REQUEST_TYEP_UPDATE, null, mListener);
        Yodo1HttpManage.getInstance().connect(httpConnInfo);
    }
}
