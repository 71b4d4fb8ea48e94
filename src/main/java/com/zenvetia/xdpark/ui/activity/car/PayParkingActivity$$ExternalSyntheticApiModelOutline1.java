/*
 * Declares an empty final class in this package; it has no fields or methods.
 */
package com.zenvetia.xdpark.ui.activity.car;

public final class PayParkingActivity$$ExternalSyntheticApiModelOutline1 {
}
