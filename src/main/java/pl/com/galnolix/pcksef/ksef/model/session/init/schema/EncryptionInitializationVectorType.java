/*
 * Describes an encryption initialization vector as XML: the encoding used for its text, a byte
 * count and the encoded value, written in that order.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncryptionInitializationVectorType", propOrder = {
    "encoding",
    "bytes",
    "value"
})
public class EncryptionInitializationVectorType {

    // Whitespace is collapsed on read, so text wrapped in newlines and indentation, such as "\n
    // abc==\n", is read as "abc==". Writing leaves the value unchanged.
    @XmlElement(name = "Encoding", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String encoding;
    
    // As a primitive int this field is never null. The Bytes element is always written, as 0 when
    // never set, and a missing element on read leaves it at 0.
    @XmlElement(name = "Bytes")
    protected int bytes;
    
    // Whitespace is collapsed the same way as for encoding. The value is stored as given and is
    // not checked against the encoding or the byte count.
    @XmlElement(name = "Value", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String value;
    
    /**
     * Pobiera wartość właściwości encoding.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEncoding() {
        return encoding;
    }
    
    /**
     * Ustawia wartość właściwości encoding.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEncoding(String value) {
        this.encoding = value;
    }
    
    /**
     * Pobiera wartość właściwości bytes.
     * 
     */
    public int getBytes() {
        return bytes;
    }
    
    /**
     * Ustawia wartość właściwości bytes.
     * 
     */
    public void setBytes(int value) {
        this.bytes = value;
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
