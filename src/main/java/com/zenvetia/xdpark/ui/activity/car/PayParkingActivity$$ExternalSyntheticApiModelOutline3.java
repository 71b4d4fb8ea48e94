/*
 * Declares an empty final class in this package, with no members.
 */
package com.zenvetia.xdpark.ui.activity.car;

public final class PayParkingActivity$$ExternalSyntheticApiModelOutline3 {
}
