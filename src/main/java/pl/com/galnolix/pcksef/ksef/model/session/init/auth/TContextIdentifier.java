/*
 * Holds the context identifier of an auth token request as four optional strings: Nip, InternalId,
 * NipVatUe and PeppolId. None is required, and the class does not check how many are set; it
 * leaves to callers which ones to fill. Each non-null field is written in propOrder order and null
 * ones are omitted. JAXB (by field) and Gson (by the capitalized names) map the same four fields.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import com.google.gson.annotations.SerializedName;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the named type TContextIdentifier, which is the content of the ContextIdentifier
 * element. propOrder fixes the child order when several fields are set; with Nip and PeppolId both
 * set, Nip is written first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "TContextIdentifier",
    propOrder = {
        "nip",
        "internalId",
        "nipVatUe",
        "peppolId"
    }
)
public class TContextIdentifier {

    // These fields have no required flag and no whitespace adapter, so text is kept exactly as
    // read, unlike the collapsed challenge in the request.
    @SerializedName("Nip")
    @XmlElement(name = "Nip")
    protected String nip;
    
    @SerializedName("InternalId")
    @XmlElement(name = "InternalId")
    protected String internalId;
    
    @SerializedName("NipVatUe")
    @XmlElement(name = "NipVatUe")
    protected String nipVatUe;
    
    @SerializedName("PeppolId")
    @XmlElement(name = "PeppolId")
    protected String peppolId;
    
    /**
     * Pobiera wartość właściwości nip.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNip() {
        return nip;
    }

    /**
     * Ustawia wartość właściwości nip.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNip(String value) {
        this.nip = value;
    }

    /**
     * Pobiera wartość właściwości internalId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInternalId() {
        return internalId;
    }

    /**
     * Ustawia wartość właściwości internalId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInternalId(String value) {
        this.internalId = value;
    }

    /**
     * Pobiera wartość właściwości nipVatUe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNipVatUe() {
        return nipVatUe;
    }

    /**
     * Ustawia wartość właściwości nipVatUe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNipVatUe(String value) {
        this.nipVatUe = value;
    }

    /**
     * Pobiera wartość właściwości peppolId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeppolId() {
        return peppolId;
    }

    /**
     * Ustawia wartość właściwości peppolId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeppolId(String value) {
        this.peppolId = value;
    }
}
