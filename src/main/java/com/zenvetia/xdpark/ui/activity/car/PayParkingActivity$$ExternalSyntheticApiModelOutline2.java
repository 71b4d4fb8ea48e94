/*
 * Declares an empty final class here; it holds no state or behaviour.
 */
package com.zenvetia.xdpark.ui.activity.car;

public final class PayParkingActivity$$ExternalSyntheticApiModelOutline2 {
}
