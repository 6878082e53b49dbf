/*
 * Serves as the root of a batch session initialisation request, joining the subject identifier,
 * document type, encryption data and package signature into one InitRequest element. The root and
 * its four child elements are each placed explicitly in the same namespace. The content of each
 * nested type follows that type's own mapping. The class only stores the four references and
 * leaves filling them to the caller.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The type is anonymous, so it exists only as the content of this root element. propOrder puts
 * Identifier, DocumentType, Encryption and PackageSignature in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "identifier",
    "documentType",
    "encryption",
    "packageSignature"
})
@XmlRootElement(name = "InitRequest", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001")
public class InitRequest {

    // Each element repeats the root's namespace. If it were left off one field, that element's
    // namespace would come from the package's XmlSchema settings instead, which would change the
    // XML.
    @XmlElement(name = "Identifier", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", required = true)
    protected SubjectIdentifierByType identifier;
    
    @XmlElement(name = "DocumentType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", required = true)
    protected DocumentTypeType documentType;
    
    // Encryption is required here, unlike in AuthorisationContextType where it is optional. A null
    // value still just drops the element when marshalling.
    @XmlElement(name = "Encryption", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", required = true)
    protected EncryptionType encryption;
    
    @XmlElement(name = "PackageSignature", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", required = true)
    protected PackageSignatureInitRequestType packageSignature;
    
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
    
    /**
     * Pobiera wartość właściwości packageSignature.
     * 
     * @return
     *     possible object is
     *     {@link PackageSignatureInitRequestType }
     *     
     */
    public PackageSignatureInitRequestType getPackageSignature() {
        return packageSignature;
    }
    
    /**
     * Ustawia wartość właściwości packageSignature.
     * 
     * @param value
     *     allowed object is
     *     {@link PackageSignatureInitRequestType }
     *     
     */
    public void setPackageSignature(PackageSignatureInitRequestType value) {
        this.packageSignature = value;
    }
}
