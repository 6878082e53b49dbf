/*
 * Describes the kind of document: a ServiceType value and a FormCodeType, both required and
 * written in that order.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentTypeType", propOrder = {
    "service",
    "formCode"
})
public class DocumentTypeType {

    // The schema-type hint declares the XML form as a string. Which text each ServiceType constant
    // maps to is decided by that enum.
    @XmlElement(name = "Service", required = true)
    @XmlSchemaType(name = "string")
    protected ServiceType service;
    
    // Nested element holding the form's system code, schema version, target namespace and value.
    @XmlElement(name = "FormCode", required = true)
    protected FormCodeType formCode;
    
    /**
     * Pobiera wartość właściwości service.
     * 
     * @return
     *     possible object is
     *     {@link ServiceType }
     *     
     */
    public ServiceType getService() {
        return service;
    }
    
    /**
     * Ustawia wartość właściwości service.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceType }
     *     
     */
    public void setService(ServiceType value) {
        this.service = value;
    }
    
    /**
     * Pobiera wartość właściwości formCode.
     * 
     * @return
     *     possible object is
     *     {@link FormCodeType }
     *     
     */
    public FormCodeType getFormCode() {
        return formCode;
    }
    
    /**
     * Ustawia wartość właściwości formCode.
     * 
     * @param value
     *     allowed object is
     *     {@link FormCodeType }
     *     
     */
    public void setFormCode(FormCodeType value) {
        this.formCode = value;
    }
}
