/*
 * Used tab of the parking-ticket list: besides its factory, it gives BaseParkTicketFragment the
 * coupon state "1" and its own empty-list message.
 */
package com.zenvetia.xdpark.ui.fragment.coupon;

/**
 * 停车券-已使用
 */
public class ParkingTicketUseredFragment extends BaseParkTicketFragment {

    public static ParkingTicketUseredFragment newInstance() {
        return new ParkingTicketUseredFragment();
    }

    @Override
    public String getCouponState() {
        return "1";
    }

    @Override
    public String getEmptyMsg() {
        return "您没有已使用的停车券~";
    }
}
