package com.cysatix.whtc.net;

import cc.uchoice.signature.UcSignature;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.utils.DateUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP calls of NetRequest: GET with or without the X-Token header, and a form POST. Each
 * returns the reply body as UTF-8 text ("" when the reply has no body) and throws on transport
 * errors, so the callers' tasks fall back to their default response.
 */
public class HTTPUtil {

	public static String getContentByGetMethod(String url) throws Exception {
		HttpGet get = new HttpGet(url);
		setToken(get);
		return execute(get);
	}

	public static String getContentByGetMethodNoToken(String url) throws Exception {
		return execute(new HttpGet(url));
	}

	public static String getContentByPostMethod(String url, List<NameValuePair> params)
			throws Exception {
		HttpPost post = new HttpPost(url);
		setToken(post);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	/**
	 * Same header as NetRequest.postJsonData: code, a yyyyMMddHHmmss timestamp, the login session
	 * id and their signature. Without a logged-in user (for example when resetting a forgotten
	 * password) the request goes out without it.
	 */
	private static void setToken(HttpRequestBase request) {
		if (Constants.userInfo == null) {
			return;
		}
		String st = DateUtil.getDateTime().replaceAll("-", "").replaceAll(" ", "")
				.replaceAll(":", "");
		String signature = UcSignature.signature(Constants.userInfo.getUsercode(), st,
				Constants.userInfo.getSid());
		request.setHeader("X-Token", "code=" + Constants.userInfo.getUsercode()
				+ ";timestamp=" + st + ";token=" + Constants.userInfo.getSid()
				+ ";signature=" + signature);
	}

	private static String execute(HttpRequestBase request) throws Exception {
		BasicHttpParams params = new BasicHttpParams();
		// Same limits as the JSON posts: 10 s for a pooled connection, 10 s to connect, 20 s per
		// read.
		ConnManagerParams.setTimeout(params, 10000);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpClient client = new DefaultHttpClient(params);
		try {
			request.addHeader("Accept", "application/json;charset=utf-8");
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return "";
			}
			return EntityUtils.toString(entity, "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
