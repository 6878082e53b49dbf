/*
 * The KSeF context a request works in: the owner whose stored tokens are used (the user, else the
 * shop, else the workstation, else the global configuration, as far as each has a stored token)
 * and the certificates stored for the request's owners, keyed by CertificateUtils.getCertificateKey.
 */
package pl.com.galnolix.pcksef.server;

import java.util.HashMap;
import java.util.Map;

import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;

/**
 * Resolved once per request by resolve. The getters return the stored token and the live
 * certificate map, so a caller that changes the map changes this context.
 */
public class AuthContext {
	private RequestMessageAuthToken authToken;
	/**
	 * Keys come from CertificateUtils.getCertificateKey, for example "AUTH_user_7". A later
	 * certificate with the same key replaces an earlier one.
	 */
	private final Map<String, CertificateModel> certificates = new HashMap<>();

	public static AuthContext resolve(RequestMessageAuthToken requested, DbContext dbContext) {
		AuthContext context = new AuthContext();
		// A missing request or database context gives an empty result: a null token and no
		// certificates.
		if (requested == null || dbContext == null) {
			return context;
		}

		// The token map is checked with CertificateOwnerType constants, so collectTokens must key
		// it by those constants.
		Map tokens = dbContext.collectTokens(requested);
		// Owner types are walked in declaration order. The null check keeps the first owner that
		// has a stored token, so later owners never overwrite it.
		for (CertificateOwnerType owner : CertificateOwnerType.values()) {
			if (context.authToken == null && tokens.containsKey(owner)) {
				context.authToken = ownerToken(owner, requested);
			}
		}

		// A DbException is swallowed, so the context keeps its chosen token and any certificates
		// stored before the failure.
		try {
			Map loaded = CertificateLoader.create(dbContext).loadCertificates(requested);
			if (loaded != null) {
				for (Object e : loaded.entrySet()) {
					CertificateKey key = (CertificateKey) ((Map.Entry) e).getKey();
					CertificateModel cert = (CertificateModel) ((Map.Entry) e).getValue();
					// A workstation certificate is named by its workstation string. Any other is
					// named by its numeric id as text, so id 7 gives "7".
					String id = key.ownerType() == CertificateOwnerType.typcrtkStanowisko ? cert.getWorkstation() : String.valueOf(cert.getId());
					// Global certificates get an empty id, and ownerType maps them to "none". A
					// global AUTH certificate is therefore keyed "AUTH_none_".
					RequestMessageAuthToken owner = new RequestMessageAuthToken(ownerType(key.ownerType()), key.ownerType() == CertificateOwnerType.typcrtkGlobalny ? "" : id);
					// Only the issuer kind (rodzcrtWystawcy) gets the OFFL prefix. Every other
					// kind gets AUTH.
					context.certificates.put(CertificateUtils.getCertificateKey(owner, key.kind() == CertificateKind.rodzcrtWystawcy), cert);
				}
			}
		} catch (unnamed.DbException e) {
		}
		return context;
	}

	/**
	 * Any constant other than the three named cases, global included, gives "none".
	 */
	private static String ownerType(CertificateOwnerType owner) {
		switch (owner) {
			case typcrtkUzytkownik:
				return "user";
			case typcrtkKontr:
				return "shop";
			case typcrtkStanowisko:
				return "workstation";
			default:
				return "none";
		}
	}

	/**
	 * The owner's id follows the same precedence as DbContext.collectTokens.
	 */
	private static RequestMessageAuthToken ownerToken(CertificateOwnerType owner, RequestMessageAuthToken requested) {
		String type = ownerType(owner);
		String dedicated = owner == CertificateOwnerType.typcrtkUzytkownik ? requested.getUserId()
				: owner == CertificateOwnerType.typcrtkKontr ? requested.getShopId()
				: owner == CertificateOwnerType.typcrtkStanowisko ? requested.getWorkstationId() : "";
		// A global owner always gets an empty id, whatever ids the request carries.
		if (owner == CertificateOwnerType.typcrtkGlobalny) {
			return new RequestMessageAuthToken(type, "");
		}
		// A blank dedicated id (null or whitespace) falls back to the request's own id. For
		// example, a user owner with userId null and id "12" gives ("user", "12").
		return new RequestMessageAuthToken(type, TextHelper.hasText(dedicated) ? dedicated : requested.getId());
	}

	public RequestMessageAuthToken getAuthToken() {
		return authToken;
	}

	public Map<String, CertificateModel> getCertificates() {
		return certificates;
	}
}
