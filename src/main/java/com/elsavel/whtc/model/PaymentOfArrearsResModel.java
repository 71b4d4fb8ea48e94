/*
 * Holds one page of VTraArrearsRecordDto records alongside the same three paging fields the other
 * list beans use. Every value is a public field with a direct getter and setter.
 */
package com.elsavel.whtc.model;

import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

public class PaymentOfArrearsResModel extends ApiResponse<String> {

    public String draw;
    public int iTotalRecords;
    public int iTotalDisplayRecords;
    /**
     * getAaData hands back this same list, so changes made through it alter the bean.
     */
    public List<VTraArrearsRecordDto> aaData;

    public List<VTraArrearsRecordDto> getAaData() {
        return aaData;
    }

    public String getDraw() {
        return draw;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setAaData(List<VTraArrearsRecordDto> aaData) {
        this.aaData = aaData;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setITotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }
}
