/*
 * Holds the data read from one identity document in plain mutable objects. An outer holder keeps a
 * type string and three nested record slots. Each record has its own text fields plus a photo
 * Bitmap and a fingerprint string. Nothing here parses, validates or links fields: every setter
 * stores the reference it gets and every getter returns it, so values stay null until a caller
 * sets them. The code does not tie idCardType to which record is filled, so a reader must
 * null-check the record it wants and may find more than one set.
 */
package com.belraro.m53m513usb.beans;

import android.graphics.Bitmap;

/**
 * No constructor fills any field, so a freshly built instance has every value null and is still
 * usable; callers populate it through the setters in any order.
 */
public class IdCard {
    /**
     * Free-form string with no constant set or check here, so keeping it consistent with whichever
     * nested record is filled is left to the code that writes and reads it.
     */
    private String idCardType;
    /**
     * The three record slots are independent: setting one neither clears nor replaces the others,
     * so several can be non-null at once.
     */
    private CIdCard cIdCard;
    private IIdCard iIdCard;
    private JIdCard jIdCard;

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    /**
     * The accessor keeps the field's lowercase first letter (getcIdCard, not getCIdCard), and the
     * other two slots follow the same spelling, so callers must use these exact names.
     */
    public CIdCard getcIdCard() {
        return cIdCard;
    }

    public void setcIdCard(CIdCard cIdCard) {
        this.cIdCard = cIdCard;
    }

    public IIdCard getiIdCard() {
        return iIdCard;
    }

    public void setiIdCard(IIdCard iIdCard) {
        this.iIdCard = iIdCard;
    }

    public JIdCard getjIdCard() {
        return jIdCard;
    }

    public void setjIdCard(JIdCard jIdCard) {
        this.jIdCard = jIdCard;
    }

    /**
     * Record with fields named for name, gender, nationality, birth, address, number, issuer and
     * validity start and end, all kept as the raw strings the caller supplies; no date or number
     * is parsed, so their format is whatever the producer wrote.
     */
    public static class CIdCard {
        private String C_Name;
        private String C_Gender;
        private String C_National;
        private String C_Born;
        private String C_Address;
        private String C_IdNumber;
        private String C_IssuingAuthority;
        /**
         * Start and end values are stored separately and never compared, so an end earlier than
         * the start, or either left null, is accepted.
         */
        private String C_StartTime;
        private String C_EndTime;
        /**
         * The only field that is not a String; the setter keeps the caller's Bitmap object itself,
         * so recycling or editing it elsewhere also changes what this record returns.
         */
        private Bitmap C_IdCardBitmap;
        /**
         * Fingerprint data is held as a String, so any binary data must be turned into text before
         * it is set; this class does no conversion and no length check.
         */
        private String C_Fingerprint;

        public String getC_Name() {
            return C_Name;
        }

        public void setC_Name(String c_Name) {
            C_Name = c_Name;
        }

        public String getC_Gender() {
            return C_Gender;
        }

        public void setC_Gender(String c_Gender) {
            C_Gender = c_Gender;
        }

        public String getC_National() {
            return C_National;
        }

        public void setC_National(String c_National) {
            C_National = c_National;
        }

        public String getC_Born() {
            return C_Born;
        }

        public void setC_Born(String c_Born) {
            C_Born = c_Born;
        }

        public String getC_Address() {
            return C_Address;
        }

        public void setC_Address(String c_Address) {
            C_Address = c_Address;
        }

        public String getC_IdNumber() {
            return C_IdNumber;
        }

        public void setC_IdNumber(String c_IdNumber) {
            C_IdNumber = c_IdNumber;
        }

        public String getC_IssuingAuthority() {
            return C_IssuingAuthority;
        }

        public void setC_IssuingAuthority(String c_IssuingAuthority) {
            C_IssuingAuthority = c_IssuingAuthority;
        }

        public String getC_StartTime() {
            return C_StartTime;
        }

        public void setC_StartTime(String c_StartTime) {
            C_StartTime = c_StartTime;
        }

        public String getC_EndTime() {
            return C_EndTime;
        }

        public void setC_EndTime(String c_EndTime) {
            C_EndTime = c_EndTime;
        }

        public Bitmap getC_IdCardBitmap() {
            return C_IdCardBitmap;
        }

        public void setC_IdCardBitmap(Bitmap c_IdCardBitmap) {
            C_IdCardBitmap = c_IdCardBitmap;
        }

        public String getC_Fingerprint() {
            return C_Fingerprint;
        }

        public void setC_Fingerprint(String c_Fingerprint) {
            C_Fingerprint = c_Fingerprint;
        }
    }

    /**
     * Differs from the first record: it has two name fields (EName and CName), a version and an
     * authority code, and it has no address or issuing-authority field, so code copying between
     * record types cannot map fields one to one.
     */
    public static class IIdCard {
        private String I_EName;
        private String I_Gender;
        private String I_IdNumber;
        private String I_National;
        private String I_CName;
        private String I_StartTime;
        private String I_EndTime;
        private String I_Born;
        private String I_Version;
        private String I_AuthorityCode;
        /**
         * Like the other records, the photo is a shared reference rather than a copy.
         */
        private Bitmap I_IdCardBitmap;
        private String I_Fingerprint;

