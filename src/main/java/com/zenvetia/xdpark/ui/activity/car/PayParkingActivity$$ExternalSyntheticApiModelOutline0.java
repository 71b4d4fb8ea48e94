/*
 * Declares an empty final class in the car activity package, with no members.
 */
package com.zenvetia.xdpark.ui.activity.car;

public final class PayParkingActivity$$ExternalSyntheticApiModelOutline0 {
}
