/*
 * One exception entry of a reply.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import java.util.ArrayList;

/**
 * Raw list: the element type is not checked, so Gson writes each element by its own runtime type.
 */
public class ResponseMassageException {
	/**
	 * Kept as text, unlike the int code of ResponseMessage.
	 */
	private String code;
	private String description;
	private ArrayList details;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList getDetails() {
		return details;
	}
	public void setDetails(ArrayList details) {
		this.details = details;
	}
}
