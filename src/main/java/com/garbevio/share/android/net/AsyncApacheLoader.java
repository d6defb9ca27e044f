/*
 * Runs one HTTP request on an AsyncTask background thread with Apache HttpClient and reports the
 * outcome to an HttpRequestListener on the UI thread. connect starts the task, and doInBackground
 * hands the request to process. process appends query parameters to the URL and builds a GET or a
 * POST whose body comes from buildHttpEntity. It then copies the header fields, executes the
 * request on a client from getHttpsHttpClient and reads the whole response into a byte array
 * through the shared mBuffer. Progress goes out as one reused NetProcessInfo, and only when
 * mSuppressPublish is false. onPostExecute sends the result to onFailed or onPostConnect, sets
 * mCompleted, then calls clear, so an instance serves a single request.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;

import com.garbevio.share.net.request.multipart.ByteArrayPartSource;
import com.garbevio.share.net.request.multipart.FilePart;
import com.garbevio.share.net.request.multipart.MultipartHttpEntity;
import com.garbevio.share.net.request.multipart.Part;
import com.garbevio.share.net.request.multipart.StringPart;
import com.garbevio.share.utils.ParamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

class AsyncApacheLoader extends AsyncTask<HttpRequestInfo, NetProcessInfo, HttpResultInfo> implements HttpLoader {
	
	public final static String TAG = "AsyncApacheLoader";
	
	/**
	 * While true, process creates no NetProcessInfo and publishes no progress, so the listener's
	 * onUpdate is not called; it starts as true.
	 */
	protected boolean mSuppressPublish = true; 
	
	private final static int BUFFER_SIZE = 10*1024;
	
	private Object mTag;
	
	protected HttpRequestListener mListener; 
	
	protected boolean mCompleted;
	protected boolean mCancelled;
	
	public final static int ERROR_NETWORKERROR = 0;
	public final static int ERROR_CONNECTIONERROR = 1;
	public final static int ERROR_SERVERERROR = 2;
	
	/**
	 * One 10 KB chunk buffer reused for every read of the response; clear sets it to null, so
	 * process must not run after onPostExecute.
	 */
	protected byte[] mBuffer = new byte[BUFFER_SIZE];
	
	protected SSLVerifier mSslVerifier;
	
	public AsyncApacheLoader(HttpManage httpManage) {
		
	}
	
	/**
	 * Called from onPostExecute once the result has been delivered; it drops the buffer, listener
	 * and verifier references.
	 */
	public void clear() {
		mBuffer = null;
		mListener = null;
		mSslVerifier = null;
	}
	
	@Override
	public void connect(HttpRequestInfo connInfo) {
		// AsyncTask allows execute only once per instance, so each request needs a new loader.
		this.execute(connInfo);
	}

	/**
	 * Only args[0] is processed; with logging on, the URL, the method and the elapsed milliseconds
	 * around process are also logged.
	 */
	protected HttpResultInfo doInBackground(HttpRequestInfo... args) {
		HttpRequestInfo connInfo = null;
		HttpResultInfo result = null;
		if(args != null) {
			connInfo = args[0];
			
			if(HttpLog.isLogOn()) {
				StringBuilder sb = new StringBuilder();
				sb.append("url: ").append(connInfo.getUrl()).append("\n");
				sb.append("method: ").append(connInfo.isPost() ? "POST" : "GET").append("\n");
				HttpLog.i(TAG, sb.toString());
			
				long start_time = System.currentTimeMillis();
				result = process(connInfo);
				sb = new StringBuilder();
				sb.append("time: ").append(System.currentTimeMillis() - start_time).append("ms\n");
				HttpLog.i(TAG, sb.toString());
			} else {
				result = process(connInfo);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Any exception inside the try is logged and becomes a RESPONSECODE_ERROR result. Any response
	 * that is read fully becomes RESPONSECODE_OK, whatever its HTTP status, so a 404 still reaches
	 * onPostConnect with status 404 and its body.
	 */
	protected HttpResultInfo process(HttpRequestInfo reqInfo){
		
		HttpResultInfo result;
		byte[] data = null;
		NetProcessInfo netPInfo = null;
		try {

			if(!mSuppressPublish) {
				netPInfo = new NetProcessInfo();
				// prepare connection
				netPInfo.process = 0;
				publishProgress(netPInfo);
			}

			String urlStr = reqInfo.getUrl().toString();
			String query_params = buildQueryParams(reqInfo);
			if(query_params != null && urlStr != null) {
				if(urlStr.contains("?")) {
					urlStr = urlStr+"&";
				} else {
					urlStr = urlStr+"?";
				}
				urlStr = urlStr+query_params;
			}
						
			HttpUriRequest httpReq;
			if(reqInfo.isPost()) {
				httpReq = new HttpPost(urlStr);
			} else {
				httpReq = new HttpGet(urlStr);
			}

			HttpClient httpClient = getHttpsHttpClient(reqInfo);
			
			if(!mSuppressPublish) {
				// Stage 1 is set here but not published; the next publishProgress call carries it.
				netPInfo.process = 1;
			}
			
			if(reqInfo.isPost()) {
				HttpPost httpPost = (HttpPost)httpReq;
				HttpEntity entity = buildHttpEntity(reqInfo);
				if(entity != null) {
					if(!mSuppressPublish) {
						// HttpEntity reports a negative length when it is unknown, and that value
						// is passed on as is.
						netPInfo.bytes2Upload = (int)entity.getContentLength();
						publishProgress(netPInfo);
					}
					httpPost.setEntity(entity);
				}
				
				if(reqInfo.isPostFormData()) {
					// The multipart content type carries the boundary. It is stored in the request
					// info's header fields so the header loop below copies it onto the request.
					// Without parameters there is no entity, and the POST goes out with no body.
					if(entity != null) {
						reqInfo.setHeader("Content-Type", ((MultipartHttpEntity)entity).getContentType().getValue());
					}
				} else {
					// Set directly on the request, so a "Content-Type" entry in the header fields,
					// copied below, replaces it.
					httpReq.setHeader("Content-Type", "application/x-www-form-urlencoded");
				}
			} 
			// Runs after the Content-Type handling, and setHeader replaces an existing value, so
			// caller headers win over the ones set above.
			HashMap<String, String> headerFields = reqInfo.getHeaderFields();
			if(headerFields != null) {
				for (String key : headerFields.keySet()) {
					httpReq.setHeader(key, headerFields.get(key));
				}
			}
			if(null != httpReq && null != httpReq.getURI()) {
				HttpLog.i(TAG, "Net Request="+httpReq.getURI().toString());
			}
			HttpResponse httpResponse = httpClient.execute(httpReq);
			int code = httpResponse.getStatusLine().getStatusCode();
			HttpLog.i(TAG, "response code: "+code);
			
			if(!mSuppressPublish) {
				publishProgress(netPInfo);
			}
			
			InputStream is = httpResponse.getEntity().getContent();
			
			// download data
			if(!mSuppressPublish) {
				netPInfo.process = 2;
				// available() counts only bytes readable without blocking, not the full body
				// length.
				netPInfo.bytes2Download = is.available();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			// Each chunk of up to 10 KB is appended, and the running total is published as
			// downloadBytes.
			while((read = is.read(mBuffer)) != -1) {
				baos.write(mBuffer, 0, read);
				if(!mSuppressPublish) {
					netPInfo.downloadBytes = baos.size();
					publishProgress(netPInfo);
				}
			}
			is.close();
			data = baos.toByteArray();
			HttpLog.i(TAG, "downloaded "+data.length+" bytes.");
			baos.close();			

			if(!mSuppressPublish) {
				netPInfo.process = 3;
				publishProgress(netPInfo);
			}
			
			result = new HttpResultInfo(HttpResultInfo.RESPONSECODE_OK);
			result.setStatusCode(code);
			result.setData(data);
			
			return result;
		} catch (Exception e) {
			HttpLog.e(TAG, "connection failed:" + e.toString());
		}

		// The failure path also publishes stage 3, so listeners see the final stage before
		// onFailed.
		if(!mSuppressPublish) {
			
			netPInfo.process = 3;
			publishProgress(netPInfo);
		}
		result = new HttpResultInfo(HttpResultInfo.RESPONSECODE_ERROR);
		
		return result;
	}

	@Override
	protected void onProgressUpdate(NetProcessInfo... values) {
		// values[0] is used because every publishProgress call in process passes a single object.
		if(mListener != null) {
			mListener.onUpdate(values[0]);
		}
	}

	@Override
	protected void onPreExecute() {
		if(mListener != null) {
			mListener.onPreConnect();
		}
	}

	@Override
	protected void onPostExecute(HttpResultInfo result) {
		if(mListener != null) {
			if(result.getResponseCode() != HttpResultInfo.RESPONSECODE_OK) {
				mListener.onFailed();
			} else {
				mListener.onPostConnect(result.getStatusCode(), result.getData());
			}
		}
		mCompleted = true;
		clear();
	}
	
	@Override
	public void setListener(HttpRequestListener listener) {
		mListener = listener;
	}

	/**
	 * Runs instead of onPostExecute after cancellation, so mCompleted stays false and clear is not
	 * called.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancelled = true;
		if(null != mListener) {
			mListener.onCanceled();
		}
	}

	public void setSSLVerifier(SSLVerifier verifier) {
		mSslVerifier = verifier;
	}
	
	public void setTag(Object value) {
		mTag = value;
	}	
	
	public Object getTag() {
		return mTag;
	}
	
	/**
	 * Returns false once the task has finished or is already cancelled. Otherwise cancel(true) may
	 * interrupt the worker thread, and the task then ends through onCancelled rather than
	 * onPostExecute.
	 */
	public boolean terminate() {
		if(mCompleted || isCancelled()) {
			return false;
		}
		
		return cancel(true);
	}
	
	/**
	 * Chooses one of three bodies. A string entity is sent as UTF-8 text. With post parameters and
	 * form data, it builds a multipart entity where byte[] values become file parts with source
	 * name "f" and other values become string parts from toString. Without form data, values are
	 * URL-encoded, so "a b" becomes "a+b", while keys stay as given. With null or empty parameters
	 * it returns null.
	 */
	private HttpEntity buildHttpEntity(HttpRequestInfo reqInfo) throws UnsupportedEncodingException {
		HttpEntity formData = null;
		
		if(reqInfo.isPostStringEntity()) {
			String json_str = reqInfo.getPostStringEntity();
			HttpLog.i(TAG, "http params="+json_str);
			formData = new StringEntity(json_str, "utf-8");
		} else {
			HashMap<String, Object> params = reqInfo.getPostParams();
			if(null != params && params.size() > 0) {
				HttpLog.i(TAG, "http params="+ParamUtils.map2QueryString(params));
				if(reqInfo.isPostFormData()) {
					// The array is sized to the map, and count fills each slot in the map's
					// iteration order.
					Part[] parts= new Part[params.size()];
					Iterator<String> it = params.keySet().iterator();
					int count = 0;
					while(it.hasNext()) {
						String key = it.next();
						Object obj = params.get(key);
						if(obj instanceof byte[]) {
							// byte[] for file
							parts[count] = new FilePart(key, new ByteArrayPartSource("f", (byte[])obj));
						} else {
							// other
							parts[count] = new StringPart(key, obj.toString());
						}
						count++;
					}
					formData = new MultipartHttpEntity(parts);
				} else {
					Iterator<String> it = params.keySet().iterator();
					List<NameValuePair> data = new ArrayList<NameValuePair>();
					while(it.hasNext()) {
						String key = it.next();
						Object obj = params.get(key);
						// A null value throws NullPointerException at toString; process catches it
						// and returns an error result.
						NameValuePair nvp = new BasicNameValuePair(key, URLEncoder.encode(obj.toString(), "utf-8"));
						data.add(nvp);
					}
					formData = new StringEntity(ParamUtils.list2QueryString(data), "utf-8");
				}
			}
		}
		
		return formData;
	}
	
	/**
	 * Returns null when there are no query parameters, so process leaves the URL unchanged.
	 */
	private String buildQueryParams(HttpRequestInfo reqInfo) throws UnsupportedEncodingException {
		return toHttpParam(reqInfo.getQueryParams());
	}
	
	/**
	 * Builds a new client for every request, with http on port 80 and https on port 443 using the
	 * default SSL socket factory, and the request's timeout for connecting and for each read. If
	 * setup throws, a plain DefaultHttpClient is used instead.
	 */
	private HttpClient getHttpsHttpClient(HttpRequestInfo reqInfo) {
		DefaultHttpClient ret = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");	
			// The same timeout in milliseconds applies to connecting and to each socket read; in
			// HttpClient, 0 means no limit.
			HttpConnectionParams.setConnectionTimeout(params, reqInfo.getTimeout());
			HttpConnectionParams.setSoTimeout(params, reqInfo.getTimeout());
			
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
			
			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			ret = new DefaultHttpClient();
		}
				
		return ret;
	}
	
	private HttpClient getHttpsHttpClient_(HttpRequestInfo reqInfo) {
		DefaultHttpClient ret = null;
		
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			int timeout = reqInfo.getTimeout();
 
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			HttpConnectionParams.setSocketBufferSize(params, 16*1024);
			
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			if(reqInfo.getUrl().getProtocol().equals("https")) {
				schemeRegistry.register(new Scheme("https", getSSLSocketFactory(reqInfo.isCertificate(), reqInfo.getCertificateData()), 443));
			}
			
			final ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
			
			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			ret = new DefaultHttpClient();
		}		
		
		return ret;
	}
	
	private SSLSocketFactory getSSLSocketFactory(boolean isLimited, byte[] certificate_data) {
		SSLSocketFactory ssf = null;
		if(isLimited && certificate_data != null) {
			try {
				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
				keyStore.load(null, null);
				if(certificate_data != null) {
					CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
					InputStream caInput = new ByteArrayInputStream(certificate_data);
					keyStore.setCertificateEntry("trust", certificateFactory.generateCertificate(caInput));
					caInput.close();
				}
				ssf = new SSLSocketFactoryEx(keyStore);
				ssf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		
		return ssf;
	}
	
    /**
     * Joins the pairs as key=value with '&'. Keys are appended as given and values URL-encoded in
     * UTF-8. A null value gives "key=", so {a:"1", b:null} yields "a=1&b=" in HashMap iteration
     * order. A null or empty map returns null, so no '?' is added to the URL.
     */
    private static final String toHttpParam(HashMap<String, String> params) throws UnsupportedEncodingException {
    	if(params != null  && params.size() > 0) {
    		StringBuffer sb = new StringBuffer();
    		for(String key : params.keySet()) {
    			String value = params.get(key);
    			if(sb.length() > 0) {
    				sb.append('&');
    			}
    			sb.append(key);
    			sb.append('=');
    			if(value != null) {
    				sb.append(URLEncoder.encode(value, "UTF-8"));
    			}
    		}
    		return sb.toString();
    	}
    	
    	return null;
	}
}
