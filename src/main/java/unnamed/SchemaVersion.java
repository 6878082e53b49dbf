/*
 * System codes of the FA invoice schema versions.
 */
package unnamed;

enum SchemaVersion {
	FA_2("FA (2)"),
	FA_3("FA (3)");

	private final String code;

	SchemaVersion(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
