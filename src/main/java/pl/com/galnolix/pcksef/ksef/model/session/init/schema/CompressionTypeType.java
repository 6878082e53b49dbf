/*
 * Single-constant enum for the compression type; its only XML value is zip, and the type is named
 * in its own namespace.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "CompressionTypeType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001")
@XmlEnum
public enum CompressionTypeType {

    @XmlEnumValue("zip")
    ZIP("zip");
    
    private final String value;
    
    CompressionTypeType(String v) {
        value = v;
    }
    
    public String value() {
        return value;
    }
    
    /**
     * Any other text, including upper-case "ZIP" or null, throws IllegalArgumentException.
     * Supporting another format means adding a constant with its own XmlEnumValue.
     */
    public static CompressionTypeType fromValue(String v) {
        for (CompressionTypeType c: CompressionTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
