package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Answer of the service robot carried by a chat message.
 */
public class GetKnowsMessageListResponse implements Serializable {
}
