/*
 * Serves as the common base for authorisation contexts: a challenge, a subject identifier, a
 * document type and optional encryption. The class is abstract, so only a subclass is ever
 * instantiated. When a subclass is marshalled through a field of this base type, JAXB marks the
 * element with xsi:type naming that subclass. The fields are plain storage with no checks. The
 * required flag states schema intent only, and null fields are skipped when the object is written.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The namespace given here sets the QName of the type itself, as used in xsi:type values. It does
 * not set the namespace of the element names inside the type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorisationContextType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001", propOrder = {
    "challenge",
    "identifier",
    "documentType",
    "encryption"
})
@XmlSeeAlso({
    // Without this list, a context built only from the base class would not know these subclasses
    // and could not read or write them.
    AuthorisationContextSignedType.class,
    AuthorisationContextTokenType.class
})
public abstract class AuthorisationContextType {

    // This field has no whitespace adapter, so unlike the auth request's challenge its text is
    // kept exactly as read.
    @XmlElement(name = "Challenge", required = true)
    protected String challenge;
    
    @XmlElement(name = "Identifier", required = true)
    protected SubjectIdentifierByType identifier;
    
    @XmlElement(name = "DocumentType", required = true)
    protected DocumentTypeType documentType;
    
    // This is the only optional element here; when it is null, no Encryption element is written.
    @XmlElement(name = "Encryption")
    protected EncryptionType encryption;
    
    /**
     * Pobiera wartość właściwości challenge.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChallenge() {
        return challenge;
    }
    
    /**
     * Ustawia wartość właściwości challenge.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChallenge(String value) {
        this.challenge = value;
    }
    
    /**
     * Pobiera wartość właściwości identifier.
     * 
     * @return
     *     possible object is
     *     {@link SubjectIdentifierByType }
     *     
     */
    public SubjectIdentifierByType getIdentifier() {
        return identifier;
    }
    
    /**
     * Ustawia wartość właściwości identifier.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjectIdentifierByType }
     *     
     */
    public void setIdentifier(SubjectIdentifierByType value) {
        this.identifier = value;
    }
    
    /**
     * Pobiera wartość właściwości documentType.
     * 
     * @return
     *     possible object is
     *     {@link DocumentTypeType }
     *     
     */
    public DocumentTypeType getDocumentType() {
        return documentType;
    }
    
    /**
     * Ustawia wartość właściwości documentType.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentTypeType }
     *     
     */
    public void setDocumentType(DocumentTypeType value) {
        this.documentType = value;
    }
    
    /**
     * Pobiera wartość właściwości encryption.
     * 
     * @return
     *     possible object is
     *     {@link EncryptionType }
     *     
     */
    public EncryptionType getEncryption() {
        return encryption;
    }
    
    /**
     * Ustawia wartość właściwości encryption.
     * 
     * @param value
     *     allowed object is
     *     {@link EncryptionType }
     *     
     */
    public void setEncryption(EncryptionType value) {
        this.encryption = value;
    }
}
