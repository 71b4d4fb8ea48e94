/*
 * Carries only a user code, given to the constructor; the field stays public and can be reassigned
 * afterwards.
 */
package com.elsavel.whtc.model;

public class UnRegisterReq {
    public UnRegisterReq(String usercode) {
        this.usercode = usercode;
    }

    public String usercode;
}
