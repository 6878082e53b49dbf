/*
 * Sends a batch of invoices to KSeF in one interactive online session and reports a result for
 * each invoice. The JSON body is parsed into sendRequest and then checked: the invoice list must
 * be non-empty and hold at most 25 items, and the auth token must be valid. finishRequest then
 * gets the service's public key for symmetric-key encryption and opens an encrypted session using
 * the first invoice's form code. It sends each invoice in order and closes the session. For each
 * accepted invoice it builds a verification link and a signed vendor link from an offline
 * certificate, and lastError carries any link failure back to the loop. The outcome is left in the
 * response field.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.InvalidNameException;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;

import pl.com.galnolix.pcksef.server.CertificateModel;
import pl.com.galnolix.pcksef.server.CertificateSubject;
import pl.com.galnolix.pcksef.server.CertificateUtils;
import pl.com.galnolix.pcksef.server.SignatureUtils;
import pl.com.galnolix.pcksef.shared.client.fa.schema.Faktura;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageSendInvoices;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.EPublicKeyUsage;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.PublicKeyCertificate;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionDetail;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionModel;
import pl.com.galnolix.pcksef.shared.ksef.model.invoice.send.InvoiceSessionOnlineReq;
import pl.com.galnolix.pcksef.shared.server.ExceptionMsgCode;
import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessageInvoice;

/**
 * Keeps the parsed request, the reply and the last link error in instance fields that the
 * overridden hooks read and write in turn.
 */
public class SendInvoicesEndpoint extends BaseKsefHandler {
    /**
     * Reply handed back by unsupportedEndpointResponse. It is set by validation, by the error
     * paths of finishRequest or by sendSuccessResponse.
     */
    ResponseMessage response;
    RequestMessageSendInvoices sendRequest;
    /**
     * Text of the latest vendor-link failure. It is cleared before each invoice so that a message
     * from one invoice is never attached to the next.
     */
    private String lastError;

    public SendInvoicesEndpoint() {
        logSource = "Endpoint: sendInvoices";
    }

