package com.app.ghoomer.generalclass;

public class appconstant {
    /**
     * Endpoint strings below are built from mainurl once, at class load; reassigning mainurl later
     * leaves them unchanged. The system property ghoomer.mainurl, when set, replaces the default base.
     */
    public static String mainurl = System.getProperty("ghoomer.mainurl", "https://backend.example/api/api/");
    public static String BranchLogin = mainurl + "BranchLogin";

    /**
     * Ends with a query key; callers append the value.
     */
    public static String MemberDetailsusingCardno = mainurl + "MemberDetailsusingCardno?cardno=";
    public static String GetCardUID = mainurl + "GetCardUID?cardno=";
    public static String IssueCardtomember = mainurl + "IssueCardtomember";

    public static String VisitDebitEntry = mainurl + "VisitDebitEntry";
    public static String InsertOthermember = mainurl + "InsertOthermember";
    public static String ListofOthermember = mainurl + "ListofOthermember?branchId=";
}
