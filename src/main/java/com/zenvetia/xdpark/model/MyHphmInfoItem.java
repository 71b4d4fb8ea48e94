/*
 * Serializable pair of plate type and plate number, exposed through accessors named hpzl and hphm
 * that differ from the field names.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class MyHphmInfoItem implements Serializable {

    private String plate_type;
    private String plate_no;

    public String getHpzl() {
        return plate_type;
    }

    public void setHpzl(String plate_type) {
        this.plate_type = plate_type;
    }

    public String getHphm() {
        return plate_no;
    }

    public void setHphm(String plate_no) {
        this.plate_no = plate_no;
    }

}
