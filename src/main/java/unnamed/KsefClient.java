/*
 * Calls the KSeF REST API: redeems and refreshes tokens, reads session status and public keys,
 * and opens, feeds and closes online invoice sessions. Each call returns a KsefResponse whose body
 * is parsed on the success status, and whose error body becomes an ExceptionModel otherwise.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcksef.shared.client.fa.schema.Faktura;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.EPublicKeyUsage;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.PublicKeyCertificate;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.SessionStatusModel;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionModel;
import pl.com.galnolix.pcksef.shared.ksef.model.invoice.send.InvoiceSessionOnlineReq;

public class KsefClient {
    /**
     * Shared for request bodies and replies. It has no LocalDateTime adapter, unlike the
     * ErrorUtils builder.
     */
    private static final Gson GSON = new Gson();
    /**
     * May be null; call checks it before logging, and sendInvoice hands it to the XML generator.
     */
    private RequestLogger logger;
    /**
     * Base address that each path is appended to, e.g. base + "/auth/token/redeem".
     */
    private String apiUrl;
    /**
     * Sent as the bearer only by redeemTokens.
     */
    private String token;
    /**
     * Bearer for session status, open, send and close. It must be set before those calls, or they
     * go out without a Bearer header.
     */
    private String accessToken;
    /**
     * Sent as the bearer only by refreshAccessToken.
     */
    private String refreshToken;

    public void setLogger(RequestLogger logger) {
        this.logger = logger;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Public key certificates with a lookup by usage.
     */
    public static class PublicKeyCertificates extends ArrayList<PublicKeyCertificate> {
        /**
         * Returns the first certificate whose usage list contains the usage. It gives null when
         * the list is empty or no certificate matches.
         */
        public PublicKeyCertificate findByUsage(EPublicKeyUsage usage) {
            for (PublicKeyCertificate c : this) {
                if (c.getUsage() != null && c.getUsage().contains(usage)) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * Fills statusCode and responseText on result and returns the body only for statuses below
     * 400. For 400 and above it returns null and tries to read the body as an ExceptionModel, e.g.
     * a 401. A thrown error such as a timeout also returns null, with statusCode 0 and the
     * exception description as responseText.
     */
    private String call(KsefResponse result, String method, String path, String bearer, Object body) {
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(apiUrl + path))
                    .timeout(Duration.ofSeconds(60))
                    .header("Accept", "application/json")
                    .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(GSON.toJson(body), StandardCharsets.UTF_8));
            // Content-Type is added only when there is a JSON body; bodyless calls send an empty
            // request.
            if (body != null) {
                request.header("Content-Type", "application/json");
            }
            if (bearer != null) {
                request.header("Authorization", "Bearer " + bearer);
            }
            // Creates a new HttpClient per call; the 60-second timeout applies to each request
            // separately.
            HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            result.statusCode = response.statusCode();
            // A null body is stored as an empty string, so responseText is never null after a
            // reply.
            result.responseText = response.body() == null ? "" : response.body();
            if (result.statusCode >= 400) {
                ExceptionModel model = (ExceptionModel) ErrorUtils.deserialize(ExceptionModel.class, result.responseText);
                // The model is kept only when it holds a nested exception. Otherwise
                // exceptionModel stays null, and responseText is the only error detail.
                result.exceptionModel = model != null && model.getException() != null ? model : null;
                return null;
            }
            return result.responseText;
        } catch (Exception e) {
            if (logger != null) {
                logger.log(Level.WARNING, "KSeF " + method + " " + path + ": " + ErrorUtils.describe(e), true);
            }
            // Zero marks a failure with no HTTP reply, which no real status uses.
            result.statusCode = 0;
            result.responseText = ErrorUtils.describe(e);
            return null;
        }
    }

    /**
     * sessionModel stays null on any failure, so callers check it or the status code.
     */
    public TokenResponse redeemTokens() {
        TokenResponse result = new TokenResponse();
        String body = call(result, "POST", "/auth/token/redeem", token, null);
        if (body != null) {
            result.sessionModel = GSON.fromJson(body, ContextSessionModel.class);
        }
        return result;
    }

    public RefreshResponse refreshAccessToken() {
        RefreshResponse result = new RefreshResponse();
        String body = call(result, "POST", "/auth/token/refresh", refreshToken, null);
        if (body != null) {
            result.sessionModel = GSON.fromJson(body, ContextSessionModel.class);
        }
        return result;
    }

    /**
     * referenceNumber is recorded only on success, together with the parsed status.
     */
    public SessionStatusResponse getSessionStatus(String referenceNumber) {
        SessionStatusResponse result = new SessionStatusResponse();
        String body = call(result, "GET", "/sessions/" + referenceNumber, accessToken, null);
        if (body != null) {
            result.status = GSON.fromJson(body, SessionStatusModel.class);
            result.referenceNumber = referenceNumber;
        }
        return result;
    }

    /**
     * Sent without a bearer. Any failure gives an empty list, on which findByUsage returns null.
     */
    public PublicKeyCertificates getPublicKeyCertificates(String nip) {
        PublicKeyCertificates certificates = new PublicKeyCertificates();
        String body = call(new KsefResponse(), "GET", "/security/public-key-certificates", null, null);
        if (body != null) {
            List<PublicKeyCertificate> list = GSON.fromJson(body, new TypeToken<List<PublicKeyCertificate>>() { }.getType());
            certificates.addAll(list);
        }
        return certificates;
    }

    /**
     * The request object is serialized by GSON as the JSON body.
     */
    public SessionOpenResponse openOnlineSession(InvoiceSessionOnlineReq request) {
        SessionOpenResponse result = new SessionOpenResponse();
        String body = call(result, "POST", "/sessions/online", accessToken, request);
        if (body != null) {
            result.sessionResponse = GSON.fromJson(body, SessionOpenResponse.Reference.class);
        }
        return result;
    }

    /**
     * Sends the invoice's FA XML encrypted with the session key, with the SHA-256 hashes and
     * sizes of the plain and encrypted forms.
     */
    public SendInvoiceResponse sendInvoice(Faktura invoice, String referenceNumber, EncryptionContext encryption) {
        SendInvoiceResponse result = new SendInvoiceResponse();
        try {
            InvoiceXmlGenerator generator = new InvoiceXmlGenerator(invoice);
            generator.setLogger(logger);
            // No request is sent for an invalid invoice. statusCode stays 0 and responseText joins
            // the generator's errors with "; ".
            if (!generator.isValid()) {
                result.responseText = String.join("; ", generator.getErrors());
                return result;
            }
            // Hashes and sizes use the UTF-8 bytes, so sizes count bytes rather than characters;
            // "ó" adds 2.
            byte[] xml = generator.getXml().getBytes(StandardCharsets.UTF_8);
            // Throws if the context has no key; the catch below turns that into responseText.
            byte[] encrypted = encryption.encrypt(xml);
            JsonObject body = new JsonObject();
            body.addProperty("invoiceHash", sha256(xml));
            body.addProperty("invoiceSize", xml.length);
            body.addProperty("encryptedInvoiceHash", sha256(encrypted));
            body.addProperty("encryptedInvoiceSize", encrypted.length);
            body.addProperty("encryptedInvoiceContent", Base64.getEncoder().encodeToString(encrypted));
            body.addProperty("offlineMode", false);
            String answer = call(result, "POST", "/sessions/online/" + referenceNumber + "/invoices", accessToken, body);
            if (answer != null) {
                result.invoiceResponse = GSON.fromJson(answer, SessionOpenResponse.Reference.class);
                // Set only when KSeF accepted the invoice, from the same plain bytes that were
                // sent.
                result.invoiceHash = sha256(xml);
            }
        } catch (Exception e) {
            // Any exception leaves statusCode at its default of 0, unless call had already set it.
            result.responseText = ErrorUtils.describe(e);
        }
        return result;
    }

    public CloseSessionResponse closeOnlineSession(String referenceNumber) {
        CloseSessionResponse result = new CloseSessionResponse();
        // The reply body is not parsed; callers read only the status code, responseText and
        // exceptionModel.
        call(result, "POST", "/sessions/online/" + referenceNumber + "/close", accessToken, null);
        return result;
    }

    /**
     * A SHA-256 digest is 32 bytes, which encode to 44 Base64 characters.
     */
    private static String sha256(byte[] data) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data));
    }
}
