package common.support.app.event;

import com.amap.api.location.AMapLocation;

/**
 * Posted on the default EventBus with every location fix.
 */
public class LocationEvent {
    public final AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }
}
