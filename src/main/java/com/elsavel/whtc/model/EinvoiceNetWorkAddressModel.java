/*
 * Bean for one service point as the server describes it. All four values are text, and the field
 * names are the JSON keys it is read from, so renaming one breaks that mapping.
 */
package com.elsavel.whtc.model;

/**
 * A service point as the server sends it: canton, point name, street address, contact number.
 */
public class EinvoiceNetWorkAddressModel {

    public String cantonname;
    public String networkname;
    public String address;
    public String contactnumber;

    public String getCantonname() {
        return cantonname;
    }

    public void setCantonname(String cantonname) {
        this.cantonname = cantonname;
    }

    public String getNetworkname() {
        return networkname;
    }

    public void setNetworkname(String networkname) {
        this.networkname = networkname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The contact number is text, so a leading zero or a dash in it is kept.
     */
    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }
}
