/*
 * Adds nothing to SubjectIdentifierToType and serves as a separate xsi:type name in the package
 * default namespace, registered through ObjectFactory.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectIdentifierToCompanyType")
public class SubjectIdentifierToCompanyType
    extends SubjectIdentifierToType
{


}
