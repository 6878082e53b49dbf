/*
 * Gives the server database access and reads its stored tokens. openDbResource picks one
 * configured source. Each read helper opens its own connection, reads one value and closes it, so
 * callers need no call order. Static helpers derive per-owner token entry names and labels from a
 * token's type and id, and wrap token encryption. collectTokens combines these to gather the
 * decoded stored token of each owner the request names, plus the global one.
 */
package pl.com.galnolix.pcksef.server;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;

import unnamed.TokenCipher;
import unnamed.RequestLogger;
import unnamed.ErrorUtils;
import unnamed.RestDbSource;
import unnamed.CloudDbSource;
import unnamed.DbTokenWriter;
import unnamed.DbException;
import unnamed.LocalDbSource;
import unnamed.DbConnection2;

public class DbContext {
	/**
	 * Optional; every log call is dropped when it is null.
	 */
	private RequestLogger logger = null;
	private LocalDbSource dbConnection = null;
	private RestDbSource restDb = null;
	private CloudDbSource cloudDb = null;

	public DbContext(RequestLogger logger) {
		this.logger = logger;
	}

	public LocalDbSource getDbConnection () {
		return dbConnection;
	}

	public RestDbSource getRestDb() {
		return restDb;
	}
	public void setRestDb(RestDbSource restDb) {
		this.restDb = restDb;
	}

	public CloudDbSource getCloudDb() {
		return cloudDb;
	}
	public void setCloudDb(CloudDbSource cloudDb) {
		this.cloudDb = cloudDb;
	}

	/**
	 * Opens a resource from the first configured source: local, REST or cloud database.
	 */
	public DbConnection2 openDbResource() {
		DbConnection2 dbRes = null;

		// Only the first non-null source is tried. If opening it fails, the error is logged and
		// null is returned, with no fallback to the next source.
		if (getDbConnection() != null) {
			try {
				dbRes = getDbConnection().open();
			} catch (DbException e) {
				log(Level.WARNING, "[Db] Blad dla dbRes. " + ErrorUtils.describe(e));
			}
		}
		else if (getRestDb() != null) {
			try {
				dbRes = getRestDb().open();
			} catch (Exception e) {
				log(Level.WARNING, "[RestDb] Blad dla dbRes. " + ErrorUtils.describe(e));
			}
		}
		else if (getCloudDb() != null) {
			try {
				dbRes = getCloudDb().open();
			} catch (Exception e) {
				log(Level.WARNING, "[CloudDb] Blad dla dbRes. " + ErrorUtils.describe(e));
			}
		}

		// Callers get null both when no source is set and when opening failed, and they must close
		// a non-null result.
		return dbRes;
	}

	public RequestLogger getLogger() {
		return logger;
	}

	private void log(Level level, String message) {
		if (logger == null) {
			return;
		}

		logger.log(level, message);
	}

	/**
	 * Builds the name of an owner's token entry: type "user" with id "7" gives "Token_UZ_7", and
	 * "none" gives "Token". Types match case-sensitively, any other type gives an empty string,
	 * and a null type makes the string switch throw NullPointerException.
	 */
	public static String tokenCacheName(RequestMessageAuthToken value) {
		StringBuilder result = new StringBuilder();

		switch (value.getType()) {
			case "none":
				result.append("Token");
				break;
			case "user":
				result.append("Token_UZ_").append(value.getId());
				break;
			case "shop":
				result.append("Token_SKLEP_").append(value.getId());
				break;
			case "workstation":
				result.append("Token_ST_").append(value.getId());
				break;
			default:
				result = new StringBuilder();
		}

		return result.toString();
	}

	/**
	 * Same scheme with the AuthKSeFToken prefix; for example, "shop" with id "3" gives
	 * "AuthKSeFToken_SKLEP_3".
	 */
	public static String authKSeFTokenName(RequestMessageAuthToken value) {
		StringBuilder result = new StringBuilder();

		switch (value.getType()) {
			case "none":
				result.append("AuthKSeFToken");
				break;
			case "user":
				result.append("AuthKSeFToken_UZ_").append(value.getId());
				break;
			case "shop":
				result.append("AuthKSeFToken_SKLEP_").append(value.getId());
				break;
			case "workstation":
				result.append("AuthKSeFToken_ST_").append(value.getId());
				break;
			default:
				result = new StringBuilder();
		}

		return result.toString();
	}

	/**
	 * Returns a Polish label for the owner type, or an empty string for an unknown type; a null
	 * type throws as in tokenCacheName.
	 */
	public static String ownerLabel(RequestMessageAuthToken value) {
		String type = "";

		switch (value.getType()) {
			case "none":
				type = "konfiguracja KSeF";
				break;
			case "user":
				type = "u\u017cytkownik";
				break;
			case "shop":
				type = "sklep";
				break;
			case "workstation":
				type = "stanowisko";
				break;
		}

		return type;
	}

	/**
	 * Reads the stored tokens for the user, shop, workstation and global configuration.
	 */
	public Map collectTokens(RequestMessageAuthToken value) {
		Map ownerToTokenMap = new HashMap();
		String tokenList = "";
		String uzId = "";

		// Here the dedicated id wins, and the generic id is used only when it is empty and the
		// type matches. This is the reverse of the precedence in
		// CertificateLoader.loadCertificates.
		if (TextHelper.hasText(value.getUserId())) {
			uzId = value.getUserId();
		}
		else if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("user")) {
			uzId = value.getId();
		}

