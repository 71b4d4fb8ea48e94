package common.app.core.events;

/**
 * Posted by the top-up screen once a payment succeeded, for screens that show the balance.
 */
public class PaySuccessEvent {
}
