/*
 * Lists the package kinds single and split and converts between each constant and its XML text.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PackageTypeType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001")
@XmlEnum
public enum PackageTypeType {

    @XmlEnumValue("single")
    SINGLE("single"),
    @XmlEnumValue("split")
    SPLIT("split");
    private final String value;

    PackageTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants and compares case-sensitively, so fromValue("split") returns SPLIT while
     * "Split" or null throws IllegalArgumentException.
     */
    public static PackageTypeType fromValue(String v) {
        for (PackageTypeType c: PackageTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
