/*
 * Loads the issuer and authorization certificates stored as long database resources for the owners
 * named in an auth token. loadCertificates walks the owner types in declaration order (user, shop,
 * workstation, global). For each one it builds a query with buildQuery and zoneCode, then filters
 * the rows by validity period, resource checks and decoded content. Two flags shared across the
 * whole walk keep only the first usable certificate of each kind. As a result a user's certificate
 * wins over a shop's, a shop's over a workstation's, and a workstation's over the global one.
 * DbContext supplies both the connection and the optional logger.
 */
package pl.com.galnolix.pcksef.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;

import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;

import unnamed.ErrorUtils;
import unnamed.LongResource;
import unnamed.LongResourceDataType;
import unnamed.LongResourcePurpose;
import unnamed.LongResourcePart;
import unnamed.DbException;
import unnamed.DbConnection2;
import unnamed.QueryParam;
import unnamed.RowCursor;
import unnamed.Record;

public class CertificateLoader {
	/**
	 * Source of database connections and of the logger, fixed once through create.
	 */
	private DbContext context;

	private CertificateLoader(DbContext context) {
		this.context = context;
	}

	public static CertificateLoader create(DbContext dbContext) {
		return new CertificateLoader(dbContext);
	}

	/**
	 * Messages are dropped silently when the context has no logger.
	 */
	private void log(Level level, String message) {
		if (context.getLogger() == null) {
			return;
		}

		context.getLogger().log(level, message, true);
	}

	/**
	 * Maps an owner type to the zone code bound as dZnaczenie; workstation and global share the
	 * workstation zone. The -1 default remains only if no case matches, and every current constant
	 * has a case.
	 */
	private int zoneCode(CertificateOwnerType ownerType) {
		int zone = -1;

		switch (ownerType) {
			case typcrtkUzytkownik:
				zone = UserCertificateZone.uzdzCertyfikat.getCode();
				break;
			case typcrtkKontr:
				zone = ShopCertificateZone.kontrdzCertyfikat.getCode();
				break;
			case typcrtkStanowisko:
			case typcrtkGlobalny:
				zone = WorkstationCertificateZone.standzCertyfikat.getCode();
				break;

		}		
		
		return zone;
	}
	
	/**
	 * Builds the query selecting active certificate resources bound to the given owner type.
	 */
	private String buildQuery(CertificateOwnerType ownerType) {
		String ownerKey = "";
		String ownerType_ = "";
		String range = "";

		switch (ownerType) {
			case typcrtkUzytkownik:
			case typcrtkKontr:
				if (ownerType == CertificateOwnerType.typcrtkUzytkownik) {
					ownerType_ = "UzDlugiZasob";
					ownerKey = "UzId";
				}

				if (ownerType == CertificateOwnerType.typcrtkKontr) {
					ownerType_ = "KontrDlugiZasob";
					ownerKey = "KontrId";
				}
				
				// The bind name dId must match the parameter added in loadCertificates; for a user
				// this becomes "and DZP.UzId = :dId".
				range = "and DZP." + ownerKey + " = :dId";
				break;

			case typcrtkStanowisko:
			case typcrtkGlobalny:
				ownerType_ = "StanowiskoDlugiZasob";
				// Workstation and global rows come from the same link table and differ by the
				// CzyGlobalny flag. Global lookups bind dGlobalny 1 with an empty workstation, and
				// workstation lookups bind 0 with its id.
				range = "and DZP.CzyGlobalny = :dGlobalny\r\n"
						+ "and Stanowisko = :dStnowisko";
				break;

		}

		String joinArguments = ownerType_ + " " + "DZP";

		String query = "";
		// Each fixed line ends with CRLF, so the owner-specific range is appended as the last line
		// after the active-resource filter.
		query = query + "select DZ.ZasobId, DZ.Sciezka, DZ.Opcje" + "\r\n";
		query = query + "from DlugiZasob DZ, " + joinArguments + "\r\n";
		query = query + "where DZ.Zastosowanie = :dZastosowanie\r\n";
		query = query + "and DZ.ZasobId = DZP.ZasobId and DZP.Znaczenie = :dZnaczenie and DZ.Aktywny <> 0" + "\r\n";
		query = query + range;

		return query;
	}

