/*
 * Declares an empty public class that has no fields or methods.
 */
package com.obreren.external.voucherTransfer;

public class model {
}
