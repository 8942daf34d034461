/*
 * Holds one voucher's header data as a plain mutable bean. It stores two parallel groups of
 * organisation id, name and type id, along with voucher and indent identifiers, and a list of
 * TicketInventoryMasterModel entries. Every field is a String or list with a matching getter and
 * setter, and there is no validation or derived state.
 */
package com.obreren.external.voucherTransfer;

import java.util.List;

public class InvoiceMasterModel {

    /**
     * Every field stays null until its setter is called, so readers must handle null for any value
     * that was not populated.
     */
    private String voucherId;
    private String voucherNumber;
    private String issueToOrgId;
    private String issueToOrgName;
    private String issueToOrgTypeId;
    /**
     * These three fields mirror the issueTo group above, and the two groups are stored
     * independently.
     */
    private String issueFromOrgId;
    private String issueFromOrgName;
    private String issueFromOrgTypeId;
    private String indentNumber;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getIssueToOrgId() {
        return issueToOrgId;
    }

    public void setIssueToOrgId(String issueToOrgId) {
        this.issueToOrgId = issueToOrgId;
    }

    public String getIssueToOrgName() {
        return issueToOrgName;
    }

    public void setIssueToOrgName(String issueToOrgName) {
        this.issueToOrgName = issueToOrgName;
    }

    public String getIssueToOrgTypeId() {
        return issueToOrgTypeId;
    }

    public void setIssueToOrgTypeId(String issueToOrgTypeId) {
        this.issueToOrgTypeId = issueToOrgTypeId;
    }

    public String getIssueFromOrgId() {
        return issueFromOrgId;
    }

    public void setIssueFromOrgId(String issueFromOrgId) {
        this.issueFromOrgId = issueFromOrgId;
    }

    public String getIssueFromOrgName() {
        return issueFromOrgName;
    }

    public void setIssueFromOrgName(String issueFromOrgName) {
        this.issueFromOrgName = issueFromOrgName;
    }

    public String getIssueFromOrgTypeId() {
        return issueFromOrgTypeId;
    }

    public void setIssueFromOrgTypeId(String issueFromOrgTypeId) {
        this.issueFromOrgTypeId = issueFromOrgTypeId;
    }

    public String getIndentNumber() {
        return indentNumber;
    }

    public void setIndentNumber(String indentNumber) {
        this.indentNumber = indentNumber;
    }

    /**
     * Returns the stored list reference itself, so changes made through it also change this model;
     * the result is null if no list was set.
     */
    public List<TicketInventoryMasterModel> getListOfMasterModel() {
        return listOfMasterModel;
    }

    public void setListOfMasterModel(List<TicketInventoryMasterModel> listOfMasterModel) {
        this.listOfMasterModel = listOfMasterModel;
    }

    /**
     * Although it is declared after the accessors, this is an ordinary instance field, and Java
     * lets the methods above use it.
     */
    private List<TicketInventoryMasterModel> listOfMasterModel;

}
