/*
 * Maps the two authorisation type strings, SerialNumber and Fingerprint, to constants that
 * fromValue matches exactly.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "AuthorisationTypeType")
@XmlEnum
public enum AuthorisationTypeType {

    @XmlEnumValue("SerialNumber")
    SERIAL_NUMBER("SerialNumber"),

    @XmlEnumValue("Fingerprint")
    FINGERPRINT("Fingerprint");
    
    private final String value;
    
    AuthorisationTypeType(String v) {
        value = v;
    }
    
    public String value() {
        return value;
    }
    
    /**
     * The match is case-sensitive, so "fingerprint" is rejected with IllegalArgumentException.
     * Null is rejected too, because equals never matches it.
     */
    public static AuthorisationTypeType fromValue(String v) {
        for (AuthorisationTypeType c: AuthorisationTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
