/*
 * Stand-in for the KSeF API (an outside server), for tests and local tries. Run:
 *   java -cp "target/lib/*" stubs/KsefStandIn.java PORT
 * Serves under /v2 the calls the service makes: token redeem and refresh, public key certificates,
 * online session open, invoice send (decrypted and checked against its hash), close and status.
 * Every answer is computed from the request and the state kept here.
 */
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.MGF1ParameterSpec;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Imitates the KSeF flow with all state in static concurrent collections, so it lasts only as long
 * as the process. main must build the RSA key pair and its one-day self-signed certificate before
 * the server starts, because handle reads both. handle strips the /v2 prefix, takes any Bearer
 * token and routes by path. Redeem accepts each token once and issues an access token and a
 * refresh token. Every call after the certificate route needs a known access token. Opening a
 * session stores the RSA-OAEP-unwrapped AES key and IV, and each send decrypts with them and
 * compares the Base64 SHA-256 hash. Any thrown exception becomes a 400 with code 21000.
 */
public class KsefStandIn {
    static final Gson GSON = new Gson();
    static KeyPair rsa;
    static String certificate;
    static final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();

    static class Session {
        byte[] key;
        byte[] iv;
        boolean open = true;
        int sent;
        int failed;
    }

    public static void main(String[] args) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        X500Name name = new X500Name("CN=KSeF stand-in");
        certificate = Base64.getEncoder().encodeToString(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), name, rsa.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(rsa.getPrivate())).getEncoded());

        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/v2/", KsefStandIn::handle);
        server.start();
        System.out.println("KSeF stand-in on port " + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(3);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        try {
            if (path.equals("/auth/token/redeem")) {
                if (bearer.isEmpty() || !redeemed.add(bearer)) {
                    error(ex, 400, 21301, "Token uwierzytelniania nieprawidłowy lub już wykorzystany");
                    return;
                }
                String refresh = UUID.randomUUID().toString();
                refreshTokens.put(refresh, OffsetDateTime.now().plusDays(7).toString());
                JsonObject out = new JsonObject();
                out.add("accessToken", newAccessToken());
                out.add("refreshToken", token(refresh, refreshTokens.get(refresh)));
                send(ex, 200, out.toString());
            } else if (path.equals("/auth/token/refresh")) {
                if (!refreshTokens.containsKey(bearer)) {
                    error(ex, 401, 21304, "Nieprawidłowy refresh token");
                    return;
                }
                JsonObject out = new JsonObject();
                out.add("accessToken", newAccessToken());
                send(ex, 200, out.toString());
            } else if (path.equals("/security/public-key-certificates")) {
                send(ex, 200, GSON.toJson(List.of(Map.of("certificate", certificate,
                        "usage", List.of("SymmetricKeyEncryption", "KsefTokenEncryption")))));
            } else if (!accessTokens.contains(bearer)) {
                error(ex, 401, 21305, "Nieprawidłowy token dostępowy");
            } else if (path.equals("/sessions/online")) {
                JsonObject req = GSON.fromJson(body, JsonObject.class).getAsJsonObject("encryption");
                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate(),
                        new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
                Session session = new Session();
                session.key = rsaCipher.doFinal(Base64.getDecoder().decode(req.get("encryptedSymmetricKey").getAsString()));
                session.iv = Base64.getDecoder().decode(req.get("initializationVector").getAsString());
                String ref = reference("SO");
                sessions.put(ref, session);
                send(ex, 201, "{\"referenceNumber\":\"" + ref + "\"}");
            } else if (parts.length == 3 && parts[1].equals("sessions") && ex.getRequestMethod().equals("GET")) {
                Session session = sessions.get(parts[2]);
                if (session == null) {
                    error(ex, 404, 21405, "Sesja nie istnieje");
                    return;
                }
                JsonObject status = new JsonObject();
                status.addProperty("code", session.open ? 100 : 200);
                status.addProperty("description", session.open ? "Sesja otwarta" : "Sesja zamknięta");
                JsonObject out = new JsonObject();
                out.add("status", status);
                out.addProperty("invoiceCount", session.sent + session.failed);
                out.addProperty("successfulInvoiceCount", session.sent);
                out.addProperty("failedInvoiceCount", session.failed);
                send(ex, 200, out.toString());
            } else if (parts.length == 5 && parts[2].equals("online") && sessions.containsKey(parts[3]) && sessions.get(parts[3]).open) {
                Session session = sessions.get(parts[3]);
                if (parts[4].equals("close")) {
                    session.open = false;
                    send(ex, 204, null);
                    return;
                }
                JsonObject req = GSON.fromJson(body, JsonObject.class);
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session.key, "AES"), new IvParameterSpec(session.iv));
                byte[] xml = aes.doFinal(Base64.getDecoder().decode(req.get("encryptedInvoiceContent").getAsString()));
                String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(xml));
                if (!hash.equals(req.get("invoiceHash").getAsString()) || !new String(xml, StandardCharsets.UTF_8).contains("Faktura")) {
                    session.failed++;
                    error(ex, 400, 21111, "Skrót faktury niezgodny z treścią");
                    return;
                }
                session.sent++;
                send(ex, 202, "{\"referenceNumber\":\"" + reference("EE") + "\"}");
            } else {
                error(ex, 404, 21405, "Nieznane wywołanie lub sesja: " + path);
            }
        } catch (Exception e) {
            error(ex, 400, 21000, e.toString());
        }
    }

    static JsonObject newAccessToken() {
        String access = UUID.randomUUID().toString();
        accessTokens.add(access);
        // The validUntil value is only reported and this stub never checks it, so access tokens
        // stay valid for the life of the process, unlike KSeF, which rejects expired tokens.
        return token(access, OffsetDateTime.now().plusMinutes(15).toString());
    }

    static JsonObject token(String value, String validUntil) {
        JsonObject token = new JsonObject();
        token.addProperty("token", value);
        token.addProperty("validUntil", validUntil);
        return token;
    }

    static String reference(String kind) {
        return java.time.LocalDate.now().toString().replace("-", "") + "-" + kind + "-" + UUID.randomUUID().toString().substring(0, 10).toUpperCase();
    }

    static void error(HttpExchange ex, int status, int code, String description) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("exceptionCode", code);
        detail.addProperty("exceptionDescription", description);
        JsonObject exception = new JsonObject();
        exception.addProperty("referenceNumber", reference("ER"));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(detail);
        exception.add("exceptionDetailList", list);
        JsonObject out = new JsonObject();
        out.add("exception", exception);
        send(ex, status, out.toString());
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, json == null ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
