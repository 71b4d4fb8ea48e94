/*
 * Builds HTTP requests from its own map entries, sends them by GET or POST, and can keep GET
 * responses in a file cache. Callers put "domain", "method" and any parameters into the map, then
 * call one of the call or post methods. Each of those first turns the map into a URL through
 * getRequestUrl. Cached responses are stored Base64-encoded under the MD5 of the URL and read back
 * by callServiceFromCache. callService and callServiceByCache choose between network and cache,
 * and the JSON post methods serialize an object with Gson and return null on any failure.
 */
package com.cysatix.whtc.net;

import android.util.Log;

import cc.uchoice.signature.UcSignature;

import com.google.gson.Gson;
import com.cysatix.whtc.Constants;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.MD5Util;
import com.cysatix.whtc.utils.StringUtil;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络通信实现
 *
 */
public class NetRequest extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
	private static final String TAG = NetRequest.class.getSimpleName();

	/**
	 * Fetch modes chosen by callService: network only, cache only, or network with a background
	 * cache write.
	 */
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_CACHE = 2;
	public static final int TYPE_NETWORK_CACHE = 3;
	
	/**
	 * Stored under the reserved key "domain", which getRequestUrl puts first and skips when
	 * writing parameters.
	 */
	public void setDomain(String domain) {
		put("domain", domain);
	}
	
	/**
	 * Stored under the reserved key "method", appended right after the domain with no separator.
	 */
	public void setApiMethod(String method) {
		put("method", method);
	}

    /**
     * Null values are stored as "", so this path never hands null to the URL encoder in
     * getRequestUrl.
     */
    public void setParameter(String field, String value) {
        put(field, value == null ? "" : value);
    }

	/**
	 * Joins domain and method, then "&", then every other entry as key=UTF-8-encoded value
	 * followed by "&", and drops the final character. Parameters follow HashMap iteration order,
	 * not insertion order. Example: domain "D", method "M" and one entry a="1 2" give "DM&a=1+2&",
	 * then "DM&a=1+2". With no parameters the result is just "DM".
	 */
	private String getRequestUrl() throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(get("domain")).append(get("method"))
				.append("")
				.append("&");
		Set<String> keys = keySet();
		for (String string : keys) {
			if (string.equals("domain") || string.equals("method")) {
				continue;
			}
			// Logs which key holds a null value before it is encoded on the next line.
			if (get(string) == null) {
				Log.e(TAG, "[" + string + "]参数漏写了.... ");
			}
			sb.append(string).append("=")
					.append(URLEncoder.encode(get(string), "UTF-8"))
					.append("&");
		}

		String url = sb.substring(0, sb.length() - 1);
		Log.d(TAG, "url:"+StringUtil.unicode2Str(url));
		return url;
	}

	/**
	 * 从缓存文件中读取数据
	 * 
	 * @param cacheName
	 *            缓存文件名
	 * @return
	 */
	private String readCacheFile(String cacheName)
			throws UnsupportedEncodingException, Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "readCacheFile()");
		Log.d(TAG, "read data from cache file:" + cacheName);
		// Reads the file as UTF-8 and joins its lines without separators, because the content is
		// one Base64 text from writeCacheFile that is decoded on return.
		InputStreamReader isr = new InputStreamReader(new FileInputStream(
				Constants.DATA_CACHE_PATH + cacheName), "utf8");
		BufferedReader br = new BufferedReader(isr);
		String s = null;

		StringBuffer sb = new StringBuffer();
		while ((s = br.readLine()) != null) {
			sb.append(s);
		}
		br.close();
		Log.d(TAG, "----------------------------------------");
		return Base64.decode(sb.toString());
	}
	/**
	 * Sends the built URL by GET through HTTPUtil and returns the body unchanged.
	 */
	public String callServiceDirect() throws Exception{
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceDirect()");
		String strUrl = getRequestUrl();
		Log.d(TAG,"url==="+StringUtil.unicode2Str(strUrl));
		String strdata = HTTPUtil.getContentByGetMethod(strUrl);
		Log.d(TAG, "return:" + StringUtil.unicode2Str(strdata));
		Log.d(TAG, "----------------------------------------");
        return strdata;
    }

	/**
	 * Same flow as callServiceDirect, but goes through HTTPUtil's NoToken GET variant; the log
	 * still prints callServiceDirect().
	 */
	public String callServiceDirectNoToken() throws Exception{
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceDirect()");
		String strUrl = getRequestUrl();
		Log.d(TAG,"url==="+StringUtil.unicode2Str(strUrl));
		String strdata = HTTPUtil.getContentByGetMethodNoToken(strUrl);
		Log.d(TAG, "return:" + StringUtil.unicode2Str(strdata));
		Log.d(TAG, "----------------------------------------");
        return strdata;
    }

	/**
	 * Posts the given form pairs to the URL built from the map, so map entries travel in the query
	 * string and params travel in the body.
	 */
	public String callServiceDirect(List<NameValuePair> params) throws Exception{
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceDirect()");
		String strUrl = getRequestUrl();
		Log.d(TAG,"url==="+strUrl);
		Log.d(TAG,"values==="+params);
		String strdata = HTTPUtil.getContentByPostMethod(strUrl,params);
		Log.d(TAG, "return:" + strdata);
		Log.d(TAG, "----------------------------------------");
        return strdata;
    }
	
	/**
	 * Posts raw bytes as binary/octet-stream to the built URL on a fresh HttpClient; with null
	 * data the POST has no body. Returns the response body as a string, or "" when the response
	 * has no entity.
	 */
	public String callServiceBybinary(byte[] data)throws Exception { 
		
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceBybinary()");
		String strUrl = getRequestUrl();
		Log.d(TAG, StringUtil.unicode2Str(strUrl));
		String strResultdata = "";

		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams().setParameter(
					CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httppost = new HttpPost(strUrl);
			if (data != null) {
				ByteArrayEntity  mpEntity = new ByteArrayEntity(data);
				httppost.setEntity(mpEntity);
				mpEntity.setContentType("binary/octet-stream");
				mpEntity.setContentEncoding("UTF-8");
			}
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			Log.d(TAG, response.getStatusLine().toString());
			if (resEntity != null) {
				strResultdata = EntityUtils.toString(resEntity);
				// consumeContent releases the entity's stream once the body has been read into a
				// string.
				resEntity.consumeContent();
			}

		} finally {
			// 当HttpClient实例不在需要关闭连接并且释放系统资源
			httpclient.getConnectionManager().shutdown();
		}

		Log.d(TAG, "url:" + strUrl + "\n return:" + strResultdata);
		Log.i(TAG, "----------------------------------------");
		return strResultdata;
	}

	/**
	 * 请求json对象
	 * @param para
	 * @return
	 * @throws Exception
	 */
	public String callServiceByJSON(JSONObject para) throws Exception {

		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceBybinary()");
		String strUrl = getRequestUrl();
		Log.d(TAG, StringUtil.unicode2Str(strUrl));
		String strResultdata = "";
		HttpPost postRequest = new HttpPost(strUrl);
		// Sends the JSONObject's text as a UTF-8 body. This path sets no timeouts, and any
		// exception propagates to the caller.
		StringEntity data = new StringEntity(para.toString(),"utf-8");
		HttpClient client = new DefaultHttpClient();
		postRequest.setEntity(data);
		HttpResponse response = client.execute(postRequest);
		HttpEntity resEntity = response.getEntity();
		Log.d(TAG, response.getStatusLine().toString());
		if (resEntity != null) {
			strResultdata = EntityUtils.toString(resEntity);
			resEntity.consumeContent();
		}
		Log.d(TAG, "url:" + strUrl + "\n return:" + strResultdata);
		Log.i(TAG, "----------------------------------------");
		return strResultdata;
	}


	/**
	 * 请求json对象
	 * @param obj
	 * @return
	 * @throws Exception
     */
	public String postJsonData(Object obj)throws Exception{
		String result = null;
		// Builds the token timestamp by stripping '-', ' ' and ':' from DateUtil's date-time
		// string, so a value shaped like "Y-M-D h:m:s" becomes "YMDhms".
		String timestam = DateUtil.getDateTime();
		String sr = timestam.replaceAll("-", "");
		String sr2 = sr.replaceAll(" ", "");
		String st = sr2.replaceAll(":", "");

		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceBybinary()");
		String strUrl = getRequestUrl();
		Log.d(TAG, StringUtil.unicode2Str(strUrl));
		HttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			// Waits up to 10 s for a pooled connection, 10 s to connect and 20 s for each socket
			// read.
			ConnManagerParams.setTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			client = new DefaultHttpClient(params);
			HttpPost httppost = new HttpPost(strUrl);
			// The signature is computed from the user code, the timestamp and the session id in
			// Constants.userInfo, and all four go into one X-Token header as semicolon-separated
			// name=value pairs. If userInfo is null, the exception is caught below and null is
			// returned.
			String signature = UcSignature.signature(Constants.userInfo.getUsercode(), st, Constants.userInfo.getSid());
			httppost.setHeader("X-Token", "code=" + Constants.userInfo.getUsercode() + ";timestamp=" + st + ";token=" + Constants.userInfo.getSid() + ";signature=" + signature);
			// 设置json http 请求头；
			httppost.addHeader("Accept", "application/json;charset=utf-8");
			httppost.addHeader("Content-Type",
					"application/json;charset=utf-8");

			Gson gson = new Gson();
			// 设置json内容；
			httppost.setEntity(new StringEntity(gson.toJson(obj), "utf-8"));

			// Execute HTTP Post Request
			HttpResponse response = client.execute(httppost);

			HttpEntity entity = response.getEntity();

			// Returns the body only when an entity is present; otherwise, and after any caught
			// exception, control falls through to return null.
			if (entity != null) {
				result = EntityUtils.toString(entity);
				Log.d(TAG, "url:" + strUrl + "\n return:" + result);
				Log.i(TAG, "----------------------------------------");
				return result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// Runs on every path, including the early return above, so the client's connections
			// are shut down each time.
			if(client != null && client.getConnectionManager() != null){
				client.getConnectionManager().shutdown();
			}
		}

		return null;
	}

	/**
	 * 请求json对象
	 * @param obj
	 * @return
	 * @throws Exception
     */
	public String postJsonDataNoToken(Object obj)throws Exception{
		// Same request as postJsonData without the X-Token header, so no user info is needed; the
		// same timeouts apply and failures also yield null.
		String result = null;

		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceBybinary()");
		String strUrl = getRequestUrl();
		Log.d(TAG, StringUtil.unicode2Str(strUrl));
		HttpClient client = null;
		try
		{
			BasicHttpParams params = new BasicHttpParams();
			ConnManagerParams.setTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			client = new DefaultHttpClient(params);
			HttpPost httppost = new HttpPost(strUrl);

			httppost.addHeader("Accept", "application/json;charset=utf-8");
			httppost.addHeader("Content-Type", "application/json;charset=utf-8");

			Gson gson = new Gson();
			httppost.setEntity(new StringEntity(gson.toJson(obj), "utf-8"));

			HttpResponse response = client.execute(httppost);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				result = EntityUtils.toString(entity);
				Log.d(TAG, "url:" + strUrl + "\n return:" + result);
				Log.i(TAG, "----------------------------------------");
				return result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(client != null && client.getConnectionManager() != null){
				client.getConnectionManager().shutdown();
			}
		}

		return null;
	}

	/**
	 * 请求网络
	 * @param url
	 * @return
	 */
	private String readNetwork(String url) throws Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "readNetwork()");
		Log.d(TAG, "url:" + url);
		// Plain GET through HTTPUtil on a URL that the caller has already built.
		String data = HTTPUtil.getContentByGetMethod(url);
		Log.d(TAG, "get data from api:" + data);
		Log.d(TAG, "----------------------------------------");
		return data;
	}

	/**
	 * 删除缓存文件
	 * 
	 * @return
	 */
	public static boolean clearCache() {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "clearCache()");
		// Deletes only plain files directly inside the cache folder, leaves subfolders alone and
		// ignores each delete result. It returns true unless an exception is thrown, including
		// when the folder is missing.
		boolean flag = false;
		File file = null;
        File Folder = null;
        String fileList[] = null;
        
        try {
            Folder = new File(Constants.DATA_CACHE_PATH);// 文件夹路径
            if (Folder.isDirectory() && Folder.exists()) {
                   fileList = Folder.list();
                   for (int i = 0; i < fileList.length; i++) {
                       file = new File(Constants.DATA_CACHE_PATH + fileList[i]);// 需删除的文件路径
                       if (file.isFile()) {
                           file.delete();
                       }
                   }
            }
           flag = true;
        } catch (Exception e) {
            return flag;
        }  
        Log.d(TAG, "----------------------------------------");
		return flag;
	}

	public String callServiceFromCache() throws Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceFromCache");
		String url = getRequestUrl();
		// The cache file name is the MD5 of the full request URL, so any change in parameters
		// points to a different file.
		String cacheFilename = new String(MD5Util.md5(url));
		String data = "";
		File directory = new File(Constants.DATA_CACHE_PATH);
        // Creates the cache folder if it is missing so later writes have a place to go; mkdir
        // creates only the last path level.
        if (!directory.exists() || !directory.isDirectory()) {
        	directory.mkdir();
        }    
		File cacheFile = new File(Constants.DATA_CACHE_PATH + cacheFilename);
		// When no cache file exists, "" is returned, not null, and no network call is made.
		if (cacheFile.isFile() && cacheFile.exists()) {
			data = readCacheFile(cacheFilename);
		}
		Log.d(TAG, "url:" + url + "\nget data from cache:" + data);
		Log.d(TAG, "----------------------------------------");
		return data;
	}

	public String callServiceFromNetwork(final boolean needCache)
			throws Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callServiceFromNetwork");
		// The network fetch runs on the calling thread; only the cache write moves to a new
		// thread, so the result returns without waiting for the write.
		final String s = readNetwork(getRequestUrl());
		if (needCache) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Empty responses are not cached.
						if (s.length() > 0) {
							// Removes max_id from this shared map before hashing the URL, so the
							// cache key leaves it out; the request object is therefore changed
							// after the call has returned.
							remove("max_id");
							String cacheFilename = new String(
									MD5Util.md5(getRequestUrl()));
							
							writeCacheFile(cacheFilename, s);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			thread.start();
		}
		Log.d(TAG, "----------------------------------------");
		return s;
	}

	/**
	 * 创建缓存文件
	 * 
	 * @param cacheName
	 *            缓存文件名
	 * @param s
	 *            数据
	 * @throws Exception
	 */
	private void writeCacheFile(String cacheName, String s) throws Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "writeCacheFile()");
		Log.d(TAG, "create cache file:" + cacheName);
		// Responses containing "errCode" or "502 Bad Gateway" are not written, so later cache
		// reads never return them. Other responses overwrite any old file as Base64 text.
		if (!s.contains("errCode") && !s.contains("502 Bad Gateway")) {
			File f = new File(Constants.DATA_CACHE_PATH + cacheName);
			FileWriter fw = new FileWriter(f, false);
			fw.write(Base64.encode(s));
			fw.flush();
			fw.close();
			Log.d(TAG, "----------------------------------------");
		}
	}

	public String callService(boolean refresh) throws Exception {
		Log.d(TAG, "----------------------------------------");
		Log.d(TAG, "callService(), refresh data:" + refresh);
		String src = "";
		int type = TYPE_NETWORK;

		// Only a request with page "1" uses the cache: refresh true fetches and caches in the
		// background, and refresh false reads the cache only. Any other page, or none, fetches
		// without caching; for example, page "2" with refresh true still gives TYPE_NETWORK.
		String page = get("page");

		if ("1".equals(page)) {
			if (refresh) {
				type = TYPE_NETWORK_CACHE;
			} else {
				type = TYPE_CACHE;
			}
		}
		Log.d(TAG, "type:" + type);
		switch (type) {
		case TYPE_NETWORK:
			src = callServiceFromNetwork(false);
			break;

		case TYPE_NETWORK_CACHE:
			src = callServiceFromNetwork(true);
			break;

		case TYPE_CACHE:
			src = callServiceFromCache();
			break;
		}
		return src;
	}

	/**
	 * 获取service数据，如有缓存取缓存
	 * 
	 * @param refresh
	 *            是否刷新 true 刷新
	 * @return
	 * @throws Exception
	 */
	public String callServiceByCache(boolean refresh) throws Exception {
		Log.i(TAG, "----------------------------------------");
		Log.i(TAG, "callServiceByCache(), refresh data:" + refresh);

		// Unlike callService, this ignores page: refresh fetches and caches, and otherwise only
		// the cache is read, which returns "" when nothing was stored.
		if (refresh) {
			return callServiceFromNetwork(true);
		}
		return callServiceFromCache();

	}
}
