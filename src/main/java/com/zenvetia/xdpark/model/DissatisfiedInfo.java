/*
 * Serializable pair of strings with plain accessors; neither is validated and both start null.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class DissatisfiedInfo implements Serializable {
    /**
     * Type and name are set separately, so nothing keeps a type matched to its name.
     */
    private String dissatisfied_type;
    private String dissatisfied_name;

    public String getDissatisfied_type() {
        return dissatisfied_type;
    }

    public void setDissatisfied_type(String dissatisfied_type) {
        this.dissatisfied_type = dissatisfied_type;
    }

    public String getDissatisfied_name() {
        return dissatisfied_name;
    }

    public void setDissatisfied_name(String dissatisfied_name) {
        this.dissatisfied_name = dissatisfied_name;
    }


}
