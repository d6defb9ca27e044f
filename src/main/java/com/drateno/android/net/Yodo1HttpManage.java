/*
 * Turns raw HTTP callbacks from the HttpManage base into response objects for each request's own
 * listener. A caller passes an HttpConnInfo to connect, which sets a plain-text content type and
 * posts the actual connect to the main thread. The base class then drives a MyRequestListener
 * bound to that same HttpConnInfo. That listener stores the body on the request, parses it as JSON
 * with an error_code field, and, if a listener is set, passes it a Yodo1SDKResponse carrying the
 * success flag, error code, raw bytes and the request's parser. One shared instance is created on
 * first use.
 */
package com.drateno.android.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garbevio.share.android.net.HttpManage;
import com.garbevio.share.android.net.HttpRequestListener;
import com.garbevio.share.android.net.NetProcessInfo;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.garbevio.share.utils.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**HttpManage辅助类,http请求处理回调*/
public class Yodo1HttpManage extends HttpManage{
	private static final String TAG = "Yodo1HttpManage";
	private static Yodo1HttpManage instance;
	
	private static byte[] certificateData = Base64.decode(
			"MIIEnjCCA4agAwIBAgIDAVYcMA0GCSqGSIb3DQEBBQUAMEAxCzAJBgNVBAYTAlVTMRcwFQYDVQQKEw5HZW9UcnVzdCwgSW5jLjEYMBYGA1UEAxMPR2VvVHJ1c3QgU1NMIENBMB4XDTEyMDQwODIwNTYxM1oXDTEzMDQxMTEyMjQwMVowgbYxKTAnBgNVBAUTIE1TSUMvcllNOWFDU3BsSkk3TDMtN1lHSzc3UXdJTUh6MQswCQYDVQQGEwJDTjEQMA4GA1UECBMHQmVpamluZzEQMA4GA1UEBxMHQmVpamluZzEwMC4GA1UECgwn5YyX5Lqs5ri46YGT5piT572R57uc5paH5YyW5pyJ6ZmQ5YWs5Y+4MRAwDgYDVQQLEwdJVCBEZXB0MRQwEgYDVQQDDAsqLnlvZG8xLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOqZ1pwv8Z8csrBHTDjqFiL9uRN0sModva2j1k2TgSKeQImriovBTIQjbh4ZTTP6YYy5IDcxkV2ChQUdjtA/egHxCDfNNKMC63AxGngTFIV6W0HAwPe/rQpXdgB8Ra5lRQwrDr5h96b0Tnu0grTQ28traTjMaEnnTkHEK1r2O9+ueU1sJTKEbi4Vt/SbU1O+Ri1APg6z3S0JNtRPLI1fSF9cdUljwP3xlZ0lo3wxn5hcwB9chJsYIcgcxDdwsdZk5Wax/C0bLSpnG54O6sqIsftVfp5rX1Ec1+7zzURdC8fvTKotLWj6m6JGvAYqlR4tE5ZuNKd5Ii/vfVivd0vQDA0CAwEAAaOCASgwggEkMB8GA1UdIwQYMBaAFEJ5VBthzVUrPmPVPEhX9Z/7Rc5KMA4GA1UdDwEB/wQEAwIEsDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwIQYDVR0RBBowGIILKi55b2RvMS5jb22CCXlvZG8xLmNvbTA9BgNVHR8ENjA0MDKgMKAuhixodHRwOi8vZ3Rzc2wtY3JsLmdlb3RydXN0LmNvbS9jcmxzL2d0c3NsLmNybDAdBgNVHQ4EFgQUru+zVFX2cm+Vz7l8wO/zedV6sW0wDAYDVR0TAQH/BAIwADBDBggrBgEFBQcBAQQ3MDUwMwYIKwYBBQUHMAKGJ2h0dHA6Ly9ndHNzbC1haWEuZ2VvdHJ1c3QuY29tL2d0c3NsLmNydDANBgkqhkiG9w0BAQUFAAOCAQEADW07xBYkq0QD/9n+fAp+xW/sjGP+wETDzEwMsFW44xPHJHmdNI1WtsRv8bsVh6VENdUQlukb9gtungnV1DMYPTUGYy5Bqye40eqz5XdB2nrbuLdhbS0q6Qkyram1x3e8jDMomru2Vcj++LHqjR6AuWagi6sc0/2PZwnN9VPm+YvwZ/TTAPomHkGm++nDhiMLd6Qo1m1gRp4LnCzTaEAYongKG54pQAKHcxZRxpkcpUTz+pO/8r8SNxXZEcG7GMxMAmZUs5b9A5I+sQ28tXY6SaS+q5dxW5i1wGcpsZ+fyaTmxeIZuVE/WWARoZSn4swu8laYD+KwIwHI0sBqMxdNqQ==");
	
