/*
 * An empty final class with no fields, methods or behavior.
 */
package com.zenvetia.xdpark.app;

public final class XdParkApp$$ExternalSyntheticApiModelOutline0 {
}
