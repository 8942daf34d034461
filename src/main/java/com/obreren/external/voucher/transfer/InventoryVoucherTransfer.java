/*
 * Forwards each request to a newly created VoucherDAO, passing the connection parameters and
 * voucher id through unchanged, and returns its result as is; main builds one parameter array and
 * prints the in-transit vouchers found for it.
 */
package com.obreren.external.voucher.transfer;

import com.obreren.external.voucherTransfer.InvoiceMasterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InventoryVoucherTransfer {
	

	
	/**
	 * Each array in params names one database and one issuing unit, so the result joins the
	 * in-transit vouchers of every entry in list order.
	 */
	public List<Map<String,String>> getVouchers(List<String[]> params) throws Exception
	{
		VoucherDAO daoObject = new VoucherDAO();
		return daoObject.getAvilableVoucherDetails(params);
	}
	
	
	public InvoiceMasterModel getSyncVoucher(String[] params,String voucherId) throws Exception
	{
		VoucherDAO daoObject = new VoucherDAO();
		return daoObject.getSyncVoucherDetails(params, voucherId);
	}
	
	
	public boolean  setStatusAsAccepted(String[] params,String voucherId) throws Exception
	{
		VoucherDAO daoObject = new VoucherDAO();
		return daoObject.setStatusAsAccepted(params, voucherId);
	}
	
	public boolean getRejectVoucher(String[] params,String voucherId) throws Exception
	{
		VoucherDAO daoObject = new VoucherDAO();
		return daoObject.getRejectVoucher(params, voucherId);
	}
	
	public static void main(String[] args) throws Exception {
		
		
		InventoryVoucherTransfer voucher = new InventoryVoucherTransfer();
		List<String[]> listOfParams = new ArrayList<String[]>();
		// A sample entry in the five-element form that getVouchers expects, with the issuing unit
		// id as the fifth element; five command-line arguments in that order take its place.
		String[] params = {"203.0.113.10","DB_USER","DB_PASSWORD","inventory_db","42"};
		if (args.length == 5) {
			params = args;
		}
		listOfParams.add(params);
		// The list is printed after a literal error label whether or not any rows were found.
		System.out.println("error\t"+voucher.getVouchers(listOfParams)+"\t");
		
		
		
	}


}
