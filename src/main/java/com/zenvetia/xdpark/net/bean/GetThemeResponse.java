/*
 * Carries a theme lookup reply: a has_theme flag, a nested ThemeItem, and the version, path, size
 * and memo of a downloadable file. The field names copy the reply keys shown in the sample above,
 * and the getters and setters expose them one for one, with no checks or conversions.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ThemeItem;

import java.io.Serializable;

public class GetThemeResponse implements Serializable{

    /**
     * has_theme :
     * theme : {}
     * file_version :
     * file_version_full :
     * file_path :
     * file_size : 0
     * pre_version :
     * file_memo :
     * update_type : 0
     */

    private String has_theme;
    /**
     * Nested object; the sample shows it as {}, so a reply can carry an empty theme, and the field
     * stays null if never set.
     */
    private ThemeItem theme;
    private String file_version;
    private String file_version_full;
    private String file_path;
    /**
     * The only numeric field here; it reads 0 when unset, which matches the sample's 0, so a zero
     * size does not prove the reply gave one.
     */
    private int file_size;
    private String pre_version;
    private String file_memo;
    /**
     * Held as text even though the sample shows 0, so callers compare it as a string, for example
     * "0".equals(getUpdate_type()).
     */
    private String update_type;

    public String getHas_theme() {
        return has_theme;
    }

    public void setHas_theme(String has_theme) {
        this.has_theme = has_theme;
    }

    public ThemeItem getTheme() {
        return theme;
    }

    public void setTheme(ThemeItem theme) {
        this.theme = theme;
    }

    public String getFile_version() {
        return file_version;
    }

    public void setFile_version(String file_version) {
        this.file_version = file_version;
    }

    public String getFile_version_full() {
        return file_version_full;
    }

    public void setFile_version_full(String file_version_full) {
        this.file_version_full = file_version_full;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public String getPre_version() {
        return pre_version;
    }

    public void setPre_version(String pre_version) {
        this.pre_version = pre_version;
    }

    public String getFile_memo() {
        return file_memo;
    }

    public void setFile_memo(String file_memo) {
        this.file_memo = file_memo;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

}
