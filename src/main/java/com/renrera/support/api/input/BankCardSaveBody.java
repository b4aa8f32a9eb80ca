/*
 * Response data type for saveCardInfo, carrying only the bank card id.
 */
package com.renrera.support.api.input;

import java.io.Serializable;

public class BankCardSaveBody extends BaseBody implements Serializable {
    public String bankCardId;
}
