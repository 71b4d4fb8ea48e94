package com.zenvetia.xdpark.pay;

import android.os.Bundle;

/**
 * The answer of Alipay's deduction authorisation (OpenAuthTask): its status, result and extras.
 */
public interface AlipayCallback {
    void CallBackListener(int status, String result, Bundle bundle);
}
