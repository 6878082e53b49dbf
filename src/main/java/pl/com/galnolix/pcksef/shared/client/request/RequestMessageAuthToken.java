/*
 * Names whose stored KSeF tokens and certificates a request uses: the owner type ("none", "user",
 * "shop" or "workstation") with its id, and optional user, shop and workstation ids.
 */
package pl.com.galnolix.pcksef.shared.client.request;

public class RequestMessageAuthToken {
	private String type;
	private String id;
	private String userId;
	private String shopId;
	private String workstationId;

	public RequestMessageAuthToken(String type, String id) {
		this.type = type;
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getWorkstationId() {
		return workstationId;
	}
}
