package common.app.core.events;

/**
 * Posted once the server accepted a withdrawal request.
 */
public class WithdrawSuccessEvent {
}
