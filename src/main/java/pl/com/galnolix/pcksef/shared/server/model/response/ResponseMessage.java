/*
 * JSON reply of every endpoint: internal status code, time and content.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import java.time.LocalDateTime;

public class ResponseMessage {
	/**
	 * As an int, this defaults to 0 when it is never set.
	 */
	private int code;
	/**
	 * ErrorUtils.toJson writes this as the LocalDateTime toString text, not as Gson's nested field
	 * form. It carries no time zone.
	 */
	private LocalDateTime timestamp;
	/**
	 * Can be null. Gson then leaves the content key out of the JSON.
	 */
	private ResponseMessageContent content;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}

	public LocalDateTime getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(LocalDateTime timestamp) {
		this.timestamp = timestamp;
	}

	public ResponseMessageContent getContent() {
		return content;
	}
	public void setContent(ResponseMessageContent content) {
		this.content = content;
	}
}
