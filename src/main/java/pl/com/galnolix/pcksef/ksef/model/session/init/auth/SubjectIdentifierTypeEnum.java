/*
 * Lists the two accepted subject identifier types and maps each Java constant to the exact string
 * used in XML.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "SubjectIdentifierTypeEnum")
@XmlEnum
public enum SubjectIdentifierTypeEnum {
    
    @XmlEnumValue("certificateSubject")
    CERTIFICATE_SUBJECT("certificateSubject"),
    
    @XmlEnumValue("certificateFingerprint")
    CERTIFICATE_FINGERPRINT("certificateFingerprint");
    
    private final String value;
    
    SubjectIdentifierTypeEnum(String v) {
        value = v;
    }
    
    public String value() {
        return value;
    }
    
    /**
     * Does a linear, case-sensitive search over the constants. fromValue("certificateSubject")
     * returns CERTIFICATE_SUBJECT, while "CertificateSubject" or null matches nothing and throws
     * IllegalArgumentException with the input as its message.
     */
    public static SubjectIdentifierTypeEnum fromValue(String v) {
        for (SubjectIdentifierTypeEnum c: SubjectIdentifierTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
