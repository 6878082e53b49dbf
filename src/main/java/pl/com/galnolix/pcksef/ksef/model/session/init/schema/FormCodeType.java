/*
 * Identifies a form by system code, schema version, target namespace and value: four required
 * strings written in that order. The fields are stored and returned as given, with no adapter
 * trimming them and no setter checking them. A null field is left out of the XML even though it is
 * marked required.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder must list every mapped field. If a field is added to the class but not to propOrder,
 * JAXB fails when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormCodeType", propOrder = {
    "systemCode",
    "schemaVersion",
    "targetNamespace",
    "value"
})
public class FormCodeType {

    @XmlElement(name = "SystemCode", required = true)
    protected String systemCode;
    
    @XmlElement(name = "SchemaVersion", required = true)
    protected String schemaVersion;
    
    @XmlElement(name = "TargetNamespace", required = true)
    protected String targetNamespace;
    
    // This is an ordinary Value child element, not the text content of the FormCode element,
    // because it uses XmlElement rather than XmlValue.
    @XmlElement(name = "Value", required = true)
    protected String value;
    
    /**
     * Pobiera wartość właściwości systemCode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemCode() {
        return systemCode;
    }
    
    /**
     * Ustawia wartość właściwości systemCode.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemCode(String value) {
        this.systemCode = value;
    }
    
    /**
     * Pobiera wartość właściwości schemaVersion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchemaVersion() {
        return schemaVersion;
    }
    
    /**
     * Ustawia wartość właściwości schemaVersion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaVersion(String value) {
        this.schemaVersion = value;
    }
    
    /**
     * Pobiera wartość właściwości targetNamespace.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetNamespace() {
        return targetNamespace;
    }
    
    /**
     * Ustawia wartość właściwości targetNamespace.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetNamespace(String value) {
        this.targetNamespace = value;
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
