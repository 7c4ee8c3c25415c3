/*
 * Posts form parameters over HTTP or HTTPS and turns a 200 response body into a JSONObject.
 * postForm builds a fresh client with createHttpClient for every call, sends the request, reads
 * the whole body into a string, and parses it only when the status is 200. The stream, text and
 * result of a call live in static fields that every call resets and shares.
 */
package com.cyladex.biodybalance.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpJsonClient {
	
	/**
	 * These static fields hold the state of the latest postForm call and are shared by all
	 * callers.
	 */
	static InputStream responseStream = null;
	static JSONObject jsonResult = null;
	static String responseText = "";
	
	/**
	 * Creates a new HttpClient to use SSL encryption with the server.
	 * @return HttpClient client
	 */
	private static HttpClient createHttpClient() {

	    DefaultHttpClient client;
	    
	    try {
	      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	      trustStore.load(null, null);

	      SSLSocketFactory sf = new TlsSocketFactory(trustStore);
	      // TlsSocketFactory runs this verifier on every layered socket it creates.
	      sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	      HttpParams params = new BasicHttpParams();
	      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	      HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	      SchemeRegistry registry = new SchemeRegistry();
	      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	      // Plain HTTP goes to port 80 and HTTPS to port 443 through TlsSocketFactory.
	      registry.register(new Scheme("https", sf, 443));

	      ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	      client = new DefaultHttpClient(ccm, params);
	    } catch (Exception e) {
	      // Any failure while building the TLS setup falls back to a default client with no custom
	      // schemes.
	      client = new DefaultHttpClient();
	    }

	    return client;
	}
	
	/**
	 * Sends an HTTP POST request to the url
	 * @param url : url of the server
	 * @param params : All the parameters to send
	 */
	public static JSONObject postForm(String url, List params) {
		int responseCode = -1;
		// Nothing of an earlier call is kept, so a failed call returns null.
		responseStream = null;
		jsonResult = null;
		responseText = "";
		// Try to send data
		try {
			HttpClient myClient = createHttpClient();
			HttpPost myConnection = new HttpPost(url);
			UrlEncodedFormEntity form = new UrlEncodedFormEntity(params);
			myConnection.setEntity(form);
			// If any of the caught exceptions occurs, responseCode stays -1 and responseStream
			// stays null, so the reading step below fails and the method returns null.
			HttpResponse response = myClient.execute(myConnection);
			HttpEntity responseEntity = response.getEntity();
			StatusLine status = response.getStatusLine();
			responseCode = status.getStatusCode();
			responseStream = responseEntity.getContent();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(
		    		responseStream, "UTF-8"), 8);
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    while ((line = reader.readLine()) != null) {
		        // Each line, the last included, gets a trailing newline, so a body of {} becomes
		        // {} plus a newline, which JSONObject still parses.
		        sb.append(line + "\n");
		    }
		    responseStream.close();
		    responseText = sb.toString();
		    Log.e("JSON", responseText);
		} catch (Exception e) {
		    Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		
		// Any status other than 200 returns null, even when a body was read.
		if (responseCode == 200) {
			try {
				jsonResult = new JSONObject(responseText);
			} catch (JSONException e) {
	            Log.e("JSON Parser", "Error parsing data " + e.toString());	
	            try {
	            	// Wrap a non-object response (e.g. an array) in an object
	            	String result = "{\"result\":" + responseText
	            			+ "}";
					// For example, a body [1,2] followed by a newline becomes {"result":[1,2]}
					// with that newline inside, so callers read the array under the key result; a
					// body that is not valid JSON at all returns null.
					jsonResult = new JSONObject(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return null;
				}
			}	
				
		}
		return jsonResult;
	}

}