	private Yodo1HttpManage(){
		
	}
	
	/**
	 * The instance is created on the first call, and later calls return the same object.
	 */
	public static Yodo1HttpManage getInstance(){
		if(instance==null)
			instance = new Yodo1HttpManage();
		return instance;
	}
	
	class MyRequestListener implements HttpRequestListener{
		/**
		 * The request being served: it supplies the request type, parser and listener, and it
		 * receives the response bytes.
		 */
		private HttpConnInfo requestInfo;
		public MyRequestListener(HttpConnInfo requestInfo) {
			super();
			this.requestInfo = requestInfo;
		}
		
		@Override
		public void onCanceled() {
			// Cancellation is reported as a failed response with error code 10103. With no
			// listener set, the event is dropped.
			if(requestInfo.getListener()!=null){
				Yodo1SDKResponse resp = new Yodo1SDKResponse(requestInfo.getRequestType(),false,10103);
				resp.setDataParse(requestInfo.getResponseParse());
				requestInfo.getListener().onYodo1RequestComplete(resp);
			}
		}
		@Override
		public void onUpdate(NetProcessInfo processInfo) {
			
		}
		
		@Override
		public void onPreConnect() {
			
		}
		
		@Override
		public void onPostConnect(int statusCode, byte[] responseData) {
			// The bytes are stored on the request first because getResponseObject reads them back
			// from it. The status code is not consulted, so success is judged from the body alone.
			requestInfo.setResponseData(responseData);
			
			if(requestInfo.getListener()!=null){
				Yodo1SDKResponse resp = getResponseObject(requestInfo);
				
				requestInfo.getListener().onYodo1RequestComplete(resp);
			}
		}

		@Override
		public void onFailed() {
			// A connection failure is reported as error code 10104, with the request's parser
			// attached.
			if(requestInfo.getListener()!=null){
				Yodo1SDKResponse resp = new Yodo1SDKResponse(requestInfo.getRequestType(),false);
				resp.setSuccess(false);
				resp.setErrorCode(10104);
				resp.setDataParse(requestInfo.getResponseParse());
				requestInfo.getListener().onYodo1RequestComplete(resp);
			}
		}
		
		/*
		 * 返回的格式{"error_code":0,"error_msg":"Public Key is Forbidden"}
		 * */
		private Yodo1SDKResponse getResponseObject(HttpConnInfo req){
			boolean success=true;
			int errorCode=0;
			
			String errorMessage=null;
			
			JSONObject respObject=null;
			
			// A null body fails with 10102; otherwise the body is decoded with CHAR_ENCODE and
			// parsed. For example, {"error_code":5,"error_msg":"x"} gives success false, code 5
			// and message "x".
			byte[] respData = req.getResponseData();
			if(req.getResponseData()==null){
				errorCode = 10102;
				success = false;
			}else{
				try {
					String respString = new String(respData,YoConst.CHAR_ENCODE);
					//打印返回
					Log.i(TAG, "response=" + respString);
					
					respObject = new JSONObject(respString);
					
					// optInt returns 0 when error_code is missing, so a JSON body without that
					// field counts as success.
					if(respObject.optInt("error_code")!=0){
						success = false;
						errorCode = respObject.getInt("error_code");
						errorMessage = respObject.optString("error_msg");
						Log.i(TAG, "error message=" + errorMessage);
					}
				} catch (UnsupportedEncodingException e) {
					success = false;
					e.printStackTrace();
				} catch(JSONException e){
					errorCode = 10102;
					success = false;
					e.printStackTrace();
				}
			}
			
			// Raw bytes and the parser are always attached, but the parsed JSON only on success,
			// so failed responses carry no JSON object.
			Yodo1SDKResponse sdkRespObject = new Yodo1SDKResponse(req.getRequestType(), success,errorCode);
			sdkRespObject.setRawData(respData);
			sdkRespObject.setDataParse(req.getResponseParse());
			sdkRespObject.setMessage(errorMessage);
			if(success)
				sdkRespObject.setResponse(respObject);
			
			return sdkRespObject;
		}
	}
	
	private void superConnect(HttpConnInfo connInfo){
		super.connect(connInfo, new MyRequestListener(connInfo));
	}
	
	public void connect(final HttpConnInfo httpConnInfo){
		// The header is set on the calling thread before posting, so it is already on the request
		// when the base class connects.
		httpConnInfo.setHeader("Content-Type", "text/plain;charset=UTF-8");
		
		// connect returns at once, and the base-class connect runs later from the main looper's
		// queue in posting order.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			@Override
			public void run() {
				superConnect(httpConnInfo);
			}
		});
	}
}
