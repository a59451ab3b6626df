package com.app.ghoomer.model;

/**
 * One member of the branch, as listed by ListofOthermember.
 */
public class attendance_model {
    String str_name, str_Mobileno, str_Cardno, str_MemberId, CreateDate, str_count;

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public void setStr_Mobileno(String str_Mobileno) {
        this.str_Mobileno = str_Mobileno;
    }

    public String getStr_Cardno() {
        return str_Cardno;
    }

    public void setStr_Cardno(String str_Cardno) {
        this.str_Cardno = str_Cardno;
    }

    public void setStr_MemberId(String str_MemberId) {
        this.str_MemberId = str_MemberId;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public String getStr_count() {
        return str_count;
    }

    public void setStr_count(String str_count) {
        this.str_count = str_count;
    }
}
