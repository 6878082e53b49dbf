/*
 * Describes one package part in a signature init request by its ordinal number, file name and part
 * file hash. Instances are collected in the live list of
 * PackageSignatureInitRequestType.PackagePartsList. JAXB binds the three fields directly and
 * writes them in propOrder sequence.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

/**
 * Element names resolve to this type's batch types namespace because the package declares
 * qualified element form and the fields name no namespace of their own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackagePartSignatureInitRequestType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001", propOrder = {
    "ordinalNumber",
    "partFileName",
    "partFileHash"
})
public class PackagePartSignatureInitRequestType {

    // BigInteger maps an unbounded XML integer; nothing here checks that numbers are positive,
    // unique or consecutive across parts, so callers must assign them.
    @XmlElement(name = "OrdinalNumber", required = true)
    protected BigInteger ordinalNumber;
    @XmlElement(name = "PartFileName", required = true)
    protected String partFileName;
    // Required, yet a null is dropped on output rather than rejected unless a schema is set for
    // validation.
    @XmlElement(name = "PartFileHash", required = true)
    protected PartFileHashType partFileHash;

    /**
     * Pobiera wartość właściwości ordinalNumber.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOrdinalNumber() {
        return ordinalNumber;
    }

    /**
     * Ustawia wartość właściwości ordinalNumber.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setOrdinalNumber(BigInteger value) {
        this.ordinalNumber = value;
    }

    /**
     * Pobiera wartość właściwości partFileName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartFileName() {
        return partFileName;
    }

    /**
     * Ustawia wartość właściwości partFileName.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartFileName(String value) {
        this.partFileName = value;
    }

    /**
     * Pobiera wartość właściwości partFileHash.
     * 
     * @return
     *     possible object is
     *     {@link PartFileHashType }
     *     
     */
    public PartFileHashType getPartFileHash() {
        return partFileHash;
    }

    /**
     * Ustawia wartość właściwości partFileHash.
     * 
     * @param value
     *     allowed object is
     *     {@link PartFileHashType }
     *     
     */
    public void setPartFileHash(PartFileHashType value) {
        this.partFileHash = value;
    }

}
