/*
 * A plain data holder for one voucher line, with all fields as Strings plus the list of detail
 * rows behind them. The list setter stores the caller's reference and the getter returns that same
 * reference, so changing the returned list changes this model. The list is null until it is set.
 */
package com.obreren.external.voucherTransfer;

import java.util.List;

/**
 * One ticket inventory line of a voucher, summed over its detail rows, with those rows in
 * listOfTicketDetails.
 */
public class TicketInventoryMasterModel {

    private String ticketTypeManualId;
    private String ticketTypeManualName;
    private String denominationTypeManualId;
    private String denominationTypeManualName;
    private String denominationKey;
    /**
     * In the tests, a line built from rows 101–150 and 151–200 is expected to report opening "101"
     * and closing "200". For that line the range therefore spans both of its rows rather than just
     * one.
     */
    private String openingNumber;
    private String closingNumber;
    private String passDay;
    /**
     * The tests expect counts summed over the line's rows. Two rows of 50 tickets give noOfBooks
     * "2" and noOfTickets "100".
     */
    private String noOfBooks;
    private String noOfPasses;
    private String noOfTickets;
    /**
     * The expected value is likewise a sum. The two rows' "250.00" add up to "500.00", shown with
     * two decimals.
     */
    private String value;
    /**
     * Holds the rows the totals came from. In the tests, the row opening at 151 is expected
     * second, after the one opening at 101.
     */
    private List<TicketInventoryDetailModel> listOfTicketDetails;

    public String getTicketTypeManualId() {
        return ticketTypeManualId;
    }

    public void setTicketTypeManualId(String ticketTypeManualId) {
        this.ticketTypeManualId = ticketTypeManualId;
    }

    public String getTicketTypeManualName() {
        return ticketTypeManualName;
    }

    public void setTicketTypeManualName(String ticketTypeManualName) {
        this.ticketTypeManualName = ticketTypeManualName;
    }

    public String getDenominationTypeManualId() {
        return denominationTypeManualId;
    }

    public void setDenominationTypeManualId(String denominationTypeManualId) {
        this.denominationTypeManualId = denominationTypeManualId;
    }

    public String getDenominationTypeManualName() {
        return denominationTypeManualName;
    }

    public void setDenominationTypeManualName(String denominationTypeManualName) {
        this.denominationTypeManualName = denominationTypeManualName;
    }

    public String getDenominationKey() {
        return denominationKey;
    }

    public void setDenominationKey(String denominationKey) {
        this.denominationKey = denominationKey;
    }

    public String getOpeningNumber() {
        return openingNumber;
    }

    public void setOpeningNumber(String openingNumber) {
        this.openingNumber = openingNumber;
    }

    public String getClosingNumber() {
        return closingNumber;
    }

    public void setClosingNumber(String closingNumber) {
        this.closingNumber = closingNumber;
    }

    public String getPassDay() {
        return passDay;
    }

    public void setPassDay(String passDay) {
        this.passDay = passDay;
    }

    public String getNoOfBooks() {
        return noOfBooks;
    }

    public void setNoOfBooks(String noOfBooks) {
        this.noOfBooks = noOfBooks;
    }

    public String getNoOfPasses() {
        return noOfPasses;
    }

    public void setNoOfPasses(String noOfPasses) {
        this.noOfPasses = noOfPasses;
    }

    public String getNoOfTickets() {
        return noOfTickets;
    }

    public void setNoOfTickets(String noOfTickets) {
        this.noOfTickets = noOfTickets;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TicketInventoryDetailModel> getListOfTicketDetails() {
        return listOfTicketDetails;
    }

    public void setListOfTicketDetails(List<TicketInventoryDetailModel> listOfTicketDetails) {
        this.listOfTicketDetails = listOfTicketDetails;
    }

}
