/*
 * Plain bean for one invoice collection point, with every value as text and each public field
 * mirrored by a getter/setter pair.
 */
package com.elsavel.whtc.model;

/**
 * One service point where invoices can be collected, as shown in the e-invoice screen.
 */
public class EInvoiceAddressModel {

    public String square;
    public String square_name;
    public String address;
    public String phone;

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getSquare_name() {
        return square_name;
    }

    public void setSquare_name(String square_name) {
        this.square_name = square_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The phone number is kept as a string so that any leading zero or separator in it survives.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
