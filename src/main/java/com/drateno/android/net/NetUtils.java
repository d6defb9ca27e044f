/*
 * Prepares outgoing HTTP requests by rerouting them through a fixed proxy gateway when the active
 * network's extra info names a cmwap access point. It also writes multipart form bodies and
 * URL-encoded parameter strings, and builds an Apache HttpClient set up for https. The multipart
 * writer and CONTENTTYPE_MILTIPARTDATA share one boundary string, so a body written here can only
 * be parsed when it is sent under that content type. No state is kept between calls.
 */
package com.drateno.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class NetUtils{
	/**
	 * Send this as the Content-Type for a body from buildMultiPartFormData; its boundary parameter
	 * must equal BOUNDARY.
	 */
	public static final String CONTENTTYPE_MILTIPARTDATA="multipart/form-data; boundary=7cd4a6d158c";
	public static final String BOUNDARY = "7cd4a6d158c";
	/**
	 * Each part starts with "--" plus the boundary, and the body ends with the same text followed
	 * by a trailing "--".
	 */
	public static final String MP_BOUNDARY = "--" + BOUNDARY;
	public static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";
	
	private	static final String CMWAP_GATEWAY = "10.0.0.172:80";//cmwap网关
	private static final String CMWAP_XHOST = "X-Online-Host";//连接附带HOST
	private static final String CMWAP_SYMBOL = "cmwap";//cmwap标识
	
	//CMWAP接入时将请求改走网关，原HOST放入请求头
	public static final void checkCMWap(Context appctx,HttpConnInfo connInfo){
		if(!isCMWap(appctx))
			return;
		URL url = connInfo.getUrl();
		
		String host = url.getHost();
		String port = String.valueOf(url.getPort());
		
		// URL.getPort() gives -1 when the URL names no port, so only an explicit port is kept. For
		// example, host h with port 8080 becomes "h:8080", which is both the text replaced below
		// and the X-Online-Host value.
		if(port.compareToIgnoreCase("-1")!=0){
			host = host+":"+port;
		}
		
		String formattedURL = url.toString();
		// Only the first occurrence of the host text is swapped for the gateway, which leaves the
		// scheme, path and query as they were; the original host travels in the header set next.
		int hostIdx = formattedURL.indexOf(host);
		formattedURL = formattedURL.substring(0,hostIdx)+CMWAP_GATEWAY+formattedURL.substring(hostIdx+host.length());
		
		connInfo.setUrl(formattedURL);
		
		connInfo.setHeader(CMWAP_XHOST,host);
		
	}
	
	//创建表单数据,	
	public static final void buildMultiPartFormData(OutputStream out,
			HashMap<String, Object> params, byte[]data,String fieldName,
			String contentType) throws IOException {
		
		// Each map entry becomes its own part, in HashMap iteration order, which is unspecified.
		// Values are appended as String.valueOf, so a null value is sent as the text "null".
		Iterator<String> iter = params.keySet().iterator();
		String key;
		StringBuilder formValueBuffer = new StringBuilder(10);
		while (iter.hasNext()) {
			key = iter.next();
			formValueBuffer.setLength(0);
			formValueBuffer.append(MP_BOUNDARY).append("\r\n");
			formValueBuffer.append("content-disposition: form-data; name=\"")
					.append(key).append("\"\r\n\r\n");
			formValueBuffer.append(params.get(key)).append("\r\n");
			// getBytes() uses the platform default charset, so non-ASCII keys or values are
			// encoded according to the device setting.
			out.write(formValueBuffer.toString().getBytes());
		}
		
		StringBuilder formFileBuffer = new StringBuilder();
		formFileBuffer.append(MP_BOUNDARY).append("\r\n");
		// The file part always carries the fixed filename "f"; only the field name and the content
		// type vary.
		formFileBuffer.append("Content-Disposition: form-data; name=\""+fieldName+"\"; filename=\"")
				.append("f").append("\"\r\n");
		formFileBuffer.append("Content-Type: ").append(contentType).append("\r\n\r\n");
		out.write(formFileBuffer.toString().getBytes());

		out.write(data);
		
		// This CRLF ends the file data before the closing boundary. The stream is neither flushed
		// nor closed here, so the caller must do both.
		out.write("\r\n".getBytes());
		out.write(END_MP_BOUNDARY.getBytes());
	}
	
	public static HttpClient getHttpsClient(String url){
		HttpClient client = null;
		try{
			client = new DefaultHttpClient();
			// Only a lowercase "https:" prefix takes this branch, and other URLs get the plain
			// DefaultHttpClient. A null url throws inside the try and yields null.
			if (url.startsWith("https:")) {
				SSLSocketFactory socketFactory  = SSLSocketFactory.getSocketFactory();  
				socketFactory.setHostnameVerifier(SSLSocketFactory. BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );  
				
				SchemeRegistry registry = new SchemeRegistry();  
				registry.register(new Scheme("https" , socketFactory, 443));  
				registry.register( new Scheme("http" , PlainSocketFactory.getSocketFactory(), 80));  
				// SingleClientConnManager holds one connection at a time. The first client is only
				// used for its params.
				SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);  
				client = new DefaultHttpClient(mgr, client.getParams()); 
				// This sets the process-wide default for every HttpsURLConnection created later,
				// not just for this client.
				HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory. BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );  
			}
		}catch(Exception e){
			// Any failure is printed and reported as a null client, so callers must check for
			// null.
			e.printStackTrace();
			client = null;
		}
		return client;
	}
	
	//判断当前是否CMWAP接入
	public static final boolean isCMWap(Context appctx){
		String type = "";
		boolean cmwap = false;
		ConnectivityManager manager = (ConnectivityManager) appctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, or with no extra info, type stays "" or becomes null and the
		// result is false; otherwise any case-insensitive occurrence of "cmwap" counts.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if(info!=null)
			type = info.getExtraInfo();
		
		if(type!=null){
			if(type.toLowerCase().indexOf(CMWAP_SYMBOL)!=-1){
				cmwap = true;
			}
		}
		
		return cmwap;
	}
	
	//HashMap转换成httpparam，值按UTF-8做URL编码
	public static final String toHttpParam(HashMap<String,Object> params) throws UnsupportedEncodingException {
		StringBuffer paramsStr = new StringBuffer();
		Iterator<String> iter = params.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object value = params.get(key);
			// Keys are appended raw and only values are encoded. For example, {q: "a b"} gives
			// "q=a+b", a null value gives "q=", and an empty map gives "".
			if (paramsStr.length() > 0) {
				paramsStr.append('&');
			}
			paramsStr.append(key).append('=');
			if (value != null) {
				paramsStr.append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
		}
		
		return paramsStr.toString();
	}
}
