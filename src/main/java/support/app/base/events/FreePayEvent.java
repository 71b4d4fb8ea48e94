package support.app.base.events;

/**
 * The state of small-amount password-free payment: data is true when it is on.
 */
public class FreePayEvent {

    private final boolean data;

    public FreePayEvent(boolean data) {
        this.data = data;
    }

    public boolean isData() {
        return data;
    }
}
