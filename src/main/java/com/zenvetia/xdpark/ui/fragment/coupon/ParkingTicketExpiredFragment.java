/*
 * Expired tab of the parking-ticket list: besides its factory, it gives BaseParkTicketFragment the
 * coupon state "2" and its own empty-list message.
 */
package com.zenvetia.xdpark.ui.fragment.coupon;

/**
 * 停车券-已过期
 */
public class ParkingTicketExpiredFragment extends BaseParkTicketFragment {

    public static ParkingTicketExpiredFragment newInstance() {
        return new ParkingTicketExpiredFragment();
    }

    @Override
    public String getCouponState() {
        return "2";
    }

    @Override
    public String getEmptyMsg() {
        return "您没有已过期的停车券~";
    }
}
