package com.zenvetia.lib_common.widget.carsearchEditView;

import java.io.Serializable;

/**
 * A vehicle in the plate drop-down: plate number and plate type.
 */
public class CarInfo implements Serializable {

    private String plate_no;
    private String plate_type;

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getPlate_type() {
        return plate_type;
    }

    public void setPlate_type(String plate_type) {
        this.plate_type = plate_type;
    }
}
