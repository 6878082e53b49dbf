/**
 * Gives the package a default namespace and qualifies all its elements, including those of types
 * that name no namespace.
 */
@XmlSchema(namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/types/2021/10/01/0001", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
