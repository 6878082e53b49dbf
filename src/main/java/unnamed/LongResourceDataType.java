/*
 * Data types of long resources, stored as codes in DlugiZasob.TypDanych.
 */
package unnamed;

public enum LongResourceDataType {
    tdzTXT("TXT");

    private final String code;

    LongResourceDataType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static LongResourceDataType fromCode(String code) {
        for (LongResourceDataType p : values()) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }
}
