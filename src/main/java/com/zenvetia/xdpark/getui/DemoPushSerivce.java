package com.zenvetia.xdpark.getui;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, handed to PushManager.initialize; the SDK runs its push
 * connection in it (declared in the manifest in the ":pushservice" process).
 */
public class DemoPushSerivce extends PushService {
}
