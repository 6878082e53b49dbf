/*
 * Pairs a SHA hash with a file size held as int; PartFileHashType is listed as a subclass so JAXB
 * can map it too.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "File50MBHashType", propOrder = {
    "hashSHA",
    "fileSize"
})
@XmlSeeAlso({
    PartFileHashType.class
})
public class File50MBHashType {

    @XmlElement(name = "HashSHA", required = true)
    protected HashSHAType hashSHA;

    // The size is held as int although the schema type is integer, so sizes above 2,147,483,647 do
    // not fit. Because a primitive is never null, an unset size is written as 0.
    // FileUnlimitedHashType holds the same pair with a long.
    @XmlElement(name = "FileSize")
    @XmlSchemaType(name = "integer")
    protected int fileSize;

    /**
     * Pobiera wartość właściwości hashSHA.
     * 
     * @return
     *     possible object is
     *     {@link HashSHAType }
     *     
     */
    public HashSHAType getHashSHA() {
        return hashSHA;
    }
    
    /**
     * Ustawia wartość właściwości hashSHA.
     * 
     * @param value
     *     allowed object is
     *     {@link HashSHAType }
     *     
     */
    public void setHashSHA(HashSHAType value) {
        this.hashSHA = value;
    }
    
    /**
     * Pobiera wartość właściwości fileSize.
     * 
     */
    public int getFileSize() {
        return fileSize;
    }
    
    /**
     * Ustawia wartość właściwości fileSize.
     * 
     */
    public void setFileSize(int value) {
        this.fileSize = value;
    }
}
