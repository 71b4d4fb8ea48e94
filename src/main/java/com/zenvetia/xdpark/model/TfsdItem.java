/*
 * Holds one name string and one value string as a serializable bean, with plain getters and
 * setters, no checks, and both fields starting null.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class TfsdItem implements Serializable {

    private String tfsdName;
    private String tfsdValue;

    public String getTfsdName() {
        return tfsdName;
    }

    public void setTfsdName(String tfsdName) {
        this.tfsdName = tfsdName;
    }

    public String getTfsdValue() {
        return tfsdValue;
    }

    public void setTfsdValue(String tfsdValue) {
        this.tfsdValue = tfsdValue;
    }
}
