/*
 * Reuses the content of FileUnlimitedHashType unchanged under its own type name in the batch types
 * namespace, adding no fields.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackageFileHashType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001")
public class PackageFileHashType
    extends FileUnlimitedHashType
{


}
