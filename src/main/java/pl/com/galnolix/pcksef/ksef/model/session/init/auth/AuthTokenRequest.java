/*
 * Models the authentication token request body and maps it both to XML, through JAXB, and to JSON,
 * through Gson names, so one instance can be written in either form. The four fields are the only
 * state, and the getters and setters read and write them with no checks. Challenge, context
 * identifier and subject identifier type are marked required, and the authorization policy is
 * optional. In their default setup both mappers leave a null field out of the output.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import com.google.gson.annotations.SerializedName;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access makes JAXB read and write the fields, not the getters. The empty type name makes
 * the type anonymous, so it exists only as the content of the AuthTokenRequest root. propOrder
 * fixes the child order as Challenge, ContextIdentifier, SubjectIdentifierType,
 * AuthorizationPolicy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "",
    propOrder = {
        "challenge",
        "contextIdentifier",
        "subjectIdentifierType",
        "authorizationPolicy"
    }
)
@XmlRootElement(name = "AuthTokenRequest")
public class AuthTokenRequest {

    // On unmarshalling, the collapsing adapter trims the text and folds inner whitespace runs into
    // one space, so "  ab   cd " is read as "ab cd". On marshalling the value is written
    // unchanged.
    @SerializedName("Challenge")
    @XmlElement(name = "Challenge", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String challenge;
    
    @SerializedName("ContextIdentifier")
    @XmlElement(name = "ContextIdentifier", required = true)
    protected TContextIdentifier contextIdentifier;
    
    // In XML this is written as the constant's XmlEnumValue text, e.g. certificateSubject. The
    // enum constants carry no Gson names, so Gson writes the constant name instead, e.g.
    // CERTIFICATE_SUBJECT.
    @SerializedName("SubjectIdentifierType")
    @XmlElement(name = "SubjectIdentifierType", required = true)
    @XmlSchemaType(name = "token")
    protected SubjectIdentifierTypeEnum subjectIdentifierType;

    // This is optional in both forms: when it is null, neither an AuthorizationPolicy element nor
    // a JSON property appears.
    @SerializedName("AuthorizationPolicy")
    @XmlElement(name = "AuthorizationPolicy")
    protected AuthorizationPolicy authorizationPolicy;
    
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
     *     allowed object is Ciąg znaków
     *     {@link String }
     *     
     */
    public void setChallenge(String value) {
        this.challenge = value;
    }
    
    /**
     * Pobiera wartość właściwości contextIdentifier.
     * 
     * @return
     *     possible object is
     *     {@link TContextIdentifier }
     *     
     */
    public TContextIdentifier getContextIdentifier() {
        return contextIdentifier;
    }
    
    /**
     * Ustawia wartość właściwości contextIdentifier.
     * 
     * @param value
     *     allowed object is
     *     {@link TContextIdentifier }
     *     
     */
    public void setContextIdentifier(TContextIdentifier value) {
        this.contextIdentifier = value;
    }
    
    /**
     * Pobiera wartość właściwości subjectIdentifierType.
     * 
     * @return
     *     possible object is
     *     {@link SubjectIdentifierTypeEnum }
     *     
     */
    public SubjectIdentifierTypeEnum getSubjectIdentifierType() {
        return subjectIdentifierType;
    }
    
    /**
     * Ustawia wartość właściwości subjectIdentifierType.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjectIdentifierTypeEnum }
     *     
     */
    public void setSubjectIdentifierType(SubjectIdentifierTypeEnum value) {
        this.subjectIdentifierType = value;
    }
    /**
     * Gets the value of the authorizationPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link AuthorizationPolicy }
     *     
     */
    public AuthorizationPolicy getAuthorizationPolicy() {
        return authorizationPolicy;
    }
    
    /**
     * Sets the value of the authorizationPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link AuthorizationPolicy }
     *     
     */
    public void setAuthorizationPolicy(AuthorizationPolicy value) {
        this.authorizationPolicy = value;
    }
}
