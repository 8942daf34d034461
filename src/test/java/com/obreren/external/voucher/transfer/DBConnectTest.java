/*
 * Checks that DBConnect.getConnectionTherad returns one shared connection for repeated calls with
 * the same arguments. It opens a fresh connection once that one has been closed, and a separate
 * one when another database name is given.
 */
package com.obreren.external.voucher.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.sql.Connection;

import org.junit.Test;

/**
 * The shared connection, against inventory_db on 127.0.0.1 as made by db/setup.sh.
 */
public class DBConnectTest {

	@Test
	public void sharesOneConnectionUntilItIsClosed() throws Exception {
		Connection first = DBConnect.getConnectionTherad("127.0.0.1", "voucher", "voucher", "inventory_db");
		assertSame(first, DBConnect.getConnectionTherad("127.0.0.1", "voucher", "voucher", "inventory_db"));
		assertFalse(first.isClosed());
		// Closing the shared connection is what makes the next call return a different, open
		// connection.
		first.close();
		Connection second = DBConnect.getConnectionTherad("127.0.0.1", "voucher", "voucher", "inventory_db");
		assertNotSame(first, second);
		assertFalse(second.isClosed());
		second.close();
	}

	@Test
	public void opensAnotherConnectionForAnotherDatabase() throws Exception {
		Connection first = DBConnect.getConnectionTherad("127.0.0.1", "voucher", "voucher", "inventory_db");
		Connection other = DBConnect.getConnectionTherad("127.0.0.1", "voucher", "voucher", "information_schema");
		// getCatalog names the database each connection is bound to, so these two checks show the
		// second call did not reuse the first.
		assertEquals("information_schema", other.getCatalog());
		assertEquals("inventory_db", first.getCatalog());
		first.close();
		other.close();
	}
}
