/*
 * Pairs a SHA hash with a file size held as long; PackageFileHashType is listed as a subclass so
 * JAXB can map it too.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileUnlimitedHashType", propOrder = {
    "hashSHA",
    "fileSize"
})
@XmlSeeAlso({
    PackageFileHashType.class
})
public class FileUnlimitedHashType {

    @XmlElement(name = "HashSHA", required = true)
    protected HashSHAType hashSHA;

    // A long reaches 9,223,372,036,854,775,807, so a size past the int limit of 2,147,483,647,
    // such as 3,000,000,000, fits. As a primitive, it is written as 0 when never set.
    @XmlElement(name = "FileSize")
    protected long fileSize;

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
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Ustawia wartość właściwości fileSize.
     * 
     */
    public void setFileSize(long value) {
        this.fileSize = value;
    }
}
