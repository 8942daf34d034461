/*
 * Exercises InventoryVoucherTransfer against a live MySQL inventory_db. Before each test, every
 * table involved is emptied and refilled with fixed rows. Each test then checks a job's return
 * value or, through query, the rows it left behind. Vouchers 1 and 2 are In Transit and voucher 3
 * is not. Voucher 1 owns detail rows 100, 101 and 110, while row 120 belongs to voucher 2, so a
 * test can tell rows a job should touch from rows it must leave alone.
 */
package com.obreren.external.voucher.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obreren.external.voucherTransfer.InvoiceMasterModel;
import com.obreren.external.voucherTransfer.TicketInventoryDetailModel;
import com.obreren.external.voucherTransfer.TicketInventoryMasterModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs against inventory_db on 127.0.0.1 as made by db/setup.sh.
 */
public class InventoryVoucherTransferTest {

	/**
	 * Host, user, password and database, in the order the jobs take them. WRONG_PASSWORD differs
	 * only in the password, so its connection fails.
	 */
	static final String[] DB = {"127.0.0.1", "voucher", "voucher", "inventory_db"};
	static final String[] WRONG_PASSWORD = {"127.0.0.1", "voucher", "wrong", "inventory_db"};

	final InventoryVoucherTransfer transfer = new InventoryVoucherTransfer();

