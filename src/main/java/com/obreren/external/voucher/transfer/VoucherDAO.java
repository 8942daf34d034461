/*
 * Reads and updates return and transfer vouchers in a MySQL database, opening a fresh connection
 * on each call from an array of host, user name, password and database name, with an issuing unit
 * id as a fifth element for the listing call. Listing finds vouchers still in transit from one
 * unit; the sync call loads one voucher with its inventory groups and each group's detail rows;
 * the accept and reject calls change the voucher and its linked detail rows in one transaction. No
 * connection or other state is kept between calls.
 */
package com.obreren.external.voucher.transfer;

import com.obreren.external.voucherTransfer.InvoiceMasterModel;
import com.obreren.external.voucherTransfer.TicketInventoryDetailModel;
import com.obreren.external.voucherTransfer.TicketInventoryMasterModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherDAO {

	/**
	 * Runs the in-transit query once per entry of params, each against its own connection, and
	 * appends every row to one list, so an empty params gives an empty list. Each map carries
	 * VoucherNumber, VoucherType, VoucherId, depotId, fromOrg and toOrg; VoucherType is Return
	 * when voucher_type is R and Transfer for any other value.
	 */
	public List<Map<String, String>> getAvilableVoucherDetails(List<String[]> params) throws Exception {
		List<Map<String, String>> voucherList = new ArrayList<Map<String, String>>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		Class.forName("com.mysql.jdbc.Driver");
		for (int i = 0; i < params.size(); i++) {
			connection = DriverManager.getConnection("jdbc:mysql://" + params.get(i)[0] + "/" + params.get(i)[3] + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true", params.get(i)[1],
					params.get(i)[2]);
			// The two joins to org_chart supply the receiving and issuing unit names; a voucher
			// whose unit has no org_chart row is dropped by the inner joins.
			String voucherQuery = "SELECT ticket_return_invoice_mast_id,if(voucher_type='R','Return','Transfer') as voucherType,voucher_number,issue_from_unit"
					+ ",oc.org_name as toOrg,oc2.org_name as fromOrg"
					+ " FROM `ticket_return_invoice_master` inner join org_chart oc on issue_to_unit = oc.org_chart_id  inner join org_chart oc2 on issue_from_unit = oc2.org_chart_id  WHERE `current_status` = 'In Transit' and \t"
					+ "issue_from_unit=?";
			stmt = connection.prepareStatement(voucherQuery);
			// The fifth element of the entry is the issuing unit id matched against
			// issue_from_unit.
			stmt.setString(1, params.get(i)[4]);

			
			 rs = stmt.executeQuery();
			 
			 System.out.print(voucherQuery);
			while (rs.next()) {
				Map<String, String> mapObject = new HashMap<String, String>();
				mapObject.put("VoucherNumber", rs.getString("voucher_number"));
				mapObject.put("VoucherType", rs.getString("voucherType"));
				mapObject.put("VoucherId", rs.getString("ticket_return_invoice_mast_id"));
				mapObject.put("depotId", rs.getString("issue_from_unit"));
				mapObject.put("fromOrg", rs.getString("fromOrg"));
				mapObject.put("toOrg", rs.getString("toOrg"));
				voucherList.add(mapObject);
			}

			// Each entry's resources are closed at the end of its pass, before the next entry
			// opens its own connection.
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (connection != null) {
				connection.close();
			}
		}
		return voucherList;
	}

	/**
	 * Builds one InvoiceMasterModel from three query levels: the voucher header, then its
	 * inventory groups, then for each group its detail rows, attached to that group's model. Any
	 * exception is printed and swallowed and the finally block returns the model, so a caller gets
	 * whatever had been filled in before the failure rather than an error.
	 */
	public InvoiceMasterModel getSyncVoucherDetails(String[] params, String voucherId) throws SQLException {
		InvoiceMasterModel invoiceModel = new InvoiceMasterModel();
		List<TicketInventoryMasterModel> listOfMasterObjects = new ArrayList<TicketInventoryMasterModel>();
		Connection connection = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		PreparedStatement stmt2 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://" + params[0] + "/" + params[3] + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true", params[1],
					params[2]);
			String voucherQuery = "SELECT `ticket_return_invoice_mast_id`,`voucher_number`, `issue_to_unit`, `issue_to_unit_type_id`, `issue_from_unit`, `issue_from_unit_type_id`, `indent_number`,oc.org_name as toOrg,oc2.org_name as fromOrg"
					+ " FROM `ticket_return_invoice_master` "
					+ " inner join org_chart oc on issue_to_unit = oc.org_chart_id  inner join org_chart oc2 on issue_from_unit = oc2.org_chart_id  WHERE `ticket_return_invoice_mast_id` = ? ";
			System.out.println("master Query\t" + voucherQuery);
			stmt = connection.prepareStatement(voucherQuery);
			stmt.setString(1, voucherId);
			rs = stmt.executeQuery();
			// If no voucher has this id the header setters are never called; if several rows came
			// back, the last row's values would remain.
			while (rs.next()) {
				invoiceModel.setVoucherId(rs.getString("ticket_return_invoice_mast_id"));
				invoiceModel.setVoucherNumber(rs.getString("voucher_number"));

				invoiceModel.setIssueToOrgId(rs.getString("issue_to_unit"));
				invoiceModel.setIssueToOrgName(rs.getString("toOrg"));
				invoiceModel.setIssueToOrgTypeId(rs.getString("issue_to_unit_type_id"));

				invoiceModel.setIssueFromOrgId(rs.getString("issue_from_unit"));
				invoiceModel.setIssueFromOrgName(rs.getString("fromOrg"));
				invoiceModel.setIssueFromOrgTypeId(rs.getString("issue_from_unit_type_id"));

				invoiceModel.setIndentNumber(rs.getString("indent_number"));
			}

			// The inner query adds up active detail rows whose status is Return, per denomination
			// key and denomination type, taking the lowest opening and highest closing number and
			// summing closing minus opening plus one; the outer query keeps the groups linked to
			// this voucher through ticket_return_invoice_details and yields one row per inventory
			// master id.
			String queryForInventoryMaster = "select a.ticket_inventory_mst_id,dy.denomination_type_manual_id,dy.denomination_type_manual,a.pass_day,a.ticket_type_manual_id,ticket_type_manual_name, "
					+ " a.denomination_key, "
					+ " ttm.ticket_type_manual_name,"
					+ "a.opening_number, a.closing_number,"
					+ "a.number_of_tickets,number_of_passes, a.number_of_books, a.value"
					+ " from "
					+ " (SELECT tid.ticket_inventory_mst_id,tid.denomination_type_manual_id, tim.denomination_key, min(tid.opening_number) as opening_number, "
					+ " max(tid.closing_number)  as closing_number, if(sum(tid.number_of_passes),0,sum(tid.number_of_passes)) as number_of_passes, "
					+ " sum((tid.closing_number-tid.opening_number+1)) as number_of_tickets,sum(tid.number_of_books) as number_of_books, "
					+ " sum(tid.value) as  value,tid.ticket_type_manual_id,tid.pass_day"
					+ " FROM ticket_inventory_details tid   "
					+ " inner join ticket_inventory_master tim on tim.ticket_inventory_mst_id = tid.ticket_inventory_mst_id"
					+ " WHERE tid.status = 'ACTIVE' and tid.current_status='Return' "
					+ " group by tid.denomination_key, tid.denomination_type_manual_id )"
					+ " a  "
					+ " inner join denomination_type_manual dy on dy.denomination_type_manual_id= a.denomination_type_manual_id "
					+ " inner join ticket_type_manual ttm on a.ticket_type_manual_id=ttm.ticket_type_manual_id "
					+ " inner join ticket_return_invoice_details trid on trid.ticket_inventory_mst_id = a.ticket_inventory_mst_id "
					+ " WHERE trid.ticket_return_invoice_mast_id = ? group by trid.ticket_inventory_mst_id ";
			// Rows come out by denomination value, then denomination key, then ticket count.
			queryForInventoryMaster += " order by dy.denomination_type_manual asc, a.denomination_key, a.number_of_tickets ";
			System.out.println("header Query\t" + queryForInventoryMaster);
			stmt1 = connection.prepareStatement(queryForInventoryMaster);
			stmt1.setString(1, voucherId);
			rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				TicketInventoryMasterModel model = new TicketInventoryMasterModel();
				model.setTicketTypeManualId(rs1.getString("ticket_type_manual_id"));
				model.setTicketTypeManualName(rs1.getString("ticket_type_manual_name"));
				model.setDenominationTypeManualId(rs1.getString("denomination_type_manual_id"));
				model.setDenominationTypeManualName(rs1.getString("denomination_type_manual"));
				model.setDenominationKey(rs1.getString("denomination_key"));
				model.setOpeningNumber(rs1.getString("opening_number"));
				model.setClosingNumber(rs1.getString("closing_number"));
				model.setPassDay(rs1.getString("pass_day"));
				model.setNoOfBooks(rs1.getString("number_of_books"));
				model.setNoOfPasses(rs1.getString("number_of_passes"));
				model.setNoOfTickets(rs1.getString("number_of_tickets"));
				model.setValue(rs1.getString("value"));
				

				// For each detail row, number_of_tickets is closing minus opening plus one and
				// value multiplies that by the denomination, so opening 101 and closing 200 at a
				// denomination of 5 give 100 tickets worth 500.
				String queryForDetails = " SELECT  tid.ticket_inventory_mst_id,tid.denomination_type_manual_id,dy.denomination_type_manual, tid.ticket_type_manual_id,"
						+ "denomination_key,opening_number,closing_number,(closing_number-opening_number+1) as number_of_tickets, if(sum(tid.number_of_passes),0,sum(tid.number_of_passes)) as number_of_passes,number_of_books ,"
						+ " tid.pass_day,tid.partial_book,(closing_number-opening_number+1)*denomination_type_manual as value,denomination_type_manual "
						+ " FROM ticket_inventory_details tid "
						+ " inner join denomination_type_manual dy on dy.denomination_type_manual_id = tid.denomination_type_manual_id "
						+ " inner join ticket_return_invoice_details trid on trid.ticket_inventory_mst_id = tid.ticket_inventory_mst_id"
						+ " WHERE tid.status = 'ACTIVE' and tid.current_status='Return' and"
						+ " trid.ticket_return_invoice_mast_id = ? ";
				// The second parameter narrows the details to the current group, and grouping by
				// detail id gives one row per detail record.
				queryForDetails += " and trid.ticket_inventory_mst_id=? "+" group by  tid.ticket_inventory_det_id ";
				System.out.println(queryForDetails);
				stmt2 = connection.prepareStatement(queryForDetails);
				stmt2.setString(1, voucherId);
				// The group id is read from the current rs1 row, so this has to run before
				// rs1.next() moves on.
				stmt2.setString(2, rs1.getString("ticket_inventory_mst_id"));
				rs2 = stmt2.executeQuery();
				List<TicketInventoryDetailModel> listOfDetailObject = new ArrayList<TicketInventoryDetailModel>();
				while (rs2.next()) {
					TicketInventoryDetailModel detailModel = new TicketInventoryDetailModel();
					detailModel.setInventoryMasterId(rs2.getString("ticket_inventory_mst_id"));
					detailModel.setDenominationTypeManualId(rs2.getString("denomination_type_manual_id"));
					detailModel.setDenominationTypeManualName(rs2.getString("denomination_type_manual"));
					detailModel.setTicketTypeManualId(rs2.getString("ticket_type_manual_id"));
					detailModel.setDenominationKey(rs2.getString("denomination_key"));
					detailModel.setOpeningNumber(rs2.getString("opening_number"));
					detailModel.setClosingNumber(rs2.getString("closing_number"));
					detailModel.setPassDay(rs2.getString("pass_day"));
					detailModel.setNoOfBooks(rs2.getString("number_of_books"));
					detailModel.setNoOfPasses(rs2.getString("number_of_passes"));
					detailModel.setNoOfTickets(rs2.getString("number_of_tickets"));
					detailModel.setValue(rs2.getString("value"));
					detailModel.setPartialBook(rs2.getString("partial_book"));
					listOfDetailObject.add(detailModel);
				}
				model.setListOfTicketDetails(listOfDetailObject);
				listOfMasterObjects.add(model);
			}
			invoiceModel.setListOfMasterModel(listOfMasterObjects);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if(stmt1!=null)
			{
				stmt1.close();
			}
			if(stmt2!=null)
			{
				stmt2.close();
			}
			
			if (connection != null) {
				connection.close();
			}
			// Returning from finally also discards any exception thrown by the close calls above,
			// so the method ends by handing back the model.
			return invoiceModel;
		}
	}

	/**
	 * Marks the voucher Rejected and sets each inventory detail linked to it back to Issued, with
	 * updated_date set to the current time. Auto-commit is off so the two updates are committed
	 * together by the single commit call; after a caught exception is printed, the work is rolled
	 * back before the result is set to false.
	 */
	public boolean getRejectVoucher(String[] params, String voucherId) throws SQLException {
		boolean isSuccess = true;
		Connection connection = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://" + params[0] + "/" + params[3] + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true", params[1],
					params[2]);
			connection.setAutoCommit(false);
			String voucherQuery = "update `ticket_return_invoice_master` set current_status='Rejected'  WHERE `ticket_return_invoice_mast_id` = ? ";
			System.out.println("master Query\t" + voucherQuery);
			stmt = connection.prepareStatement(voucherQuery);
			stmt.setString(1, voucherId);
			stmt.executeUpdate();

			// The join matches on both detail id and master id, so only detail rows recorded on
			// this voucher's invoice details are changed.
			String queryForDetails = "update `ticket_inventory_details` tid  "
					+ " inner join ticket_return_invoice_details trid on trid.ticket_inventory_det_id = tid.ticket_inventory_det_id "
					+ " and trid.ticket_inventory_mst_id = tid.ticket_inventory_mst_id "
					+ "  set tid.current_status ='Issued',updated_date=now() "
					+ "  WHERE trid.ticket_return_invoice_mast_id =  ?";
			System.out.println(queryForDetails);
			stmt1 = connection.prepareStatement(queryForDetails);
			stmt1.setString(1, voucherId);
			stmt1.executeUpdate();
			connection.commit();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				// The connection is still null when loading the driver or connecting failed, and
				// then there is nothing to roll back.
				connection.rollback();
			}
			isSuccess = false;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			
			if (stmt1 != null) {
				stmt1.close();
			}
			if (connection != null) {
				connection.close();
			}
			// The return in finally hands the result back even when a close call fails, and any
			// such exception is dropped.
			return isSuccess;
		}
	}

	/**
	 * Accepts a voucher the same way getRejectVoucher rejects one, but sets both the voucher and
	 * its linked detail rows to Returned; the two updates commit or roll back as one unit, and the
	 * boolean result follows the same rules.
	 */
	public boolean setStatusAsAccepted(String[] params, String voucherId) throws SQLException {
		boolean isSuccess = true;
		Connection connection = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://" + params[0] + "/" + params[3] + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true", params[1],
					params[2]);
			connection.setAutoCommit(false);
			String voucherQuery = "update `ticket_return_invoice_master` set current_status='Returned'  WHERE `ticket_return_invoice_mast_id` = ? ";
			System.out.println("master Query\t" + voucherQuery);
			stmt = connection.prepareStatement(voucherQuery);
			stmt.setString(1, voucherId);
			stmt.executeUpdate();
			// Only current_status and updated_date of the joined detail rows change, with rows
			// joined on both detail id and master id.
			String queryForDetails = "update `ticket_inventory_details` tid  "
					+ " inner join ticket_return_invoice_details trid on trid.ticket_inventory_det_id = tid.ticket_inventory_det_id  "
					+ "and trid.ticket_inventory_mst_id = tid.ticket_inventory_mst_id  "
					+ " set tid.current_status ='Returned',updated_date=now() "
					+ " WHERE trid.ticket_return_invoice_mast_id =  ?" ;
			System.out.println(queryForDetails);
			stmt1 = connection.prepareStatement(queryForDetails);
			stmt1.setString(1, voucherId);
			stmt1.executeUpdate();
			// The commit comes only after both updates have run, so a failure in the second update
			// leaves the first uncommitted for the rollback.
			connection.commit();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				connection.rollback();
			}
			isSuccess = false;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		
			if (stmt1 != null) {
				stmt1.close();
			}
			if (connection != null) {
				connection.close();
			}
			return isSuccess;
		}
	}

}
