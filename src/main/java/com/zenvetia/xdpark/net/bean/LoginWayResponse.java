/*
 * Carries three login option flags, for fingerprint, face and password, each kept as a string such
 * as the sample's "1".
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class LoginWayResponse implements Serializable {
    /**
     * login_fingerprint : 1
     * login_brushface : 1
     * login_pwd : 1
     */

    private String login_fingerprint;
    private String login_brushface;
    private String login_pwd;

    /**
     * Leaves all three flags null; setters fill them in afterwards.
     */
    public LoginWayResponse() {
    }

    /**
     * Arguments go in the order fingerprint, face, password; since all are Strings, swapping two
     * compiles and silently swaps the flags.
     */
    public LoginWayResponse(String login_fingerprint, String login_brushface, String login_pwd) {
        this.login_fingerprint = login_fingerprint;
        this.login_brushface = login_brushface;
        this.login_pwd = login_pwd;
    }

    public String getLogin_fingerprint() {
        return login_fingerprint;
    }

    public void setLogin_fingerprint(String login_fingerprint) {
        this.login_fingerprint = login_fingerprint;
    }

    public String getLogin_brushface() {
        return login_brushface;
    }

    public void setLogin_brushface(String login_brushface) {
        this.login_brushface = login_brushface;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }
}
