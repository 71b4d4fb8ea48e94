/*
 * Response holding a bound list and a nearby list of schools, with entry and bind flags as
 * strings; unlike the other models it is not Serializable.
 */
package com.zenvetia.xdpark.model;

import java.util.List;

public class SchoolListResponse {

    private String is_enter;
    private String is_bind;
    private List<SchoolInfo> school_bind_list;
    private List<SchoolInfo> school_near_list;

    public List<SchoolInfo> getSchool_bind_list() {
        return school_bind_list;
    }

    /**
     * Setters store the given list reference, so later changes to that list show here; an unset
     * list stays null, not empty.
     */
    public void setSchool_bind_list(List<SchoolInfo> school_bind_list) {
        this.school_bind_list = school_bind_list;
    }

    public List<SchoolInfo> getSchool_near_list() {
        return school_near_list;
    }

    public void setSchool_near_list(List<SchoolInfo> school_near_list) {
        this.school_near_list = school_near_list;
    }

    public String getIs_enter() {
        return is_enter;
    }

    public void setIs_enter(String is_enter) {
        this.is_enter = is_enter;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }
}
