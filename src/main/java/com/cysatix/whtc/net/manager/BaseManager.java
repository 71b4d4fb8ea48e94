/*
 * Holds one request per manager; initParament clears it, then sets the endpoint domain and method
 * path.
 */
package com.cysatix.whtc.net.manager;

import com.cysatix.whtc.net.NetRequest;

public class BaseManager {
	
	NetRequest request = new NetRequest();
	
	/***
	 * 初始化参数(Token验证，无用户参数输入)
	 * @param command
	 */
	public void initParament(String command) {
		request.clear();
		request.setDomain("https://sv.example/wh-app-inf");
		request.setApiMethod(command);
	}

}
