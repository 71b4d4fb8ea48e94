/*
 * Holds the student details attached to a parent: student names and codes, the parent's name and a
 * graduation date, all Strings with plain getters and setters.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class Student implements Serializable {
    /**
     * Several names share one String; splitting on ',' gives each one, e.g. "A,B" yields two
     * entries, and student_codes is split the same way.
     */
    private String student_names; //         学生姓名，多个使用英文逗号分隔
    private String student_codes; //         学生编号，多个使用英文逗号分隔
    private String parent_name; //         家长姓名
    private String graduated_date; //         毕业时间

    public String getStudent_names() {
        return student_names;
    }

    public void setStudent_names(String student_names) {
        this.student_names = student_names;
    }

    public String getStudent_codes() {
        return student_codes;
    }

    public void setStudent_codes(String student_codes) {
        this.student_codes = student_codes;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getGraduated_date() {
        return graduated_date;
    }

    public void setGraduated_date(String graduated_date) {
        this.graduated_date = graduated_date;
    }
}
