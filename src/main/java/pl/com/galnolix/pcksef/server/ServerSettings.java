/*
 * Holds server configuration values behind plain getters and setters. Static helpers turn digit
 * strings into numbers and read "name: value" lines from a text file. Unset text values default to
 * empty strings and unset counts to -1, with getPort supplying its own fallback.
 */
package pl.com.galnolix.pcksef.server;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ServerSettings {
	private String hostName;
	private int retryCount;
	private String userName;
	private String password;
	private String certPath;
	private String keyPath;
	private String logPath;
	private String dbName;
	private String dbUser;
	private long timestamp;
	private int maxSessions;
	private String dbHost;
	private String dbPath;
	private boolean enabled;
	private String token;
	private String label;
	private String workDir;
	private String locale;
	private int port;
	private String nip;

	/**
	 * Unset numbers use -1 rather than 0, while timestamp, maxSessions and enabled keep the Java
	 * defaults of 0, 0 and false.
	 */
	public ServerSettings() {
		hostName = "";
		retryCount = -1;
		userName = "";
		password = "";
		certPath = "";
		keyPath = "";
		logPath = "";
		dbName = "";
		dbUser = "";
		dbHost = "";
		dbPath = "";
		label = "";
		token = "";
		workDir = "";
		locale = "";
		port = -1;
		nip = "";
	}

	public String getHostName () {
		return hostName;
	}
	public void setHostName (String hostName) {
		this.hostName = hostName;
	}

	public int getRetryCount () {
		return retryCount;
	}
	public void setRetryCount (int retryCount) {
		this.retryCount = retryCount;
	}

	public String getUserName () {
		return userName;
	}
	public void setUserName (String userName) {
		this.userName = userName;
	}

	public String getPassword () {
		return password;
	}
	public void setPassword (String password) {
		this.password = password;
	}

	public String getCertPath () {
		return certPath;
	}
	public void setCertPath (String certPath) {
		this.certPath = certPath;
	}

	public String getKeyPath () {
		return keyPath;
	}
	public void setKeyPath (String keyPath) {
		this.keyPath = keyPath;
	}

	public String getLogPath () {
		return logPath;
	}
	public void setLogPath (String logPath) {
		this.logPath = logPath;
	}

	public String getDbName () {
		return dbName;
	}
	public void setDbName (String dbName) {
		this.dbName = dbName;
	}

	public String getDbUser () {
		return dbUser;
	}
	public void setDbUser (String dbUser) {
		this.dbUser = dbUser;
	}

	public String getNip () {
		return nip;
	}
	public void setNip (String nip) {
		this.nip = nip;
	}

	public long getTimestamp () {
		return timestamp;
	}
	public void setTimestamp (long timestamp) {
		this.timestamp = timestamp;
	}

	public int getMaxSessions () {
		return maxSessions;
	}
	public void setMaxSessions (int maxSessions) {
		this.maxSessions = maxSessions;
	}

	public String getDbHost () {
		return dbHost;
	}
	public void setDbHost (String dbHost) {
		this.dbHost = dbHost;
	}

	public String getDbPath () {
		return dbPath;
	}
	public void setDbPath (String dbPath) {
		this.dbPath = dbPath;
	}

	public boolean isEnabled () {
		return enabled;
	}
	public void setEnabled (boolean enabled) {
		this.enabled = enabled;
	}

	public String getToken () {
		return token;
	}
	public void setToken (String token) {
		this.token = token;
	}

	public String getLabel () {
		return label;
	}
	public void setLabel (String label) {
		this.label = label;
	}

	public String getWorkDir () {
		return workDir;
	}
	public void setWorkDir (String workDir) {
		this.workDir = workDir;
	}

	public String getLocale () {
		return locale;
	}
	public void setLocale (String locale) {
		this.locale = locale;
	}

	/**
	 * Returns the configured port, or 6666 when none is set.
	 */
	public int getPort () {
		// Any value at or below zero, including the -1 default, falls back to 6666.
		if (port <= 0) {
			return 6666;
		}

		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Returns the number for a string of digits, otherwise -1.
	 */
	public static int parseInt(String value) {
		int num = -1;
		// The regex admits only unsigned digits, so "-5", "+5" or " 5" give -1. A digit string too
		// large for int, such as "3000000000", makes Integer.valueOf throw NumberFormatException
		// instead.
		if (value != null && value.matches("[0-9]+")) {
			num = Integer.valueOf(value).intValue();
		}

		return num;
	}

	/**
	 * Returns the number for a string of digits, otherwise -1.
	 */
	public static long parseLong(String value) {
		long num = -1L;
		// Same rule as parseInt; a digit string beyond the long range throws NumberFormatException
		// rather than returning -1.
		if (value != null && value.matches("[0-9]+")) {
			num = Long.parseLong(value);
		}

		return num;
	}

	/**
	 * Returns the trimmed value of the first "prop:" line in the file, or an empty string.
	 */
	public static String readProperty(String path, String prop) {
		String result = "";
		String line = "";
		// The colon is part of the prefix, so prop "port" matches "port: 8080" and yields "8080",
		// but it does not match "portal: x".
		prop += ":";

		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			while ((line = reader.readLine()) != null) {
				// Lines are trimmed before matching, so indented entries match too, and the first
				// matching line wins.
				line = line.trim();
				if (line.startsWith(prop)) {
					result = line.substring(prop.length());
					result = result.trim();

					break;
				}
			}
		} catch (FileNotFoundException e) {
			// A missing or unreadable file is only printed, and the method returns an empty string
			// as if the property were absent.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
