/*
 * Describes a batch package by its kind, its compression type and a value text, written in that
 * element order. The two enum fields are written as the text of their constants, for example
 * single or split for packageType. JAXB accesses all three fields directly.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackageType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001", propOrder = {
    "packageType",
    "compressionType",
    "value"
})
public class PackageType {

    // @XmlSchemaType(name = string) maps the enum to an XML string; the written text comes from
    // the constant's @XmlEnumValue, so SPLIT becomes split.
    @XmlElement(name = "PackageType", required = true)
    @XmlSchemaType(name = "string")
    protected PackageTypeType packageType;
    // CompressionTypeType is converted the same way, through its own enum values.
    @XmlElement(name = "CompressionType", required = true)
    @XmlSchemaType(name = "string")
    protected CompressionTypeType compressionType;
    // Value is plain text, and this class applies no format check to it; despite required, a null
    // is omitted on output.
    @XmlElement(name = "Value", required = true)
    protected String value;

    /**
     * Pobiera wartość właściwości packageType.
     * 
     * @return
     *     possible object is
     *     {@link PackageTypeType }
     *     
     */
    public PackageTypeType getPackageType() {
        return packageType;
    }

    /**
     * Ustawia wartość właściwości packageType.
     * 
     * @param value
     *     allowed object is
     *     {@link PackageTypeType }
     *     
     */
    public void setPackageType(PackageTypeType value) {
        this.packageType = value;
    }

    /**
     * Pobiera wartość właściwości compressionType.
     * 
     * @return
     *     possible object is
     *     {@link CompressionTypeType }
     *     
     */
    public CompressionTypeType getCompressionType() {
        return compressionType;
    }

    /**
     * Ustawia wartość właściwości compressionType.
     * 
     * @param value
     *     allowed object is
     *     {@link CompressionTypeType }
     *     
     */
    public void setCompressionType(CompressionTypeType value) {
        this.compressionType = value;
    }

    /**
     * Pobiera wartość właściwości value.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Ustawia wartość właściwości value.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

}
