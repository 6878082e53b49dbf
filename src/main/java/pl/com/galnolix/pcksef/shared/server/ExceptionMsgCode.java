/*
 * Codes of the exception entries the server adds to its replies.
 */
package pl.com.galnolix.pcksef.shared.server;

/**
 * Each constant holds a distinct four-digit string, from 1001 to 1010 in declaration order.
 */
public enum ExceptionMsgCode {
	expMsgCode_DATABASE_CONNECTION("1001"),
	expMsgCode_SUBCRIPTION_EXPIRED("1002"),
	expMsgCode_NO_FIELD_authToken("1003"),
	expMsgCode_AUTH_POLICY_ERROR("1004"),
	expMsgCode_ACCESS_TOKEN_Read_Error("1005"),
	expMsgCode_ACCESS_TOKEN_Refresh_Expired("1006"),
	expMsgCode_ACCESS_TOKEN_Save_Error("1007"),
	expMsgCode_INVOICES_LIST_EMPTY("1008"),
	expMsgCode_INVOICES_LIST_NUMBER_EXCEEDED("1009"),
	expMsgCode_INVOICE_VENDOR_LINK_ERROR("1010");

	private final String code;

	ExceptionMsgCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The string is parsed on each call, so "1003" gives 1003. Every constant is digits only, so
	 * the parse does not throw for them.
	 */
	public int getCodeAsInteger() {
		return Integer.parseInt(code);
	}
}
