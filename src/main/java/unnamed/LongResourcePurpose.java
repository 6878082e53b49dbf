/*
 * Purposes of long resources, stored as codes in DlugiZasob.Zastosowanie.
 */
package unnamed;

public enum LongResourcePurpose {
    /**
     * The only constant; the offline certificate row that ServiceTest inserts carries this code.
     */
    zdzKSeFCertyfikat("KSEFCRT");

    private final String code;

    LongResourcePurpose(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans the constants in order; an unknown or null code yields null rather than an exception,
     * so callers must check the result.
     */
    public static LongResourcePurpose fromCode(String code) {
        for (LongResourcePurpose p : values()) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }
}
