/*
 * Mutable bean describing one connection's host, user, path, port, proxy, realm, comment, timeout
 * and flags. Only toString reads more than one field, joining host, user and path between entries
 * of the shared static labels array.
 */
package com.hp.tree.view;

/**
 * The Connection profile
 * 
 *
 */
public class ConnectionProfile {

	private String host;
	private String user;
	private String path;
	private int port;
	private String proxy;
	private boolean secure;
	private String realm;
	private boolean passive;
	private String comment;
	private int timeout;
	private boolean readOnly;
	private boolean hidden;

	/**
	 * Static, so every profile shares it; the array must keep at least three entries because
	 * toString reads indices 1, 2 and 0.
	 */
	private static String[] labels = null;

	static {
		labels = new String[] { "", "", "" };
	}

	public ConnectionProfile() {

	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public boolean isPassive() {
		return passive;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public String toString() {
		// Order is label 1, host, label 2, user, label 0, path; a null field is concatenated as
		// the text "null", not skipped.
		return labels[1] + host + labels[2] + user + labels[0] + path;
	}
}