        public String getI_EName() {
            return I_EName;
        }

        public void setI_EName(String i_EName) {
            I_EName = i_EName;
        }

        public String getI_Gender() {
            return I_Gender;
        }

        public void setI_Gender(String i_Gender) {
            I_Gender = i_Gender;
        }

        public String getI_IdNumber() {
            return I_IdNumber;
        }

        public void setI_IdNumber(String i_IdNumber) {
            I_IdNumber = i_IdNumber;
        }

        public String getI_National() {
            return I_National;
        }

        public void setI_National(String i_National) {
            I_National = i_National;
        }

        public String getI_CName() {
            return I_CName;
        }

        public void setI_CName(String i_CName) {
            I_CName = i_CName;
        }

        public String getI_StartTime() {
            return I_StartTime;
        }

        public void setI_StartTime(String i_StartTime) {
            I_StartTime = i_StartTime;
        }

        public String getI_EndTime() {
            return I_EndTime;
        }

        public void setI_EndTime(String i_EndTime) {
            I_EndTime = i_EndTime;
        }

        public String getI_Born() {
            return I_Born;
        }

        public void setI_Born(String i_Born) {
            I_Born = i_Born;
        }

        public String getI_Version() {
            return I_Version;
        }

        public void setI_Version(String i_Version) {
            I_Version = i_Version;
        }

        public String getI_AuthorityCode() {
            return I_AuthorityCode;
        }

        public void setI_AuthorityCode(String i_AuthorityCode) {
            I_AuthorityCode = i_AuthorityCode;
        }

        /**
         * Returns the stored Bitmap reference, not a copy, so a caller that draws on or recycles
         * it affects every later reader of this record.
         */
        public Bitmap getI_IdCardBitmap() {
            return I_IdCardBitmap;
        }

        public void setI_IdCardBitmap(Bitmap i_IdCardBitmap) {
            I_IdCardBitmap = i_IdCardBitmap;
        }

        public String getI_Fingerprint() {
            return I_Fingerprint;
        }

        public void setI_Fingerprint(String i_Fingerprint) {
            I_Fingerprint = i_Fingerprint;
        }
    }

    /**
     * Shares the first record's name, address, issuer and validity fields but has no nationality
     * field, and adds a pass number and an issue number.
     */
    public static class JIdCard {
        private String J_Name;
        private String J_Gender;
        private String J_Born;
        private String J_Address;
        private String J_IdNumber;
        private String J_IssuingAuthority;
        private String J_StartTime;
        private String J_EndTime;
        /**
         * Both extra numbers are kept as strings, so leading zeros survive and no numeric range
         * applies.
         */
        private String J_PassNumber;
        private String J_IssueNumber;
        /**
         * Shared Bitmap reference, as in the other two records.
         */
        private Bitmap J_IdCardBitmap;
        private String J_Fingerprint;

        public String getJ_Name() {
            return J_Name;
        }

        public void setJ_Name(String j_Name) {
            J_Name = j_Name;
        }

        public String getJ_Gender() {
            return J_Gender;
        }

        public void setJ_Gender(String j_Gender) {
            J_Gender = j_Gender;
        }

        public String getJ_Born() {
            return J_Born;
        }

        public void setJ_Born(String j_Born) {
            J_Born = j_Born;
        }

        public String getJ_Address() {
            return J_Address;
        }

        public void setJ_Address(String j_Address) {
            J_Address = j_Address;
        }

        public String getJ_IdNumber() {
            return J_IdNumber;
        }

        public void setJ_IdNumber(String j_IdNumber) {
            J_IdNumber = j_IdNumber;
        }

        public String getJ_IssuingAuthority() {
            return J_IssuingAuthority;
        }

        public void setJ_IssuingAuthority(String j_IssuingAuthority) {
            J_IssuingAuthority = j_IssuingAuthority;
        }

        public String getJ_StartTime() {
            return J_StartTime;
        }

        public void setJ_StartTime(String j_StartTime) {
            J_StartTime = j_StartTime;
        }

        public String getJ_EndTime() {
            return J_EndTime;
        }

        public void setJ_EndTime(String j_EndTime) {
            J_EndTime = j_EndTime;
        }

        public String getJ_PassNumber() {
            return J_PassNumber;
        }

        public void setJ_PassNumber(String j_PassNumber) {
            J_PassNumber = j_PassNumber;
        }

        public String getJ_IssueNumber() {
            return J_IssueNumber;
        }

        public void setJ_IssueNumber(String j_IssueNumber) {
            J_IssueNumber = j_IssueNumber;
        }

        public Bitmap getJ_IdCardBitmap() {
            return J_IdCardBitmap;
        }

        public void setJ_IdCardBitmap(Bitmap j_IdCardBitmap) {
            J_IdCardBitmap = j_IdCardBitmap;
        }

        public String getJ_Fingerprint() {
            return J_Fingerprint;
        }

        /**
         * Stores the string as given; passing null clears any earlier value.
         */
        public void setJ_Fingerprint(String j_Fingerprint) {
            J_Fingerprint = j_Fingerprint;
        }
    }
}