	/**
	 * Runs one SELECT on its own connection, apart from the job under test. It returns the first
	 * column of the first row, or null when there is no row or the value is SQL NULL.
	 */
	static String query(String sql) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1/inventory_db", DB[1], DB[2]);
				Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Before
	public void fillTables() throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1/inventory_db", DB[1], DB[2]);
				Statement stmt = connection.createStatement()) {
			// Clearing every table first keeps the fixed keys below from clashing with rows an
			// earlier test left.
			for (String table : new String[] {"org_chart", "ticket_return_invoice_master", "ticket_return_invoice_details",
					"ticket_inventory_master", "ticket_inventory_details", "denomination_type_manual", "ticket_type_manual"}) {
				stmt.executeUpdate("DELETE FROM " + table);
			}
			stmt.executeUpdate("INSERT INTO org_chart VALUES (42,'Depot A'),(43,'Depot C'),(7,'Depot B')");
			stmt.executeUpdate("INSERT INTO ticket_return_invoice_master VALUES (1,'R','RV-1',7,2,42,1,'IN-1','In Transit'),"
					+ "(2,'T','TV-2',7,2,43,1,'IN-2','In Transit'),(3,'R','RV-3',7,2,42,1,'IN-3','Returned')");
			stmt.executeUpdate("INSERT INTO denomination_type_manual VALUES (1,5),(2,2)");
			stmt.executeUpdate("INSERT INTO ticket_type_manual VALUES (1,'Bus')");
			stmt.executeUpdate("INSERT INTO ticket_inventory_master VALUES (10,'K10'),(11,'K11'),(12,'K12')");
			// Rows 100 and 101 split tickets 101–200 of master 10 into two halves of 50, and only
			// the second is flagged 'Y'. Every row starts with status 'Return' and a NULL
			// updated_date.
			stmt.executeUpdate("INSERT INTO ticket_inventory_details VALUES "
					+ "(100,10,1,1,'K10',101,150,0,1,250,1,'N','ACTIVE','Return',NULL),"
					+ "(101,10,1,1,'K10',151,200,0,1,250,1,'Y','ACTIVE','Return',NULL),"
					+ "(110,11,2,1,'K11',1,10,0,1,20,1,'N','ACTIVE','Return',NULL),"
					+ "(120,12,2,1,'K12',1,10,0,1,20,1,'N','ACTIVE','Return',NULL)");
			stmt.executeUpdate("INSERT INTO ticket_return_invoice_details VALUES (1,10,100),(1,10,101),(1,11,110),(2,12,120)");
		}
	}

	@Test
	public void listsInTransitVouchersOfEachUnitMerged() throws Exception {
		// Each array is the four connection values plus a unit id. The test expects unit 42's
		// voucher first.
		List<Map<String, String>> vouchers = transfer.getVouchers(Arrays.asList(
				new String[] {DB[0], DB[1], DB[2], DB[3], "42"}, new String[] {DB[0], DB[1], DB[2], DB[3], "43"}));
		// Voucher 3 of unit 42 is left out because its status is Returned.
		assertEquals(2, vouchers.size());
		Map<String, String> first = new HashMap<String, String>();
		first.put("VoucherNumber", "RV-1");
		first.put("VoucherType", "Return");
		first.put("VoucherId", "1");
		first.put("depotId", "42");
		first.put("fromOrg", "Depot A");
		first.put("toOrg", "Depot B");
		assertEquals(first, vouchers.get(0));
		assertEquals("TV-2", vouchers.get(1).get("VoucherNumber"));
		assertEquals("Transfer", vouchers.get(1).get("VoucherType"));
		assertEquals("Depot C", vouchers.get(1).get("fromOrg"));
		// A wrong password must surface as SQLException here, whereas accept and reject report
		// failure as false.
		try {
			transfer.getVouchers(Arrays.<String[]>asList(new String[] {DB[0], DB[1], "wrong", DB[3], "42"}));
			fail("a wrong password must throw");
		} catch (SQLException expected) {
		}
	}

	@Test
	public void mainPrintsTheInTransitVouchersOfTheGivenUnit() throws Exception {
		// Restoring System.out in finally keeps a failing main from leaving later output in the
		// buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			InventoryVoucherTransfer.main(new String[] {DB[0], DB[1], DB[2], DB[3], "42"});
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("VoucherNumber=RV-1"));
		assertFalse(printed.toString().contains("RV-3"));
	}

	@Test
	public void readsAVoucherWithItsLinesAndDetailRows() throws Exception {
		InvoiceMasterModel voucher = transfer.getSyncVoucher(DB, "1");
		assertEquals("RV-1", voucher.getVoucherNumber());
		assertEquals("IN-1", voucher.getIndentNumber());
		assertEquals("Depot B", voucher.getIssueToOrgName());
		assertEquals("2", voucher.getIssueToOrgTypeId());
		assertEquals("Depot A", voucher.getIssueFromOrgName());
		assertEquals("42", voucher.getIssueFromOrgId());

		List<TicketInventoryMasterModel> lines = voucher.getListOfMasterModel();
		// Voucher 1 covers masters 10 and 11, giving two lines, with the K11 line expected first.
		assertEquals(2, lines.size());
		assertEquals("K11", lines.get(0).getDenominationKey());
		TicketInventoryMasterModel line = lines.get(1);
		assertEquals("Bus", line.getTicketTypeManualName());
		assertEquals("5.00", line.getDenominationTypeManualName());
		assertEquals("101", line.getOpeningNumber());
		assertEquals("200", line.getClosingNumber());
		assertEquals("100", line.getNoOfTickets());
		assertEquals("2", line.getNoOfBooks());
		assertEquals("500.00", line.getValue());

		List<TicketInventoryDetailModel> rows = line.getListOfTicketDetails();
		assertEquals(2, rows.size());
		assertEquals("151", rows.get(1).getOpeningNumber());
		assertEquals("50", rows.get(1).getNoOfTickets());
		assertEquals("250.00", rows.get(1).getValue());
		assertEquals("Y", rows.get(1).getPartialBook());
		assertEquals("N", rows.get(0).getPartialBook());
		assertEquals(1, lines.get(0).getListOfTicketDetails().size());

		// An unknown id yields an empty model rather than null or an exception: a null voucher
		// number and an empty, non-null line list.
		InvoiceMasterModel unknown = transfer.getSyncVoucher(DB, "999");
		assertNull(unknown.getVoucherNumber());
		assertTrue(unknown.getListOfMasterModel().isEmpty());
	}

	@Test
	public void acceptReturnsTheVoucherAndOnlyItsRows() throws Exception {
		assertTrue(transfer.setStatusAsAccepted(DB, "1"));
		// Only voucher 1 and its three rows change, with updated_date set on those rows. Voucher 2
		// and its row 120 keep their status and NULL date.
		assertEquals("Returned", query("SELECT current_status FROM ticket_return_invoice_master WHERE ticket_return_invoice_mast_id=1"));
		assertEquals("3", query("SELECT count(*) FROM ticket_inventory_details WHERE current_status='Returned' AND updated_date IS NOT NULL"));
		assertEquals("In Transit", query("SELECT current_status FROM ticket_return_invoice_master WHERE ticket_return_invoice_mast_id=2"));
		assertEquals("Return", query("SELECT current_status FROM ticket_inventory_details WHERE ticket_inventory_det_id=120"));
		assertNull(query("SELECT updated_date FROM ticket_inventory_details WHERE ticket_inventory_det_id=120"));
	}

	@Test
	public void rejectSendsTheRowsBackToIssued() throws Exception {
		assertTrue(transfer.getRejectVoucher(DB, "1"));
		assertEquals("Rejected", query("SELECT current_status FROM ticket_return_invoice_master WHERE ticket_return_invoice_mast_id=1"));
		// Rejecting sets voucher 1 to Rejected and its three rows to Issued. Row 120 is untouched.
		assertEquals("3", query("SELECT count(*) FROM ticket_inventory_details WHERE current_status='Issued'"));
		assertEquals("Return", query("SELECT current_status FROM ticket_inventory_details WHERE ticket_inventory_det_id=120"));
	}

	@Test
	public void acceptAndRejectReportFailureAndChangeNothing() throws Exception {
		// With a wrong password both jobs return false, and voucher 1 and all four rows stay as
		// filled.
		assertFalse(transfer.setStatusAsAccepted(WRONG_PASSWORD, "1"));
		assertFalse(transfer.getRejectVoucher(WRONG_PASSWORD, "1"));
		assertEquals("In Transit", query("SELECT current_status FROM ticket_return_invoice_master WHERE ticket_return_invoice_mast_id=1"));
		assertEquals("4", query("SELECT count(*) FROM ticket_inventory_details WHERE current_status='Return'"));
	}
}
