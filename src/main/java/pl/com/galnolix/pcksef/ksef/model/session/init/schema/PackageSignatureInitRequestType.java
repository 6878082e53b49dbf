/*
 * Forms a batch signature init request from three parts: the package description, the hash of the
 * whole package file and a list of per-part signatures. Callers fill it through the setters and by
 * adding PackagePartSignatureInitRequestType items to the live list of the nested
 * PackagePartsList. JAXB then writes the elements in propOrder, and unmarshalling fills the same
 * fields directly.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The propOrder entry _package must match the field name, which cannot be the Java keyword
 * package; the element is still written as Package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackageSignatureInitRequestType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", propOrder = {
    "_package",
    "packageFileHash",
    "packagePartsList"
})
public class PackageSignatureInitRequestType {

    @XmlElement(name = "Package", required = true)
    protected PackageType _package;
    @XmlElement(name = "PackageFileHash", required = true)
    protected PackageFileHashType packageFileHash;
    @XmlElement(name = "PackagePartsList", required = true)
    protected PackagePartsList packagePartsList;

    /**
     * Pobiera wartość właściwości package.
     * 
     * @return
     *     possible object is
     *     {@link PackageType }
     *     
     */
    public PackageType getPackage() {
        return _package;
    }

    /**
     * Ustawia wartość właściwości package.
     * 
     * @param value
     *     allowed object is
     *     {@link PackageType }
     *     
     */
    public void setPackage(PackageType value) {
        this._package = value;
    }

    /**
     * Pobiera wartość właściwości packageFileHash.
     * 
     * @return
     *     possible object is
     *     {@link PackageFileHashType }
     *     
     */
    public PackageFileHashType getPackageFileHash() {
        return packageFileHash;
    }

    /**
     * Ustawia wartość właściwości packageFileHash.
     * 
     * @param value
     *     allowed object is
     *     {@link PackageFileHashType }
     *     
     */
    public void setPackageFileHash(PackageFileHashType value) {
        this.packageFileHash = value;
    }

    /**
     * Pobiera wartość właściwości packagePartsList.
     * 
     * @return
     *     possible object is
     *     {@link PackagePartsList }
     *     
     */
    public PackagePartsList getPackagePartsList() {
        return packagePartsList;
    }

    /**
     * Ustawia wartość właściwości packagePartsList.
     * 
     * @param value
     *     allowed object is
     *     {@link PackagePartsList }
     *     
     */
    public void setPackagePartsList(PackagePartsList value) {
        this.packagePartsList = value;
    }

    // PackagePartsList names no namespace on its type, so it falls back to the package default.
    // Its element below names the request namespace explicitly, so PackagePartSignature is
    // qualified with that namespace instead.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "PackagePartsList", propOrder = {
        "packagePartSignature"
    })
    public static class PackagePartsList {

        // Because the list is raw, the type attribute tells JAXB to bind every item as
        // PackagePartSignatureInitRequestType; the compiler does not stop other objects from being
        // added.
        @XmlElement(name = "PackagePartSignature", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/init/request/2021/10/01/0001", required = true, type = PackagePartSignatureInitRequestType.class)
        protected List packagePartSignature;

        /**
         * Gets the list of packagePartSignature elements, creating it when absent.
         */
        public List getPackagePartSignature() {
            // There is no setter, so the list is created on first call and returned live, and
            // changes made through it go straight into the request; with zero items the holder
            // still produces an empty PackagePartsList element.
            if (packagePartSignature == null) {
                packagePartSignature = new ArrayList();
            }
            return this.packagePartSignature;
        }

    }

}
