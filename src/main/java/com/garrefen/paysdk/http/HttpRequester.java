/*
 * Posts form parameters to the payment service over a shared Apache HttpClient. It returns the
 * reply body only when the HTTP status is 200 and the JSON "code" lets it through. The constructor
 * builds a single thread-safe client: https on port 443 uses TrustAllSocketFactory, and http uses
 * port 80. post builds the request with 20-second timeouts and a UTF-8 form body, runs it, and
 * reports any failure through the activity's showNetworkError or showMessage. post keeps the
 * request and response in fields, so each call replaces the previous call's values.
 */
package com.garrefen.paysdk.http;

import android.text.TextUtils;

import com.garrefen.paysdk.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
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
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
	private HttpClient httpClient;

	private HttpPost httpPost;

	private HttpResponse httpResponse;

	private String errorMessage = null;

	private static Header[] defaultHeaders = new BasicHeader[10];

	static {
		defaultHeaders[0] = new BasicHeader("Appkey", "YOUR_APP_KEY");
		defaultHeaders[1] = new BasicHeader("Udid", "");
		defaultHeaders[2] = new BasicHeader("Os", "android");
		defaultHeaders[3] = new BasicHeader("Osversion", "");
		defaultHeaders[4] = new BasicHeader("Appversion", "");
		defaultHeaders[5] = new BasicHeader("Sourceid", "");
		defaultHeaders[6] = new BasicHeader("Ver", "");
		defaultHeaders[7] = new BasicHeader("Userid", "");
		defaultHeaders[8] = new BasicHeader("Usersession", "");
		defaultHeaders[9] = new BasicHeader("Unique", "");
	}

	public HttpRequester() {
		try {
			BasicHttpParams params = new BasicHttpParams();
			// 设置协议版本
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// 设置 http 和 https 支持
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			      // Loading with null arguments creates an empty keystore to pass to the socket
			      // factory.
			      trustStore.load(null, null); 
			SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("https", sf, 443));
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);

			// If any step throws, the exception is swallowed and httpClient stays null. post then
			// throws at execute, and that is caught and reported as a network error.
			httpClient = new DefaultHttpClient(conMgr, params);
		} catch (Exception e) {
		}
	}

	/**
	 * post请求数据
	 * 
	 * */
	public String post(String url, Map<String, String> params, BaseActivity activity) {
		try {
			// A malformed URL makes the HttpPost constructor throw. That case is reported as a
			// network error, and null is returned.
			httpPost = new HttpPost(url);
		} catch (Exception e) {
			activity.showNetworkError(url);
			return null;
		}

		BasicHttpParams params2 = new BasicHttpParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params2, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params2, 20 * 1000);
		// 请求超时
		httpPost.setParams(params2);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// With null or empty params, the request is still sent as a POST with an empty form body.
		if (params != null && params.size() > 0) {
			try {
				// 设置POST的数据
				// 遍历所有参数
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// 设置请求的参数
					nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// Encoding failures are only printed, and the request is then sent without a body.
		try {
			UrlEncodedFormEntity entity1 = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httpPost.setEntity(entity1);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			httpResponse = httpClient.execute(httpPost);
			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获得响应信息
				String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				// A null return always means failure, and the activity has already been told. A
				// body comes back only when handleResponseCode returns 0.
				int responseCode = handleResponseCode(result, activity, url);
				if (responseCode == 0) {
					return result;
				}
			} else {
				activity.showNetworkError(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showNetworkError(url);
		}

		return null;
	}

	/**
	 * 解析返回结果中的code，返回0表示请求成功
	 * 
	 * */
	public int handleResponseCode(String result, BaseActivity activity, String url) {
		// Starts at 0 and changes only for code "1" or unparsable JSON. Code "2" and any other
		// value also leave 0. For example, {"code":"3"} lets post return the body.
		int responseCode = 0;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws when "code" is absent, so a reply with no code takes the
			// JSONException path.
			String code = jsonObject.getString("code");
			if (code != null) {
				if (!TextUtils.equals("0", code)) {
					if (TextUtils.equals("1", code)) {
						// The URL goes in the orderNo slot, which BaseActivity.showMessage
						// ignores. Only for S034 requests does the raw body also go to
						// onPayRedirect.
						activity.showMessage(jsonObject.getString("msg"), url);
						responseCode = 1;
						if (url.contains("payment/S/S034")) {
							activity.onPayRedirect(result, url);
						}
					} else if (TextUtils.equals("2", code)) {
					}
				}
			} else {
				responseCode = 1;
			}
		} catch (JSONException e) {
			// a reply that is not JSON or has no code is a failure, not a result
			e.printStackTrace();
			activity.showNetworkError(url);
			responseCode = 1;
		}
		return responseCode;
	}

}
