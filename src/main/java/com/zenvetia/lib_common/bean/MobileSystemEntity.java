/*
 * Immutable holder of the phone brand, system type and system version strings, each set once
 * through the constructor, with no setters; the getters keep the snake_case field names.
 */
package com.zenvetia.lib_common.bean;

/**
 * 手机品牌、系统(ROM)类型和系统版本
 */
public class MobileSystemEntity {

    private String phone_brand;
    private String phone_system_type;
    private String phone_system_version;

    public MobileSystemEntity(String phone_brand, String phone_system_type, String phone_system_version) {
        this.phone_brand = phone_brand;
        this.phone_system_type = phone_system_type;
        this.phone_system_version = phone_system_version;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public String getPhone_system_type() {
        return phone_system_type;
    }

    public String getPhone_system_version() {
        return phone_system_version;
    }
}
