package common.app.core.events;

/**
 * Posted when a top-up has been paid in the payment app.
 */
public class PayEvent {
}