	/**
	 * Reads the issuer and authorization certificates valid now for the owners named in the token.
	 */
	public Map loadCertificates(RequestMessageAuthToken value) throws DbException {
		// One connection serves every owner query and resource load. It is closed in the finally
		// block, or right below when long resources cannot be initialized.
		DbConnection2 dbRes = context.openDbResource();
		LongResource.initialize(dbRes, false);
		if (!LongResource.isInitialized()) {
			if (dbRes != null) {
				dbRes.close();
			}
			// Null, not an empty map, signals that long resources were unavailable, so callers
			// must tell this apart from a map with no certificates.
			return null;
		}

		LocalDateTime now = LocalDateTime.now();
		// Keyed by CertificateKey(owner type, kind). A kind's flag is set as soon as one
		// certificate of that kind is stored, and later rows of that kind are skipped, so the map
		// ends with at most two entries.
		Map vec = new HashMap();
		boolean authFlag = false;
		boolean offlFlag = false;

		try {
			// The order of values() decides precedence: the first owner with a usable certificate
			// of a kind wins that kind.
			for (CertificateOwnerType it : CertificateOwnerType.values()) {
				String uzId = "";
				String standId = "";

				switch (it) {
					case typcrtkUzytkownik:
						// When the token's type names this owner, its generic id replaces the
						// dedicated field. For example, type "user" with id "5" and userId "9"
						// looks up certificates of user 5.
						uzId = value.getUserId();
						if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("user")) {
							uzId = value.getId();
						}
						log(Level.INFO, "Sprawdzenie certyfikatu dla uzytkownika. UzId:" + uzId);
						break;
					case typcrtkKontr:
						uzId = value.getShopId();
						if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("shop")) {
							uzId = value.getId();
						}
						log(Level.INFO, "Sprawdzenie certyfikatu dla sklepu. KontrId:" + uzId);
						break;
					case typcrtkStanowisko:
						standId = value.getWorkstationId();
						if (TextHelper.hasText(value.getType()) && value.getType().equalsIgnoreCase("workstation")) {
							standId = value.getId();
						}
						log(Level.INFO, "Sprawdzenie certyfikatu dla stanowiska. Stanowisko:" + standId);
						break;
					case typcrtkGlobalny:
						standId = "";
						log(Level.INFO, "Sprawdzenie certyfikatu globalnego.");
						break;

				}

				// Owners without an id are not queried at all; the global owner needs no id.
				if ((it == CertificateOwnerType.typcrtkUzytkownik || it == CertificateOwnerType.typcrtkKontr) && !TextHelper.hasText(uzId)) {
					continue;
				}
				if (it == CertificateOwnerType.typcrtkStanowisko && !TextHelper.hasText(standId)) {
					continue;
				}

				boolean globalny = false;
				if (it == CertificateOwnerType.typcrtkGlobalny) {
					globalny = true;
				}

				String zastosowanie = LongResourcePurpose.zdzKSeFCertyfikat.getCode();
				int znaczenie = zoneCode(it);
				ArrayList vecArgs = QueryParam.newList();
				String query = buildQuery(it);
				if (it == CertificateOwnerType.typcrtkUzytkownik || it == CertificateOwnerType.typcrtkKontr) {
					vecArgs.add(QueryParam.of("dId", uzId));
				}
				if (it == CertificateOwnerType.typcrtkStanowisko || it == CertificateOwnerType.typcrtkGlobalny) {
					vecArgs.add(QueryParam.of("dGlobalny", (globalny ? 1 : 0)));
					vecArgs.add(QueryParam.of("dStnowisko", standId));
				}
				vecArgs.add(QueryParam.of("dZastosowanie", zastosowanie));
				vecArgs.add(QueryParam.of("dZnaczenie", znaczenie));

				RowCursor cursor = dbRes.openQuery(query, vecArgs, null, false);
				while (cursor.next()) {
					Record record = cursor.getResult();
					int zasobId = record.getInteger("ZasobId");
					String sciezka = record.getString("Sciezka");
					CertificateKind certKind = kindOf(record.getString("Opcje"));

					// only the first certificate of each kind is taken
					if (certKind == CertificateKind.rodzcrtWystawcy && offlFlag || certKind == CertificateKind.rodzcrtAutoryzacji && authFlag) {
						continue;
					}

					// Sciezka holds the validity window as "from;to", and rows whose window cannot
					// be parsed are skipped.
					Optional optional_ = ValidityPeriodParser.parsePeriod(sciezka);
					if (optional_.isEmpty()) {
						continue;
					}
					// Both bounds are inclusive: a certificate whose from or to equals the current
					// time is still accepted.
					if ((optional_.isPresent() && now.isBefore(((ValidityPeriod) optional_.get()).getFrom())) || now.isAfter(((ValidityPeriod) optional_.get()).getTo())) {
						continue;
					}

					// The resource is reloaded and its purpose and data type are checked again, so
					// only text resources tagged for certificates are read further.
					LongResource dlugiZasob = LongResource.load(dbRes, zasobId, false);
					if (dlugiZasob == null) {
						continue;
					}
					if (LongResourcePurpose.zdzKSeFCertyfikat != LongResourcePurpose.fromCode(dlugiZasob.getPurpose())) {
						continue;
					}
					if (LongResourceDataType.tdzTXT != LongResourceDataType.fromCode(dlugiZasob.getDataType())) {
						continue;
					}

					// Content is stored in parts, which are concatenated in the order loadAll
					// returns them before decoding.
					ArrayList subrecord = LongResourcePart.loadAll(dbRes, zasobId, false);
					StringBuilder str = new StringBuilder();

					for (LongResourcePart it_ : (ArrayList<LongResourcePart>) subrecord) {
						str.append(it_.getContent());
					}

					// The joined text is decoded with a named key and deserialized into a
					// CertificateModel; a null result is logged and skipped below.
					String tresc = TextHelper.decode(str.toString(), "KodPCMCertyfikatKSeF");
					CertificateModel daneCrt = (CertificateModel) ErrorUtils.deserialize(CertificateModel.class, tresc);
					int uzId1 = -1;
					String standId1 = "";
					boolean flUz = false;
					if (it == CertificateOwnerType.typcrtkUzytkownik || it == CertificateOwnerType.typcrtkKontr) {
						flUz = true;
					}
					boolean flStan = false;
					if (it == CertificateOwnerType.typcrtkStanowisko) {
						flStan = true;
					}

					// A non-numeric owner id leaves uzId1 at -1, while id "42" gives 42.
					// Workstation and global rows always end with -1 because flUz is false for
					// them.
					try {
						int x = Integer.parseInt(uzId);
						uzId1 = x;
					} catch (Exception e) {
					}
					uzId1 = flUz ? uzId1 : -1;
					// Only workstation certificates keep the workstation id; global ones get an
					// empty string.
					standId1 = flStan ? standId : "";
					if (daneCrt == null) {
						log(Level.INFO, "Obiekt daneCrt: null");
						continue;
					}
					if (daneCrt.getCrt() == null) {
						log(Level.INFO, "Obiekt daneCrt.getCrt(): null");
						continue;
					}
					if (daneCrt.getKey() == null) {
						log(Level.INFO, "Obiekt daneCrt.getKey(): null");
						continue;
					}
					if (daneCrt.getCrt().getStr() == null) {
						log(Level.INFO, "Brak wczytania certyfikatu");
						continue;
					}
					if (daneCrt.getCrt().getStr().isEmpty()) {
						log(Level.INFO, "Brak wczytania certyfikatu");
						continue;
					}
					if (daneCrt.getKey().getStr() == null) {
						log(Level.INFO, "Brak wczytania klucza dla certyfikatu");
						continue;
					}
					if (daneCrt.getKey().getStr().isEmpty()) {
						log(Level.INFO, "Brak wczytania klucza dla certyfikatu");
						continue;
					}
					// A missing or empty password is only logged. The certificate is not stored,
					// so neither flag is set and later rows of that kind can still be taken.
					if (daneCrt.getPass() == null) {
						log(Level.INFO, "Brak wczytania has\u0142a dla klucza do certyfikatu");
					} 
					else if (daneCrt.getPass().isEmpty()) {
						log(Level.INFO, "Brak wczytania has\u0142a dla klucza do certyfikatu");
					}
					else {
						// A fresh model is built holding only the certificate name and text, the
						// key text, the password and the owner ids.
						CertificateData daneCrt_ = new CertificateData();
						daneCrt_.setNazwa(daneCrt.getCrt().getNazwa());
						daneCrt_.setStr(daneCrt.getCrt().getStr());

						KeyData daneKey = new KeyData();
						daneKey.setStr(daneCrt.getKey().getStr());

						CertificateModel certificate = new CertificateModel();
						certificate.setCrt(daneCrt_);
						certificate.setKey(daneKey);
						certificate.setPass(daneCrt.getPass());
						certificate.setId(uzId1);
						certificate.setWorkstation(standId1);

						vec.put(new CertificateKey(it, certKind), certificate);
						if (certKind == CertificateKind.rodzcrtWystawcy) {
							offlFlag = true;
							log(Level.INFO, "Odczytanie certyfikatu wystawcy.");
						}
						if (certKind == CertificateKind.rodzcrtAutoryzacji) {
							authFlag = true;
							log(Level.INFO, "Odczytanie certyfikatu autoryzacyjnego.");
						}
						// Once both kinds are found the row loop ends. Remaining owner types are
						// still queried, but the flags make each of their rows skip.
						if (offlFlag && authFlag) {
							break;
						}
					}
				}
			}
		}
		catch (Throwable e) {
			// Any failure, including runtime errors from decoding or deserialization, surfaces as
			// DbException with the original as its cause.
			throw new DbException(e.getMessage(), e);
		} finally {
			if (dbRes != null) {
				dbRes.close();
			}
		}

		return vec;
	}

	/**
	 * Resources marked "AUTH" hold authorization certificates, all others issuer certificates.
	 */
	private CertificateKind kindOf(String options) {
		if (options == null) {
			return CertificateKind.rodzcrtWystawcy;
		}

		// OFFL is checked first, so options containing both "OFFL" and "AUTH" give an issuer
		// certificate.
		if (options.contains("OFFL")) {
			return CertificateKind.rodzcrtWystawcy;
		}
		if (options.contains("AUTH")) {
			return CertificateKind.rodzcrtAutoryzacji;
		}
		
		return CertificateKind.rodzcrtWystawcy;
	}

}
