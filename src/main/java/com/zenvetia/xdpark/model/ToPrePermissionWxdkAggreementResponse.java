/*
 * Carries two strings, a permissions token and an lsh value, as a serializable response bean. The
 * accessors pass references in and out with no checks, and both fields start null.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ToPrePermissionWxdkAggreementResponse  implements Serializable {

    private String apply_permissions_token;
    private String lsh;

    public String getApply_permissions_token() {
        return apply_permissions_token;
    }

    public void setApply_permissions_token(String apply_permissions_token) {
        this.apply_permissions_token = apply_permissions_token;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }
}
