/*
 * Reuses the content of File50MBHashType unchanged under its own type name in the batch types
 * namespace; it serves as the hash type of each package part.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartFileHashType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/batch/types/2021/10/01/0001")
public class PartFileHashType
    extends File50MBHashType
{


}
