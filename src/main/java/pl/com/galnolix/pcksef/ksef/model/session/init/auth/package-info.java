/**
 * Qualifies every element mapped by this package's classes with the namespace declared here.
 */
@XmlSchema(namespace = "http://ksef.mf.gov.pl/auth/token/2.0", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
