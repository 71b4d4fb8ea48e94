/*
 * Sends map-based requests as text over a socket client and returns the reply. Each call turns the
 * map into a request string through NetMethods, sets Constants.STATE to -1, and sends it under a
 * lock so only one exchange runs at a time per instance. A non-null reply is then passed through
 * StringUtil.changeStringToSC. The constructors split an "ip:port" string at its first colon into
 * host and port.
 */
package com.cysatix.whtc.net;

import android.util.Log;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.utils.NetMethods;
import com.cysatix.whtc.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 网络连接
 * 
 */
public class Network {
	private final String TAG = Network.class.getSimpleName();
	private SocketClient socketClient = null;

	// 重入锁
	private final ReentrantLock lock = new ReentrantLock();
	/**
	 * Position of ':' in the default address, which the no-argument constructor uses to split host
	 * from port.
	 */
	int separateIndex = "203.0.113.1:7007".indexOf(':');

	public Network() {
		socketClient = new IMSocketClient("203.0.113.1:7007".substring(0,
				separateIndex), "203.0.113.1:7007".substring((separateIndex + 1)));
	}
	/**
	 * meg and version are not used, and a null ip falls back to the default address. An ip without
	 * ':' gives index -1, and substring then throws StringIndexOutOfBoundsException.
	 */
	public Network(String meg, String ip, String version){
		if (ip==null)
            ip="203.0.113.1:7007";
		int separateIndex = ip.indexOf(':');
		socketClient = new IMSocketClient(ip.substring(0,
				separateIndex), ip.substring((separateIndex + 1)));
	}

	public String callService(Map<String, Object> data) throws Exception {
		
		String strReqData = NetMethods.pingJson(data);
		
		Constants.STATE = -1;
		Log.i(TAG, "203.0.113.1:7007");
		Log.i(TAG, "================= Request ========================\n" + strReqData);
		
		String strResData;
		// The lock keeps concurrent callers from interleaving their exchanges on the one socket
		// client.
		lock.lock();
		try {
			strResData = socketClient.replyMsgData(strReqData);
		} finally {
			lock.unlock();
		}
		
		if( strResData != null ) {
			strResData = StringUtil.changeStringToSC( strResData );
		}
		Log.i(TAG, "================= Response ========================\n" + StringUtil.dealNull(strResData, "null"));

		return strResData;
	}

	/**
	 * Same exchange as callService, but the request text comes from NetMethods.pingJsonAndroid.
	 */
	public String callServiceAndroid(Map<String, Object> data) throws Exception {
		
		String strReqData = NetMethods.pingJsonAndroid(data);
		
		Constants.STATE = -1;
		Log.i(TAG, "================= Request ========================\n" + strReqData);
		
		String strResData;
		lock.lock();
		try {
			strResData = socketClient.replyMsgData(strReqData);
		} finally {
			lock.unlock();
		}
		
		if( strResData != null ) {
			strResData = StringUtil.changeStringToSC( strResData );
		}
		Log.i(TAG, "================= Response ========================\n" + StringUtil.dealNull(strResData, "null"));

		return strResData;
	}

	/**
	 * Close errors are only printed, and System.gc is requested afterwards.
	 */
	public void close() {
		try {
			if (null != socketClient) {
				socketClient.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
}
