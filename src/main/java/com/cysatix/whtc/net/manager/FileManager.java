/*
 * Uploads files over HTTP and reports each outcome through a delegate. The three fileUpload
 * overloads each append a path to a base address and put a file, byte stream or bitmap into
 * multipart parameters. They then post asynchronously on the one shared client, whose handlers
 * turn the reply into a server path with uploadRes and call the delegate's success, failure or
 * progress methods. postFile instead posts synchronously on a client of its own and signs the
 * request with fields from Constants.userInfo, so that object must be set, as a successful login
 * does, before postFile is called.
 */
package com.cysatix.whtc.net.manager;

import android.graphics.Bitmap;
import android.util.Log;

import cc.uchoice.signature.UcSignature;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cysatix.whtc.Constants;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.JSONUtil;
import com.cysatix.whtc.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager{

	public static final String V_DOMAIN = "http://news.example/phpdir/trade_hz.php?tradecode=";
	
	public static final String ImageUrl = "http://IP:PORT";
	/**
	 * Upload type codes a caller can pass as the type argument; the Bitmap overload sends that
	 * value as the Type field.
	 */
	public static final int AVATAR = 0x01;
	public static final int CONVERSATION_IAMGE = 0x02;
	public static final int CONVERSATION_VOICE = 0x03;
	
	private static final String TAG = FileManager.class.getSimpleName();
	
	/**
	 * Receives every upload outcome; it is set once in the constructor and called from the
	 * response handlers, so it must not be null.
	 */
	private FileManagerDelegate mDelegate;
	
	private AsyncHttpClient client;
	
	public FileManager(FileManagerDelegate delegate){
		mDelegate = delegate;
		// One async client serves every upload made by this manager, so uploads share its 20
		// second (20*1000 ms) timeout.
		client = new AsyncHttpClient();
		client.setTimeout(20*1000);
	}
	
	/***
	 * 上传文件
	 * @param filename
	 * @param type
	 * @param position
	 * @throws Exception
	 */
	public void fileUpload(String filename,final int type,final int position) throws Exception{
		
		// Posts the file at filename to ImageUrl plus /uploadbp.do, and hands position back
		// unchanged on success so the caller can tell which item finished.
		String command = "/uploadbp.do";
		
		StringBuffer sb = new StringBuffer(ImageUrl);
		
		sb.append(command);
		Log.w("fileUpload", "file path  ====== " + sb.toString());

		RequestParams params = new RequestParams();
		
		File file = new File(filename);
		// RequestParams.put throws FileNotFoundException for a missing file, which leaves
		// fileUpload through its throws clause before any request is sent.
		params.put("filename", file);

		client.post(sb.toString(), params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String response) {
				// uploadRes returns an empty string when code is not 0, so the success call can
				// carry an empty path; only a body that is not valid JSON reaches fileUploadFail.
				String serverPath = "";
				try {
					serverPath = uploadRes(response);
				} catch (JSONException e1) {
					e1.printStackTrace();
					mDelegate.fileUploadFail();
					// Returning here keeps a failed parse from also reporting success.
					return;
				}
				
				Log.w(TAG, "response ====== " + StringUtil.unicode2Str(response));
				
				mDelegate.fileUploadSuccess(serverPath,position);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				
				// Reached for non-success HTTP statuses and for network errors, including the 20
				// second timeout.
				mDelegate.fileUploadFail();
				
				Log.w(TAG, "response ======" + "失败 ");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				
				// Forwards raw byte counts; the delegate works out any share itself, e.g. 512 of
				// 2048 bytes written is 25 percent.
				mDelegate.onProgress(bytesWritten,totalSize);
				Log.w(TAG, "bytesWritten:" + bytesWritten + "totalSize:" + totalSize);
				Log.w(TAG, "response ======" + "正在上传");
			}
			
		});
		
		
	}
	
	public void fileUpload(byte[] file) throws Exception{
		
		String command = "upload.do";
		
		// The command is appended right after V_DOMAIN, which ends in a query parameter, so the
		// command text becomes that parameter's value.
		StringBuffer sb = new StringBuffer(V_DOMAIN);
		sb.append(command);
		sb.append("");
		Log.w("fileUpload", "file path  ====== " + sb.toString());

		RequestParams params = new RequestParams();
		// Wrapping the array in a stream lets the library send it as a part under the field name
		// File.
		params.put("File", new ByteArrayInputStream(file));

		client.post(sb.toString(), params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String response) {
				
				String serverPath = "";
				try {
					serverPath = uploadRes(response);
				} catch (JSONException e) {
					e.printStackTrace();
					mDelegate.fileUploadFail();
					return;
				}
				
				Log.w(TAG, "response ====== " + StringUtil.unicode2Str(response));
				
				// This overload reports success without a position, through the one-argument
				// callback.
				mDelegate.fileUploadSuccess(serverPath);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				
				mDelegate.fileUploadFail();
				
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				mDelegate.onProgress(bytesWritten,totalSize);
			}
			
		});
		
		
	}
	
	
	public void fileUpload(Bitmap bitmap,int type) throws Exception{
		
		String command = "/uploadFile.do";
		
		StringBuffer sb = new StringBuffer("http://sv.example/wh-app-inf");
		
		sb.append(command);
		Log.w("fileUpload", "file path  ====== " + sb.toString());

		RequestParams params = new RequestParams();
		params.put("Type", String.valueOf(type));
		// Name is the current time in milliseconds as decimal text, so each upload gets a name
		// taken from the clock.
		params.put("Name", String.valueOf(System.currentTimeMillis()));
		params.put("File", bitmap);

		// No onProgress override here, so the delegate gets no progress calls for bitmap uploads.
		client.post(sb.toString(), params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String response) {
				String serverPath = "";
				try {
					serverPath = uploadRes(response);
				} catch (JSONException e1) {
					e1.printStackTrace();
					mDelegate.fileUploadFail();
					return;
				}
				
				Log.w(TAG, "response ====== " + StringUtil.unicode2Str(response));
				
				mDelegate.fileUploadSuccess(serverPath);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				
				mDelegate.fileUploadFail();
				
			}
			
		});
		
		
	}
	
	public static String postFile(String uploadFile,String uploadType,String userId) throws ClientProtocolException, IOException, JSONException{
		// Dashes, then spaces, then colons are removed, so a value of the form yyyy-MM-dd HH:mm:ss
		// becomes the 14-digit yyyyMMddHHmmss used in both the signature and the header.
		String date = DateUtil.getDateTime().replaceAll("-", "");
		String sr = date.replaceAll(" ", "");
		String st = sr.replaceAll(":", "");

		// The signature is computed from the user code, this timestamp and the session id, and the
		// same three values also go into the X-Token header below.
		String signature = UcSignature.signature(Constants.userInfo.getUsercode(), st, Constants.userInfo.getSid());

		// A fresh client is made on every call; the finally block shuts its connection manager
		// down whether execute returns or throws.
		HttpClient httpclient = new DefaultHttpClient();
		//  把一个普通参数和文件上传给下面这个地址
		HttpPost httppost = new HttpPost("https://sv.example/wh-file-server/upload.do");

		// The header reads code=<usercode>;timestamp=<st>;token=<sid>;signature=<signature>, with
		// the parts joined by semicolons.
		httppost.setHeader("X-Token", "code="+Constants.userInfo.getUsercode()+";timestamp=" + st + ";token=" + Constants.userInfo.getSid() + ";signature=" + signature);
		// 把文件转换成流对象FileBody
		FileBody bin = new FileBody(new File(uploadFile));

		StringBody company = new StringBody("app");

		MultipartEntity reqEntity = new MultipartEntity();

		// Two parts are sent: bizType with the fixed text app, and the file under the name file.
		reqEntity.addPart("bizType",company);
		reqEntity.addPart("file", bin);

		httppost.setEntity(reqEntity);
		//  发送请求并等待响应
		try {
		// execute blocks until the server replies, so postFile must run off the main thread.
		HttpResponse response = httpclient.execute(httppost);
		HttpEntity resEntity = response.getEntity();

		System.out.println(response.getStatusLine());
		
		String url = "" ;
		if (resEntity != null) {
			String json =  EntityUtils.toString(resEntity,"utf-8");
			Log.i("devuser", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String code = (String)jsonObject.get("code");
			}catch (Exception e){
				e.printStackTrace();
			}
			// Returns only the local file name, e.g. dir/b.jpg gives b.jpg, when the reply has a
			// body, and an empty string otherwise; the parsed code does not change the result.
			url = new File(uploadFile).getName();
			
		}
		if (resEntity != null) {
			// Releases the response stream before the finally block shuts the client down.
			resEntity.consumeContent();
		}
		return url; 
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	
	
	
	
	/**
	 * Returns data when code parses to 0 and an empty string otherwise; a missing code defaults to
	 * -1. Throws JSONException if the body is not a JSON object, and parseInt throws
	 * NumberFormatException for a code that is not a number.
	 */
	private String uploadRes(String response) throws JSONException{
		StringBuffer serverPath = new StringBuffer();
		Log.i(TAG, "response ========= " + response);
		
		JSONObject json = new JSONObject(response);
		String status = JSONUtil.getValue(json, "code", "-1");
		JSONUtil.getValue(json, "msg", "");
		int iStatus = Integer.parseInt(status);

		if (iStatus == 0) {
			String url = JSONUtil.getValue(json, "data", "");
			serverPath.append(url);
		}
		
		return serverPath.toString();
	}
	
	
	public void cancel(){
		client.clearBasicAuth();
	}
	
	/**
	 * Callbacks from the async handlers; the position overload of fileUploadSuccess is called only
	 * by the path-based upload, the other by the byte and bitmap uploads.
	 */
	public interface FileManagerDelegate{
		public void fileUploadSuccess(String serverPath,int position);
		public void fileUploadSuccess(String serverPath);
		public void fileUploadFail();
		public void onProgress(int bytesWritten, int totalSize);
	}
	

}
