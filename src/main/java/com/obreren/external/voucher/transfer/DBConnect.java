package com.obreren.external.voucher.transfer;

import java.sql.Connection;
import java.sql.DriverManager;

public class DBConnect {

	/**
	 * One connection is shared by every caller of the class, so closing it from one caller closes
	 * it for all; a call for another host or database opens a new one in its place.
	 */
	private static Connection connectionThread = null;
	private static String connectionTarget = null;

	static {
		/**
		 * Loading drivers
		 */
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared connection, opening a new one when none is open or the open one is for
	 * another host or database.
	 */
	public static Connection getConnectionTherad(String databaseIp, String databaseUserName, String databasePassword, String dbName)
			throws Exception {
		String target = databaseIp + "/" + dbName;
		if (connectionThread != null && !connectionThread.isClosed() && target.equals(connectionTarget)) {
			return connectionThread;
		}

		String URL = databaseIp;
		// If any of the address, user or password is non-null, the first argument is treated as a
		// host and a MySQL URL is built; only when all three are null is it used as a full JDBC
		// URL.
		if (null != databaseIp || null != databaseUserName || null != databasePassword) {
			URL = "jdbc:mysql://" + databaseIp + "/" + dbName + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true";
		}
		if (connectionThread == null || connectionThread.isClosed() || !target.equals(connectionTarget)) {
			connectionThread = DriverManager.getConnection(URL, databaseUserName, databasePassword);
			connectionTarget = target;
		}

		return connectionThread;

	}

}
