package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Base of the recharge activity answers.
 */
public class ActivityNowResponse implements Serializable {
}