		if (TextHelper.hasText(uzId)) {
			// A token with the matching type is rebuilt so that tokenCacheName yields this owner's
			// entry name. Each read opens its own connection, and an empty or null result leaves
			// the owner out of the map.
			tokenList = readDbValueWith("KSeFKonfig", tokenCacheName(new RequestMessageAuthToken("user", uzId)), true);
			if (tokenList != null && !tokenList.isEmpty()) {
				String codes = TextHelper.decode(tokenList, "KodPCMTokenKsef");
				ownerToTokenMap.put(CertificateOwnerType.typcrtkUzytkownik, codes);
			}
		}

		String kontrId = "";
		if (TextHelper.hasText(value.getShopId())) {
			kontrId = value.getShopId();
		}
		else if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("shop")) {
			kontrId = value.getId();
		}

		if (TextHelper.hasText(kontrId)) {
			tokenList = readDbValueWith("KSeFKonfig", tokenCacheName(new RequestMessageAuthToken("shop", kontrId)), true);
			if (tokenList != null && !tokenList.isEmpty()) {
				String codes = TextHelper.decode(tokenList, "KodPCMTokenKsef");
				ownerToTokenMap.put(CertificateOwnerType.typcrtkKontr, codes);
			}
		}

		String standId = "";
		if (TextHelper.hasText(value.getWorkstationId())) {
			standId = value.getWorkstationId();
		}
		else if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("workstation")) {
			standId = value.getId();
		}

		if (TextHelper.hasText(standId)) {
			tokenList = readDbValueWith("KSeFKonfig", tokenCacheName(new RequestMessageAuthToken("workstation", standId)), true);
			if (tokenList != null && !tokenList.isEmpty()) {
				String codes = TextHelper.decode(tokenList, "KodPCMTokenKsef");
				ownerToTokenMap.put(CertificateOwnerType.typcrtkStanowisko, codes);
			}
		}

		// The global entry is always read, so the map holds at most four entries keyed by
		// CertificateOwnerType.
		tokenList = readDbValueWith("KSeFKonfig", tokenCacheName(new RequestMessageAuthToken("none", "")), true);
		if (tokenList != null && !tokenList.isEmpty()) {
			String codes = TextHelper.decode(tokenList, "KodPCMTokenKsef");
			ownerToTokenMap.put(CertificateOwnerType.typcrtkGlobalny, codes);
		}

		return ownerToTokenMap;
	}

	/**
	 * Read errors are logged and give an empty string, as does the absence of any database source.
	 */
	public String readDbValue(String section, String itemId) {
		DbConnection2 dbRes = null;
		String value = "";

		try {
			dbRes = openDbResource();
			if (dbRes != null) {
				value = DbTokenWriter.readValue(dbRes, section, itemId, 0, true);
			}
		} catch (DbException e) {
			String message = ErrorUtils.describe(e);
			log(Level.WARNING, message);

			return "";
		} finally {
			if (dbRes != null) {
				dbRes.close();
			}
		}

		return value;
	}

	/**
	 * Same as readDbValue, but passes the caller's lock flag through to DbTokenWriter.readValue.
	 */
	public String readDbValueWith(String section, String itemId, boolean lock) {
		DbConnection2 dbRes = null;
		String value = "";

		try {
			dbRes = openDbResource();
			if (dbRes != null) {
				value = DbTokenWriter.readValue(dbRes, section, itemId, 0, true, lock);
			}
		} catch (DbException e) {
			String message = ErrorUtils.describe(e);
			log(Level.WARNING, message);

			return "";
		} finally {
			if (dbRes != null) {
				dbRes.close();
			}
		}

		return value;
	}

	/**
	 * Reads a whole entry and returns its text, with an empty string on a DbException.
	 */
	public String readDbText(String section, String itemId) {
		DbConnection2 dbRes = null;
		String value = "";

		try {
			dbRes = openDbResource();
			if (dbRes != null) {
				value = DbTokenWriter.readEntry(dbRes, section, itemId, true).getText();
			}
		} catch (DbException e) {
			String message = ErrorUtils.describe(e);
			log(Level.WARNING, message);

			return "";
		} finally {
			if (dbRes != null) {
				dbRes.close();
			}
		}

		return value;
	}

	/**
	 * Returns an empty string when encryption fails.
	 */
	public static String encryptToken(String value) {
		String result = "";

		try {
			// A new cipher is created and initialised with the fixed name "Token" on each call.
			// Because errors are swallowed, callers see only an empty string and no cause.
			TokenCipher encryptor = new TokenCipher();
			encryptor.init("Token");
			result = encryptor.encrypt(value);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns an empty string when decryption fails.
	 */
	public static String decryptToken(String value) {
		String result = "";

		try {
			// Uses the same fixed cipher name as encryptToken, and likewise hides any failure
			// behind an empty string.
			TokenCipher encryptor = new TokenCipher();
			encryptor.init("Token");
			result = encryptor.decrypt(value);
		} catch (Exception e) {
		}

		return result;
	}

}