    @Override
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange ex) {
        // Both fields are cleared first so a body or reply left from an earlier exchange on this
        // instance is not returned.
        sendRequest = null;
        response = null;

        logMessage(Level.INFO, "Przyjecie zapytania do przetworzenia", logSource);

        // Only a request method equal to getSessionId() goes through handlePost; any other method
        // gets the standard bad-method reply.
        if (getSessionId().equals(ex.getRequestMethod())) {
            handlePost(ex);
        } else {
            response = badMethodResponse(ex);
        }

        // Whatever set response during handlePost decides the reply; if nothing set it, null is
        // returned.
        return response;
    }

    @Override
    protected void processBody(String bodyTxt) {
        // Registers InvoiceListFactory as the adapter for ArrayList-typed fields, so the invoices
        // list is built by that factory during parsing.
        sendRequest = (RequestMessageSendInvoices) ErrorUtils.fromJsonWithAdapter(RequestMessageSendInvoices.class, bodyTxt, ArrayList.class, new InvoiceListFactory());
    }

    @Override
    protected boolean hasPostProcessing() {
        logMessage(Level.INFO, "Sprawdzenie danych przeslanych w body", logSource);

        // A non-null result means the body itself failed validation. The shared errorMessage is
        // added and the other checks are skipped, since sendRequest may not be usable.
        response = validateBody(sendRequest);
        if (response != null) {
            response = addException(response, "", errorMessage, null);
            return false;
        }

        // At most one list error is added: a missing or empty list first, otherwise the size cap.
        // Example: 25 invoices pass, while 26 get INVOICES_LIST_NUMBER_EXCEEDED.
        if ((sendRequest.getInvoices() == null) || (sendRequest.getInvoices().size() == 0)) {
            response = addValidationError(response,
                    ExceptionMsgCode.expMsgCode_INVOICES_LIST_EMPTY.getCode(),
                    "Wartość dla pola \"invoices\" nie została podana.");
        } else
            if (sendRequest.getInvoices().size() > 25) {
            response = addValidationError(response,
                    ExceptionMsgCode.expMsgCode_INVOICES_LIST_NUMBER_EXCEEDED.getCode(),
                    "Limit grupowej wysyłki został osiągnięty. Możesz wysłać maksymalnie 25 elementów.");
        }

                // Dostep do serwisu dla daego tokenu do logowania
       response = checkAuthToken(sendRequest.getAuthToken(), response);

       // The access token is refreshed only when every earlier check passed, so a request with
       // field or token errors makes no refresh call.
       if (response == null)
         response = refreshAccessToken(response, sendRequest.getAuthToken());

        logMessage(Level.INFO, "Zakonczenie sprawdzenia przeslanych danych w body", logSource);

        // A true result means none of the checks above built an error reply.
        if (response != null)
            return false;
        else
            return true;
    }

    @Override
    protected void finishRequest() {
        // Collects session-level error text. A failure to open or to close the session adds one
        // sentence.
        StringBuilder errorLog = new StringBuilder();
        StringBuilder link = new StringBuilder();
        KsefResponse openSessionResponse = null;
        SendInvoiceResponse sendResponse = null;
        CloseSessionResponse closeSessionReponse = null;
        KsefResponse failedResponse;
        ArrayList<ResponseMessageInvoice> invoiceElements = null;
        String ksefMsg;
        // Default code for failures. It is replaced by the close-session code only when the
        // session opened but could not be closed.
        ServerError errorCode = ServerError.errServer_SEND_INVOICES_EXCEPTION;
        String sessionRef = "";
        lastError = "";

        String vendorLink = "";

        invoiceElements = new ArrayList<ResponseMessageInvoice>();

        logMessage(Level.INFO, "Rozpoczecie procesu przeslania grupy faktur do serwisu KSeF", logSource);

        // NIP stays empty when there is no server context and is passed to the public-key lookup
        // as it is.
        String nip = "";
        if (getServerContext() != null)
            nip = getServerContext().getNip();

        KsefClient client = new KsefClient();
        client.setLogger(getLogger());

        // The client uses the endpoint's API URL and the access token obtained during validation.
        client.setApiUrl(this.getCurrentApiUrl());
        client.setAccessToken(this.getAccessToken());

        // Of the service's public-key certificates, only the one marked for symmetric-key
        // encryption is used, and it is given to the encryption context.
        PublicKeyCertificate publicKey = client.getPublicKeyCertificates(nip).findByUsage(EPublicKeyUsage.Symmetric_Key_Encryption);

        EncryptionContext encContext = EncryptionContext.create();
        encContext.setPublicKey(publicKey);
        // Without a ready encryption context no session is opened and nothing is sent, so the
        // reply has no reference number and no invoice entries.
        if (!encContext.isReady()) {
            response = ksefErrorResponse(null,
                    "Błąd utworzenia tokenu szyfrującego faktury",
                    errorCode,
                    "Faktury nie zostały przesłane do serwisu KSeF");
            return;
        }

        logMessage(Level.INFO, "Rozpoczecie procesu otwarcia sesji dla grupy faktur", logSource);

        // Issue dates in the verification link use a two-digit day, a two-digit month and a
        // four-digit year, separated by hyphens.
        var fmt = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        var invoices = sendRequest.getInvoices();
        // The session form code (schema version, system code and value) comes from the first
        // invoice alone, and the whole batch is sent under it.
        Faktura faktura = invoices.get(0).getFaktura();

        InvoiceSessionOnlineReq openSessionRequest = new InvoiceSessionOnlineReq();
        openSessionRequest.getFormCode().setSchemaVersion(faktura.getNaglowek().getKodFormularza().getWersjaSchemy());
        openSessionRequest.getFormCode().setSystemCode(faktura.getNaglowek().getKodFormularza().getKodSystemowy());
        openSessionRequest.getFormCode().setValue(faktura.getNaglowek().getKodFormularza().getValue().value());
        // The encrypted symmetric key and the IV go with the open request, and the same encContext
        // is passed to every sendInvoice call in this session.
        openSessionRequest.getEncryption().setEncryptedSymmetricKey(encContext.getEncryptedSymmetricKey());
        openSessionRequest.getEncryption().setInitializationVector(encContext.getInitializationVector());

        openSessionResponse = client.openOnlineSession(openSessionRequest);
        // Only HTTP 201 Created counts as an opened session. Any other status skips sending and
        // leads to an error reply with the open response as the cause.
        if (openSessionResponse.getStatusCode() == HttpStatusCode.rscPcKSeF_HTTP_CREATED.getCode()) {
            sessionRef = ((SessionOpenResponse)openSessionResponse).getSessionResponse().getReferenceNumber();

            // Invoices are sent one at a time in list order. A rejected invoice is recorded and
            // the loop goes on, so one failure does not stop the batch.
            for (int idx = 0; idx < invoices.size(); idx++) {
                String invoiceId = invoices.get(idx).getId();
                Faktura invoice = invoices.get(idx).getFaktura();
                lastError = "";

                sendResponse = client.sendInvoice(invoice, sessionRef, encContext);

                int sendResponseCode = sendResponse.getStatusCode();

                logMessage(Level.INFO, "[" + sendResponseCode + "] Kod odpowiedzi na przeslanie faktury do KSeF.", logSource);

                // Only 202 Accepted counts as sent, and the entry then gets the KSeF reference
                // number and both links.
                if (sendResponseCode == HttpStatusCode.rscPcKSeF_HTTP_ACCEPTED.getCode()) {
                    logMessage(Level.INFO, "Faktura została przesłana do KSeF.", logSource);

                    String invoiceElRefNum = ((SendInvoiceResponse) sendResponse).getInvoiceResponse().getReferenceNumber();
                    // Example of the conversion below: a hash ending in "a+b/c=" becomes "a-b_c".
                    String invoiceElHash = ((SendInvoiceResponse) sendResponse).getInvoiceHash();
                    // zamiana Base64 na Base64URL bez znaków dopełnienia
                    invoiceElHash = invoiceElHash.replace("+", "-").replace("/", "_").replace("=", "");

                    // The seller NIP and the issue date P_1 are read from the invoice itself, not
                    // from the request context.
                    String invoiceElNip = invoice.getPodmiot1().getDaneIdentyfikacyjne().getNIP();
                    var p1date = invoice.getFa().getP_1().toGregorianCalendar().toZonedDateTime().toLocalDate();
                    String p1Date = p1date.format(fmt);

                    // The builder is reused across invoices, so it is emptied first. The result is
                    // the API URL, then /client-app/invoice/, the NIP, the date and the hash,
                    // separated by slashes.
                    link.setLength(0);
                    link.append(this.getCurrentApiUrl())
                            .append("/client-app/invoice/")
                            .append(invoiceElNip)
                            .append("/")
                            .append(p1Date)
                            .append("/")
                            .append(invoiceElHash);

                    // buildVendorLink returns an empty string on failure and may set lastError.
                    // The invoice is still reported as sent.
                    vendorLink = buildVendorLink(invoiceElHash, invoiceElNip);

                    pl.com.galnolix.pcksef.shared.ksef.model.error.Exception invErrors = null;
                    // A vendor-link failure becomes an ExceptionDetail with code
                    // INVOICE_VENDOR_LINK_ERROR on this invoice's entry. The reference number and
                    // verification link are still returned with it.
                    if ((lastError != null) && (!lastError.isEmpty())) {

                        invErrors = new pl.com.galnolix.pcksef.shared.ksef.model.error.Exception();

                        ExceptionDetail exDetail = new ExceptionDetail();
                        exDetail.setExceptionDescription("Błąd tworzenia linku wystawcy");

                        ArrayList<String> details = new ArrayList<>(List.of(lastError));
                        exDetail.setDetails(details);

                        exDetail.setExceptionCode(ExceptionMsgCode.expMsgCode_INVOICE_VENDOR_LINK_ERROR.getCodeAsInteger());

                        invErrors.getExceptionDetailList().add(exDetail);
                    }

                    invoiceElements.add(new ResponseMessageInvoice(invoiceId
                            ,invoiceElRefNum
                            ,link.toString()
                            ,vendorLink
                            ,invErrors));
                } else {
                    logMessage(Level.INFO, "Faktura nie została przesłana do KSeF.", logSource);

                    // The reference number stays empty unless the service returned an invoice
                    // response. The entry carries the service's exception and no links.
                    String invoiceElRefNum = "";

                    if (sendResponse.getInvoiceResponse() != null)
                        invoiceElRefNum = ((SendInvoiceResponse) sendResponse).getInvoiceResponse().getReferenceNumber();

                    invoiceElements.add(new ResponseMessageInvoice(invoiceId
                            ,invoiceElRefNum
                            ,""
                            ,""
                            ,sendResponse.getExceptionModel().getException()));
                }
                // A 100 ms pause follows each invoice, whether it was accepted or rejected.
                sleepMillis(100);
            }

            // A longer pause comes after the last invoice, before the session is closed.
            sleepMillis(500);

            closeSessionReponse = client.closeOnlineSession(sessionRef);
            // Only 204 No Content counts as closed. In that case the success reply is built and
            // the method ends.
            if (closeSessionReponse.getStatusCode() == HttpStatusCode.rscPcKSeF_HTTP_NO_CONTENT.getCode()) {
                sendSuccessResponse(sessionRef, invoiceElements);
                return;
            } else {
                // When closing fails, the per-invoice results and the session reference are still
                // put into the error reply further down.
                errorCode = ServerError.errServer_SEND_INVOICES_EXCEPTION_CLOSE_SESSION;
                failedResponse = closeSessionReponse;
                if (errorLog.length() > 0)
                    errorLog.append(" ");
                errorLog.append("Błąd zamknięcia sesji interaktywnej do przesłania grupy faktur. UPO nie zostanie utworzone.");
            }
        } else {
            failedResponse = openSessionResponse;
            errorLog.append("Sesja interaktywna do przesłania grupy faktur nie została otwarta");
        }

        ExceptionModel exceptionModel = null;
        ksefMsg = "Błąd przetworzenia odpowiedzi na przesłanie faktur do KSeF.";
        // The cause's exception model is preferred. When one exists, ksefMsg is blanked so that
        // only the model, not the raw response text, is passed on.
        if (failedResponse != null){
            exceptionModel = failedResponse.getExceptionModel();
            ksefMsg = failedResponse.getResponseText();
            if (exceptionModel != null)
                ksefMsg = "";
        }

        response = ksefErrorResponse(exceptionModel, ksefMsg, errorCode, errorLog.toString());

        // The session reference is set only when the session was opened, which here means closing
        // it failed.
        if (!sessionRef.isEmpty())
            response.getContent().setReferenceNumber(sessionRef);

        if (invoiceElements.size() > 0)
            response.getContent().setInvoiceElements(invoiceElements);

        // For the log only: an empty message is replaced by the text of the exception model.
        if (ksefMsg.isEmpty())
            ksefMsg = failedResponse.getExceptionModel().toString();

        logMessage(Level.WARNING, "Blad akceptacji faktury w serwisie KSeF", logSource);
        logMessage(Level.WARNING, ksefMsg, logSource);
}

