package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * A shop of a shop coupon.
 */
public class ShopInfo implements Serializable {
}
