package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.StringWriter;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcksef.server.CertificateModel;
import pl.com.galnolix.pcksef.server.CertificateData;
import pl.com.galnolix.pcksef.server.KeyData;
import pl.com.galnolix.pcksef.server.DbContext;

/**
 * Runs the service as its start class does, against PostgreSQL (database, user and password
 * "pcksef", prepared by .ci/run) and the KSeF stand-in. The subscription date is never stored, so
 * the jobs run in NoviCloud mode, whose header names the same database.
 */
class ServiceTest {
    /**
     * The same database the settings written in start name, so reads here see what the service
     * wrote.
     */
    static final String DB = "jdbc:postgresql://localhost/pcksef?stringtype=unspecified";
    static final int PORT = 16666;
    static final int KSEF_PORT = 18089;
    /**
     * Sent as X-Api-Key on every accepted call; headerChecks shows that another value gets 401.
     */
    static final String KEY = "API_KEY_PLACEHOLDERpcksef";
    static final Gson GSON = new Gson();
    /**
     * Both are set in start and released in stop.
     */
    static Process standIn;
    static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        standIn = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "stubs/KsefStandIn.java", String.valueOf(KSEF_PORT))
                .redirectErrorStream(true).start();
        assertTrue(new String(standIn.getInputStream().readNBytes(20)).startsWith("KSeF stand-in"));
        Path conf = Files.createTempFile("pcksef", ".conf");
        // The production address uses port 1, where nothing listens, so production-mode calls
        // cannot reach any KSeF service.
        Files.writeString(conf, "port: " + PORT + "\ndbHost: localhost\ndbName: pcksef\ndbUser: pcksef\npassword: pcksef\n"
                + "nip: 5260250274\nlabel: pcksef\ntoken: pcksef\n"
                + "HTTP_API_KSeF_Demo: http://localhost:" + KSEF_PORT + "/v2\nHTTP_API_QR_KSeF_Demo: https://qr.localhost\nHTTP_API_KSeF_Production: http://localhost:1/v2\n");
        // Starts the service in this JVM through the same method main uses.
        server = PcKsefServer.start(conf.toString());
        // Clearing after start leaves no stored subscription date, tokens or certificate; part and
        // link rows are removed before the DlugiZasob rows they belong to.
        sql("delete from Konfig", "delete from StanowiskoDlugiZasob", "delete from DlugiZasobCzesc", "delete from DlugiZasob");
    }

    @AfterAll
    static void stop() {
        // stop(0) closes the server without waiting for exchanges in progress.
        server.stop(0);
        standIn.destroy();
    }

    /**
     * Each call opens its own connection and runs the statements in the given order.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "pcksef", "pcksef"); Statement st = c.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    static void konfig(String section, String item, String value) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "pcksef", "pcksef");
             PreparedStatement st = c.prepareStatement("insert into Konfig values (?, ?, 0, ?) on conflict (Sekcja, Pozycja, Indeks) do update set Wartosc = excluded.Wartosc")) {
            st.setString(1, section);
            st.setString(2, item);
            st.setString(3, value);
            st.execute();
        }
    }

    /**
     * Produces a value the service can decrypt only when it uses the same key name.
     */
    static String encode(String text, String key) throws Exception {
        TokenCipher cipher = new TokenCipher();
        cipher.init(key);
        return cipher.encrypt(text);
    }

    static HttpResponse<String> call(String method, String path, Map<String, String> headers, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        headers.forEach(b::header);
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * The NoviCloud header names the same pcksef database, so these calls run in cloud mode;
     * String bodies go out unchanged so malformed JSON can be posted. The HTTP status is added as
     * "http" so assertions can check it beside the reply.
     */
    static JsonObject cloud(String path, Object body) throws Exception {
        HttpResponse<String> r = call("POST", path, Map.of("X-Api-Key", KEY, "Content-Type", "application/json", "NoviCloud", "pcksef"),
                body instanceof String ? (String) body : GSON.toJson(body));
        JsonObject json = GSON.fromJson(r.body(), JsonObject.class);
        json.addProperty("http", r.statusCode());
        return json;
    }

    static String firstExceptionCode(JsonObject reply) {
        // Reads content.exceptions[0].code and throws if any level is missing.
        return reply.getAsJsonObject("content").getAsJsonArray("exceptions").get(0).getAsJsonObject().get("code").getAsString();
    }

    static Map<String, Object> global() {
        // The global owner: type "none" with an empty id.
        return Map.of("type", "none", "id", "");
    }

    @Test
    void testEndpointAnswersAndWarnsOfMissingSubscription() throws Exception {
        // The service answers 200 with code 20000 yet still reports 1002, since no subscription
        // date is stored.
        HttpResponse<String> r = call("GET", "/test", Map.of("X-Api-Key", KEY), null);
        assertEquals(200, r.statusCode());
        JsonObject json = GSON.fromJson(r.body(), JsonObject.class);
        assertEquals(20000, json.get("code").getAsInt());
        assertEquals("1002", firstExceptionCode(json));
    }

    @Test
    void headerChecks() throws Exception {
        assertEquals(401, call("GET", "/test", Map.of("X-Api-Key", "API_KEY_PLACEHOLDER"), null).statusCode());
        // Also rejecting "application/JSON" shows the content type is compared case-sensitively.
        assertEquals(415, call("POST", "/redeemToken", Map.of("X-Api-Key", KEY, "Content-Type", "text/plain"), "{}").statusCode());
        assertEquals(415, call("POST", "/redeemToken", Map.of("X-Api-Key", KEY, "Content-Type", "application/JSON"), "{}").statusCode());
        // A NoviCloud header naming a database that does not exist fails with 500 and code 1001.
        HttpResponse<String> cloud = call("GET", "/test", Map.of("X-Api-Key", KEY, "NoviCloud", "no_such_db"), null);
        assertEquals(500, cloud.statusCode());
        assertEquals("1001", firstExceptionCode(GSON.fromJson(cloud.body(), JsonObject.class)));
        // Demo mode reaches the stand-in, which answers with its error model; production mode
        // goes to the production address, set to a closed port here.
        JsonObject demo = cloud("/sessionStatus", Map.of("sessionToken", "x", "referenceNumber", "y"));
        assertEquals(40003, demo.get("code").getAsInt());
        assertNotNull(demo.getAsJsonObject("content").get("ksefContent"));
        // Ksef-Demo false switches to the production address; with no answer from port 1 the reply
        // has no ksefContent.
        HttpResponse<String> production = call("POST", "/sessionStatus", Map.of("X-Api-Key", KEY, "Content-Type", "application/json",
                "NoviCloud", "pcksef", "Ksef-Demo", "false"), GSON.toJson(Map.of("sessionToken", "x", "referenceNumber", "y")));
        JsonObject prod = GSON.fromJson(production.body(), JsonObject.class);
        assertEquals(40003, prod.get("code").getAsInt());
        assertEquals(null, prod.getAsJsonObject("content").get("ksefContent"));
    }

    @Test
    void subscriptionBlocksEveryEndpointButTest() throws Exception {
        // Without the NoviCloud header the call runs in local mode, where the missing subscription
        // gives 403 with 1002.
        HttpResponse<String> r = call("POST", "/redeemToken", Map.of("X-Api-Key", KEY, "Content-Type", "application/json"),
                GSON.toJson(Map.of("sessionToken", "t", "authToken", global())));
        assertEquals(403, r.statusCode());
        assertEquals("1002", firstExceptionCode(GSON.fromJson(r.body(), JsonObject.class)));
    }

    @Test
    void redeemRefreshStatusAndSendInvoices() throws Exception {
        // redeem: tokens are returned and stored encrypted
        JsonObject redeem = cloud("/redeemToken", Map.of("sessionToken", "auth-token-1", "authToken", global(), "tokensGeneratedBy", "0"));
        assertEquals(200, redeem.get("http").getAsInt(), redeem.toString());
        assertEquals("true", redeem.getAsJsonObject("content").get("accessTokensSaved").getAsString());
        String access = redeem.getAsJsonObject("content").getAsJsonObject("ksefContent").getAsJsonObject("tokens")
                .getAsJsonObject("accessToken").get("token").getAsString();
        DbContext db = new DbContext(null);
        // The access token is stored encrypted in section AuthKSeFToken and decrypts to the token
        // returned in the reply.
        assertEquals(access, DbContext.decryptToken(read("AuthKSeFToken", "AccessToken")));

        // the same authentication token cannot be redeemed twice
        JsonObject again = cloud("/redeemToken", Map.of("sessionToken", "auth-token-1", "authToken", global()));
        assertEquals(400, again.get("http").getAsInt());
        assertEquals("21301", firstExceptionCode(again));

        // refresh: a new access token is stored
        JsonObject refresh = cloud("/refreshToken", Map.of("authToken", global()));
        assertEquals(200, refresh.get("http").getAsInt(), refresh.toString());
        String refreshed = DbContext.decryptToken(read("AuthKSeFToken", "AccessToken"));
        assertTrue(!refreshed.isEmpty() && !refreshed.equals(access));

        // send: the global KSeF token and offline certificate are stored for the owner
        konfig("KSeFKonfig", "Token", encode("ksef-token", "KodPCMTokenKsef"));
        // Password "secret" matches the one that encrypts the key, so the service can use the
        // certificate.
        X509Certificate cert = storeOfflineCertificate("secret");
        JsonObject sent = cloud("/sendInvoices", sendBody(2));
        assertEquals(200, sent.get("http").getAsInt(), sent.toString());
        JsonArray elements = sent.getAsJsonObject("content").getAsJsonArray("invoiceElements");
        assertEquals(2, elements.size());
        JsonObject first = elements.get(0).getAsJsonObject();
        assertEquals("inv-0", first.get("id").getAsString());
        // The link carries the seller's NIP and the issue date P_1 reordered: 2026-12-24 becomes
        // 24-12-2026.
        assertTrue(first.get("link").getAsString().contains("/client-app/invoice/5260250274/24-12-2026/"));
        String vendorLink = first.get("vendorLink").getAsString();
        String[] parts = vendorLink.split("/");
        String signed = vendorLink.substring("https://".length(), vendorLink.lastIndexOf('/'));
        Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format");
        verifier.initVerify(cert.getPublicKey());
        verifier.update(signed.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getUrlDecoder().decode(parts[parts.length - 1])));

        // status of the closed session
        String ref = sent.getAsJsonObject("content").get("referenceNumber").getAsString();
        // The refreshed access token serves as session token for the status call.
        JsonObject status = cloud("/sessionStatus", Map.of("sessionToken", refreshed, "referenceNumber", ref));
        assertEquals(200, status.get("http").getAsInt(), status.toString());
        // Both invoices sent above must count as successful.
        assertEquals(2, status.getAsJsonObject("content").getAsJsonObject("ksefContent").getAsJsonObject("sessionStatus")
                .get("successfulInvoiceCount").getAsInt());

        // without a key password the certificate is not taken and each invoice reports the link error
        sql("delete from DlugiZasobCzesc", "delete from StanowiskoDlugiZasob", "delete from DlugiZasob");
        // An empty password cannot unlock the key, which is always encrypted with "secret", so
        // each invoice gets an empty vendorLink and error 1010.
        storeOfflineCertificate("");
        JsonObject noLink = cloud("/sendInvoices", sendBody(1));
        JsonObject invoice = noLink.getAsJsonObject("content").getAsJsonArray("invoiceElements").get(0).getAsJsonObject();
        assertEquals("", invoice.get("vendorLink").getAsString());
        assertEquals(1010, invoice.getAsJsonObject("exception").getAsJsonArray("exceptionDetailList").get(0).getAsJsonObject()
                .get("exceptionCode").getAsInt());
    }

    @Test
    void requestValidation() throws Exception {
        // A request with 26 invoices is refused with 1009.
        assertEquals("1009", firstExceptionCode(cloud("/sendInvoices", sendBody(26))));
        // With no authToken and an empty invoice list, 1008 comes first and 1003 second.
        JsonObject noToken = cloud("/sendInvoices", Map.of("invoices", new Object[0]));
        assertEquals("1008", firstExceptionCode(noToken));
        assertEquals("1003", noToken.getAsJsonObject("content").getAsJsonArray("exceptions").get(1).getAsJsonObject().get("code").getAsString());
        // A body that is not JSON gets 400.
        JsonObject broken = cloud("/sessionStatus", "{not json");
        assertEquals(400, broken.get("http").getAsInt());
        // An empty sessionToken and a missing referenceNumber give two exceptions.
        JsonObject status = cloud("/sessionStatus", Map.of("sessionToken", ""));
        assertEquals(2, status.getAsJsonObject("content").getAsJsonArray("exceptions").size());
    }

    @Test
    void storedTokenRules() throws Exception {
        // no stored KSeF token for any owner: no auth context, new tokens needed
        sql("delete from Konfig where Sekcja = 'KSeFKonfig'");
        JsonObject noContext = cloud("/sendInvoices", sendBody(1));
        assertEquals("1004", firstExceptionCode(noContext));
        assertEquals("true", noContext.getAsJsonObject("content").get("generateNewAccessToken").getAsString());

        // an expired refresh token is not sent to KSeF
        konfig("AuthKSeFToken_SKLEP_5", "RefreshTokenValidUntil", "2020-01-01T00:00:00Z");
        JsonObject expired = cloud("/refreshToken", Map.of("authToken", Map.of("type", "shop", "id", "5")));
        assertEquals(400, expired.get("http").getAsInt());
        assertEquals("true", expired.getAsJsonObject("content").get("generateNewAccessToken").getAsString());
    }

    static String read(String section, String item) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "pcksef", "pcksef");
             PreparedStatement st = c.prepareStatement("select Wartosc from Konfig where Sekcja = ? and Pozycja = ?")) {
            st.setString(1, section);
            st.setString(2, item);
            var rs = st.executeQuery();
            // Returns "" when no row matches, so a missing value fails later asserts rather than
            // throwing here.
            return rs.next() ? rs.getString(1) : "";
        }
    }

    static Map<String, Object> sendBody(int count) {
        // A minimal FA (3) invoice whose NIP and P_1 date feed the link checked above.
        String xml = "<Faktura xmlns=\"http://crd.gov.pl/wzor/2025/06/25/13775/\"><Naglowek>"
                + "<KodFormularza kodSystemowy=\"FA (3)\" wersjaSchemy=\"1-0E\">FA</KodFormularza><WariantFormularza>3</WariantFormularza></Naglowek>"
                + "<Podmiot1><DaneIdentyfikacyjne><NIP>5260250274</NIP><Nazwa>Sklep</Nazwa></DaneIdentyfikacyjne></Podmiot1>"
                + "<Fa><KodWaluty>PLN</KodWaluty><P_1>2026-12-24</P_1><P_2>FV/1</P_2></Fa></Faktura>";
        Object[] invoices = new Object[count];
        for (int i = 0; i < count; i++) {
            // Every invoice uses the same XML; the ids run inv-0, inv-1 and so on.
            invoices[i] = Map.of("id", "inv-" + i, "faktura", xml);
        }
        return Map.of("authToken", global(), "invoices", invoices);
    }

    /**
     * Stores a global offline certificate (EC P-256) with its encrypted key, as the loader reads it.
     */
    static X509Certificate storeOfflineCertificate(String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // A 256-bit EC key, as the P1363 ECDSA check in the send test expects.
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        // Issuer and subject are the same name, so the certificate is self-signed, with serial 10,
        // valid from now for one day.
        X500Name name = new X500Name("CN=Sklep, 2.5.4.97=VATPL-5260250274");
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate())));
        StringWriter certPem = new StringWriter();
        StringWriter keyPem = new StringWriter();
        try (JcaPEMWriter w = new JcaPEMWriter(certPem)) {
            w.writeObject(cert);
        }
        try (JcaPEMWriter w = new JcaPEMWriter(keyPem)) {
            // The key is always encrypted with "secret"; the password argument is only stored in
            // the model, so any other value fails to unlock it.
            w.writeObject(new JcaPKCS8Generator(pair.getPrivate(), new JceOpenSSLPKCS8EncryptorBuilder(JcaPKCS8Generator.AES_256_CBC)
                    .setProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider()).setPassword("secret".toCharArray()).build()));
        }
        CertificateData data = new CertificateData();
        data.setNazwa("offline");
        data.setStr(certPem.toString());
        KeyData key = new KeyData();
        key.setStr(keyPem.toString());
        CertificateModel model = new CertificateModel();
        model.setCrt(data);
        model.setKey(key);
        model.setPass(password);
        // The model's JSON is encrypted under the name the service decrypts certificates with.
        String content = encode(GSON.toJson(model), "KodPCMCertyfikatKSeF");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        // The validity period runs from one day before now to one day after, each end as
        // yyyyMMddHHmmss, joined by ";".
        String period = LocalDateTime.now().minusDays(1).format(f) + ";" + LocalDateTime.now().plusDays(1).format(f);
        sql("insert into DlugiZasob values (1, '" + period + "', 'OFFL', 'KSEFCRT', 'TXT', 1)",
                "insert into DlugiZasobCzesc values (1, 1, '" + content.substring(0, 10) + "'), (1, 2, '" + content.substring(10) + "')",
                "insert into StanowiskoDlugiZasob values (1, 0, 1, '')");
        return cert;
    }
}