/**
 * Success reply holding the session reference and one entry per invoice, whether that invoice was
 * accepted or rejected.
 */
private void sendSuccessResponse(String sessionRef, ArrayList<ResponseMessageInvoice> invoiceElements) {
    logMessage(Level.INFO, "Tworzenie odpowiedzi na przeslana grupe faktur do serwisu KSeF", logSource);

    response = errorResponseWithContent(null,
        ServerError.errServer_SEND_INVOICES_OK,
        "Faktury zostały zaakceptowane w serwisie KSeF");

    response.getContent().setReferenceNumber(sessionRef);
    response.getContent().setInvoiceElements(invoiceElements);
}

    /**
     * Pauses the sending thread. An interruption is logged and the wait just ends early.
     */
    private void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e1) {
            logMessage(Level.WARNING, "Błąd wstrzymania wątku wysyłania faktury.", logSource);
        }
    }
    /**
     * Returns the signed vendor link, or an empty string when the offline certificate, its
     * certificate text, its key text or its key password is missing, or when building the link
     * fails.
     */
    private String buildVendorLink(String invoiceElHash, String nip) {
        // Converts the hash to Base64URL without padding. A hash that is already converted comes
        // out unchanged.
        String pathParam = invoiceElHash.replace("+", "-")
                .replace("/", "_")
                .replace("=", "");

        String result = "";

        // The certificate is chosen by a name derived from the auth token. When none is found,
        // findOfflineCertificate records the reason in lastError.
        CertificateModel certToUse = findOfflineCertificate(this.getAuthToken());
        if (certToUse == null){
            logMessage(Level.WARNING, "Nie udało się wczytać certyfikatu offline potrzebnego do utworzenia linku wystawcy dla faktury w trybie online.", logSource);
            return result;
        }

        // Certificate text, key text and password must all be present before loading, since
        // buildOfflineLink uses each of them.
        if ((certToUse.getCrt() == null) || (certToUse.getCrt().getStr() == null) || certToUse.getCrt().getStr().isEmpty()){
            lastError = "Nie udało się wczytać danych certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.";
            logMessage(Level.WARNING, "Nie udało się wczytać danych certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.", logSource);
            return result;
        }

        if ((certToUse.getKey() == null) || (certToUse.getKey().getStr() == null) || certToUse.getKey().getStr().isEmpty()){
            lastError = "Nie udało się wczytać danych certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.";
            logMessage(Level.WARNING, "Nie udało się wczytać danych klucza dla certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.", logSource);
            return result;
        }

        if ((certToUse.getPass() == null) || certToUse.getPass().isEmpty()){
            lastError = "Nie udało się wczytać danych certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.";
            logMessage(Level.WARNING, "Nie udało się wczytać hasła dla klucza do certyfikatu offline potrzebnego do wysyłki faktury w trybie offline.", logSource);
            return result;
        }

        result = buildOfflineLink(certToUse, pathParam, nip);
        if (!CertificateUtils.isNotEmpty(result)) {
            logMessage(Level.WARNING, "Wystąpił błąd w trakcie tworzenia linku wystawcy dla faktury w trybie online.", logSource);
            return "";
        }
        return result;
    }

    /**
     * Looks up the offline certificate in the auth context's certificate map. There are three
     * failure cases: no context, no certificates, or no entry under the derived name. Each sets
     * its own lastError and returns null.
     */
    private CertificateModel findOfflineCertificate(RequestMessageAuthToken requestMessageAuthToken) {
        CertificateModel result = null;

        if (this.getAuthContext() == null) {
            lastError = "Brak wskazania użytej autoryzacji do połączenia z KSeF.";
            return null;
        }

        Map<String, CertificateModel> certificates = this.getAuthContext().getCertificates();
        if ((certificates == null) || certificates.isEmpty()) {
            lastError = "Brak wskazanego certyfikatu niezbędnego do utworzenia wymaganego linku wystawcy dla faktury w trybie online.";
            return null;
        }

        // The map key is derived from the auth token with the flag set to true, and the lookup is
        // an exact match on that key.
        String certName = CertificateUtils.getCertificateKey(requestMessageAuthToken, true);

        result = certificates.get(certName);
        if (result == null){
            lastError = "Brak wskazanego certyfikatu offline niezbędnego do utworzenia wymaganego linku wystawcy dla faktury w trybie online.";
            return null;
        }
        return result;
    }

    /**
     * Builds the vendor link from a context identifier, the seller NIP, the certificate's serial
     * number and the hash. It signs the path with the certificate's EC private key.
     */
    private String buildOfflineLink(CertificateModel cert, String pathParam, String vendorNip) {
        String result = "";

        StringBuilder qrPath = new StringBuilder();
        StringBuilder vendorUrl = new StringBuilder();

        try {
            char[] pwd = cert.getPass().toCharArray();
            X509Certificate certificate = CertificateUtils.loadCertificate(cert.getCrt().getStr());
            PrivateKey privateKey = CertificateUtils.loadPrivateKey(cert.getKey().getStr(), pwd);

            // A null certificate or key stops link building with lastError set, rather than
            // failing later during signing.
            if ((certificate == null) || (privateKey == null)) {
                lastError = "Wystąpił błąd ładowania certyfikatu w trakcie tworzenia linku dla faktury w trybie online.";
                return result;
            }

            ECPrivateKeyParameters keyParameters = SignatureUtils.toKeyParameters(privateKey);
            CertificateSubject certBits = CertificateUtils.readSubject(certificate);
            String serialNumber = CertificateUtils.getSerialNumber(certificate);
            String contextIdentifierType = "Nip";
            String contextIdentifierValue = vendorNip;

            // The context identifier defaults to the seller NIP. It is replaced by the certificate
            // subject's identifier when the subject has one, and the type stays Nip in both cases.
            if (certBits.hasIdentifier())
                contextIdentifierValue = certBits.getIdentifier();

            qrPath.append(this.getCurrentQrApiUrl().replaceAll("https://", ""))
                    .append("/certificate/")
                    .append(contextIdentifierType)
                    .append("/")
                    .append(contextIdentifierValue)
                    .append("/")
                    .append(vendorNip)
                    .append("/")
                    .append(serialNumber)
                    .append("/")
                    .append(pathParam);

            String signature = SignatureUtils.sign(qrPath.toString(), keyParameters);

            vendorUrl.append(this.getCurrentQrApiUrl())
                    .append("/certificate/")
                    .append(contextIdentifierType)
                    .append("/")
                    .append(contextIdentifierValue)
                    .append("/")
                    .append(vendorNip)
                    .append("/")
                    .append(serialNumber)
                    .append("/")
                    .append(pathParam)
                    .append("/")
                    .append(signature);

            logMessage(Level.INFO, "Link wystawcy offline: " + vendorUrl, logSource);

            result = vendorUrl.toString();
        } catch (CertificateException | InvalidNameException e1) {
            logMessage(Level.WARNING, ErrorUtils.getStackTrace(e1), logSource);
            lastError = "Wystąpił błąd w trakcie tworzenia linku wystawcy dla faktury w trybie online. " + e1.getMessage();
            result = "";
        } catch (Exception e1) {
            logMessage(Level.WARNING, ErrorUtils.getStackTrace(e1), logSource);
            lastError = "Wystąpił błąd w trakcie tworzenia linku wystawcy dla faktury w trybie online. " + e1.getMessage();
            result = "";
        }

        return result;
    }



}
