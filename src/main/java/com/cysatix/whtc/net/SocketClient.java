package com.cysatix.whtc.net;

import android.util.Log;

import com.cysatix.whtc.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Functional : provider a client to connect with socket service 1. provider a
 * method to connect socket service 2.provider a method to send message to
 * service and get the reply message
 * 
 */
public abstract class SocketClient {
	private static final String LOG_TAG = SocketClient.class.getName();
	
	/* Protocol Public Params */
	public final static byte MD5_INCLUDE_RESERVE_HEADER = 0x03;
	public final static byte MD5_EQUAL_RESERVE_HEADER = 0x05;
	public final static byte MD5_RESERVE_HEADER = 0x01;
	public final static byte GZIP_RESERVE_HEADER = 0x10;
	protected static final int MSG_HEADER_LENGTH = 16;
	protected static final int REPLY_TIME = 2;
	protected static final int READ_TIMEOUT = 40 * 1000;
	// for default
	protected final static String MSG_ENCODE_UTF8 = "UTF-8";
	protected final static int CONNECT_TIMEOUT = 20 * 1000;

	/* Socket Connection attributes */
	private Socket mSocketCon = null;
	private OutputStream mOutputStream;
	private InputStream mInputStream;
	private SocketAddress mAddress;

	public SocketClient(String address, String port) {
		// address
		mAddress = new InetSocketAddress(address, Integer.parseInt(port));
		// Connetions
		createSocket();
	}

	public String replyMsgData(String msgStr) {
		String retMsg = null;
		byte[] byteMsg = buildPackage(msgStr);
		if (byteMsg == null) {
			return retMsg;
		}

		// Socket connection is closed.
		if (!isConnect() ? !createSocket() : false) {
			// Socket connect is failure, so return without a reply
			return retMsg;
		}

		for (int i = 0; i < REPLY_TIME; i++) {
			try {
				Log.v("tag", "try..."+":");
				// Sends the message
				mOutputStream.write(byteMsg);
				mOutputStream.flush();

				retMsg = parsePackage();
				READ_STATE = 1; //连接正常开始读数据
			} catch (Exception e) {
				Log.v("tag", "e.getMessage:"+e.getMessage());
				READ_STATE = 2;// 连接中断读数据异常，应重连
				closeSocket();
				// try to reconnect the socket server and send again
				if (createSocket()) {
					Log.i(LOG_TAG, "Reply data error!"+ e.getLocalizedMessage());
					continue;
				}
			}
			// Reply received or reconnect failed, stop trying
			break;
		}

		setReadState();
		return retMsg;
	}

	protected abstract void setReadState();

	public boolean sendData(String msgStr) throws IOException {
		//发送数据
		boolean flag = false;
		byte[] byteMsg = buildPackage(msgStr);
		if (byteMsg != null) {
			mOutputStream.write(byteMsg);
			mOutputStream.flush();
			
			flag = true;
		}
		
		return flag;
	}
	
	public String reciveData() throws IOException {
		String reciData = parsePackage();
		return reciData;
	}

	/**
	 * read a fix length data from Stream
	 * 
	 * @param byteData
	 * @return
	 * @throws IOException
	 */
	protected byte[] readFixData(byte[] byteData) throws IOException {
		int waitLen = byteData.length;
		int offset = 0;
		int readLen = 0;
		do {
			// 当无数据的时候，可能会将整个线程阻塞 ,直到READ_TIMEOUT  
			readLen = this.mInputStream.read(byteData, offset, waitLen);
			if (readLen > 0) {
				offset = offset + readLen;
				waitLen = waitLen - readLen;
			} else {
				break;
			}
		} while (waitLen != 0);

		if (readLen < 0) {
			// the socket input stream is invalid.
			throw new IOException("Readed EOF with socket inputstream.");
		}

		return byteData;
	}

	/**
	 * change the bytes to Int
	 * 
	 * @param byteData
	 * @param offset
	 * @return
	 */
	protected int changeBytesToInt(byte[] byteData, int offset) {
		int tmpInt = 0;
		int cLen = (byteData.length <= 4) ? byteData.length : 4;

		for (int i = 0; i < cLen; ++i) {
			tmpInt |= (byteData[offset + i] & 0xff) << ((cLen - i - 1) * 8);
		}

		return tmpInt;
	}

	/**
	 * write a int to bytes
	 * 
	 * @param byteData
	 * @param offset
	 * @param intVal
	 * @return
	 */
	protected byte[] writeIntToBytes(byte[] byteData, int offset, int intVal) {
		byteData[offset + 3] = (byte) (intVal & 0xFF);
		byteData[offset + 2] = (byte) ((intVal >> 8) & 0xFF);
		byteData[offset + 1] = (byte) ((intVal >> 16) & 0xFF);
		byteData[offset] = (byte) ((intVal >> 24) & 0xFF);

		return byteData;
	}

	/**
	 * Build message Package
	 * 
	 * @param msg
	 * @return
	 */
	protected abstract byte[] buildPackage(String msg);

	/**
	 * parse message Package
	 * 
	 * @return
	 * @throws IOException
	 */
	protected abstract String parsePackage() throws IOException;

	private boolean createSocket() {
		boolean ret = true;
		try {
			mSocketCon = new Socket();
			mSocketCon.setSoLinger(true, 2);
			mSocketCon.setSoTimeout(READ_TIMEOUT);
			// set socket param
			mSocketCon.setSendBufferSize(32*1024);
			mSocketCon.setReceiveBufferSize(32*1024);
			mSocketCon.setTcpNoDelay(true);
			mSocketCon.connect(mAddress, CONNECT_TIMEOUT);
			mSocketCon.setSoTimeout(READ_TIMEOUT);
			// open sockecion stream
			this.mOutputStream = mSocketCon.getOutputStream();
			this.mInputStream = mSocketCon.getInputStream();

		} catch (Exception e) {
			
			Constants.STATE = 2003;
			ret = false;
			closeSocket();
			e.printStackTrace();
		}

		return ret;
	}

	private boolean isConnect() {
		return (this.mSocketCon != null) ? this.mSocketCon.isConnected() : false;
	}

	private void closeSocket() {
		try {
			if (this.mSocketCon != null) {
				this.mSocketCon.close();
			}
		} catch (Exception e) {
			// to do nothing
			e.printStackTrace();
		} finally {
			// clear stream
			this.mInputStream = null;
			this.mOutputStream = null;
			this.mSocketCon = null;
		}
	}
	
	public void close(){
		closeSocket();
	}

	protected static class PackByteMsg {
		public byte[] mh;
		public byte[] mb;

		public PackByteMsg(byte[] h, byte[] b) {
			mh = h;
			mb = b;
		}

		public boolean isEmpty() {
			return (mh == null && mb == null) ? true : false;
		}

	}

	public static byte READ_STATE = 0x0;//0:没连接
}
