/*
 * Reply of the version check: resultCode and resultMsg, plus a nested VersionData. The version
 * numbers arrive as strings, so the caller parses them before comparing against the installed
 * version.
 */
package com.elsavel.whtc.model;

/**
 * Answer of app/version. The client updates when its version is below versioncode, and must
 * update when it is at or below ndlowestversion.
 */
public class VersionCheckRespModel {

    /**
     * resultCode and resultMsg have no accessors here and are reached only as public fields.
     */
    public int resultCode;
    public String resultMsg;
    public VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    public static class VersionData {

        /**
         * The version has to be compared as a number, not as text. As strings "9" sorts after
         * "10", so a string comparison would miss an update.
         */
        public String versioncode;
        public String versionmsg;
        public String downloadurl;
        public String ndlowestversion;

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getVersionmsg() {
            return versionmsg;
        }

        public void setVersionmsg(String versionmsg) {
            this.versionmsg = versionmsg;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getNdlowestversion() {
            return ndlowestversion;
        }

        public void setNdlowestversion(String ndlowestversion) {
            this.ndlowestversion = ndlowestversion;
        }
    }
}
