/*
 * Acts as the JAXB registry for this package, where each create method returns a new, empty
 * instance of one bound class with every field still null. A JAXBContext built from this package's
 * context path or from this factory class finds the bound classes through these methods. That is
 * how subtypes such as the subject identifier and payment token variants become known, so their
 * xsi:type names can be written and resolved.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * The public no-argument constructor lets JAXB or callers instantiate the factory; it holds no
     * state, so separate instances behave identically.
     */
    public ObjectFactory() {
    }

    public PackageSignatureInitRequestType createPackageSignatureInitRequestType() {
        return new PackageSignatureInitRequestType();
    }

    public InitRequest createInitRequest() {
        return new InitRequest();
    }

    public InitSessionSignedRequest createInitSessionSignedRequest() {
        return new InitSessionSignedRequest();
    }

    public AuthorisationContextSignedType createAuthorisationContextSignedType() {
        return new AuthorisationContextSignedType();
    }

    public InitSessionTokenRequest createInitSessionTokenRequest() {
        return new InitSessionTokenRequest();
    }

    public AuthorisationContextTokenType createAuthorisationContextTokenType() {
        return new AuthorisationContextTokenType();
    }

    public EncryptionAlgorithmDataType createEncryptionAlgorithmDataType() {
        return new EncryptionAlgorithmDataType();
    }

    public EncryptionKeyType createEncryptionKeyType() {
        return new EncryptionKeyType();
    }

    /**
     * SubjectIdentifierByCompanyType and SubjectIdentifierInternalType are registered here as
     * By-kind subtypes; both add nothing to their parent except a distinct type name.
     */
    public SubjectIdentifierByCompanyType createSubjectIdentifierByCompanyType() {
        return new SubjectIdentifierByCompanyType();
    }

    public EncryptionType createEncryptionType() {
        return new EncryptionType();
    }

    public File50MBHashType createFile50MBHashType() {
        return new File50MBHashType();
    }

    public EncryptionAlgorithmKeyType createEncryptionAlgorithmKeyType() {
        return new EncryptionAlgorithmKeyType();
    }

    public SubjectIdentifierToNoneType createSubjectIdentifierToNoneType() {
        return new SubjectIdentifierToNoneType();
    }

    public SubjectPersonNameType createSubjectPersonNameType() {
        return new SubjectPersonNameType();
    }

    public SubjectIdentifierInternalType createSubjectIdentifierInternalType() {
        return new SubjectIdentifierInternalType();
    }

    public FileUnlimitedHashType createFileUnlimitedHashType() {
        return new FileUnlimitedHashType();
    }

    public AccountNumberType createAccountNumberType() {
        return new AccountNumberType();
    }

    public SubjectFullNameType createSubjectFullNameType() {
        return new SubjectFullNameType();
    }

    public SubjectIdentifierToOtherTaxType createSubjectIdentifierToOtherTaxType() {
        return new SubjectIdentifierToOtherTaxType();
    }

    public HashSHAType createHashSHAType() {
        return new HashSHAType();
    }

    public EncryptionInitializationVectorType createEncryptionInitializationVectorType() {
        return new EncryptionInitializationVectorType();
    }

    public DocumentTypeType createDocumentTypeType() {
        return new DocumentTypeType();
    }

    public FormCodeType createFormCodeType() {
        return new FormCodeType();
    }

    public SubjectIdentifierToCompanyType createSubjectIdentifierToCompanyType() {
        return new SubjectIdentifierToCompanyType();
    }

    /**
     * The payment token variants created in this group are the subtypes JAXB must know in order to
     * write and read the matching xsi:type for InvoicePaymentConfirmationTokenType values.
     */
    public InvoicePaymentConfirmationTokenOnlineType createInvoicePaymentConfirmationTokenOnlineType() {
        return new InvoicePaymentConfirmationTokenOnlineType();
    }

    public InvoicePaymentConfirmationTokenCardType createInvoicePaymentConfirmationTokenCardType() {
        return new InvoicePaymentConfirmationTokenCardType();
    }

    public InvoicePaymentConfirmationTokenBankType createInvoicePaymentConfirmationTokenBankType() {
        return new InvoicePaymentConfirmationTokenBankType();
    }

    public InvoicePaymentConfirmationTokenFaktorType createInvoicePaymentConfirmationTokenFaktorType() {
        return new InvoicePaymentConfirmationTokenFaktorType();
    }

    public InvoicePaymentConfirmationTokenDirectType createInvoicePaymentConfirmationTokenDirectType() {
        return new InvoicePaymentConfirmationTokenDirectType();
    }

    public PackageFileHashType createPackageFileHashType() {
        return new PackageFileHashType();
    }

    public PartFileHashType createPartFileHashType() {
        return new PartFileHashType();
    }

    public PackagePartSignatureInitRequestType createPackagePartSignatureInitRequestType() {
        return new PackagePartSignatureInitRequestType();
    }

    public PackageType createPackageType() {
        return new PackageType();
    }

    /**
     * The nested list holder gets its own method, whose name joins the outer and inner class
     * names; the holder it returns starts with a null list that its getter creates on first use.
     */
    public PackageSignatureInitRequestType.PackagePartsList createPackageSignatureInitRequestTypePackagePartsList() {
        return new PackageSignatureInitRequestType.PackagePartsList();
    }
}
