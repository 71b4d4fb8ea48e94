// Stand-in for the BankCardEditText library (com.example.library, not served by any registry): what the field reports about the card number typed.
package com.example.library;

public interface BankCardListener {

    /** The digits typed are not (or no longer) a whole card number of 13 to 19 digits. */
    void failure();

    /** The digits typed form a whole card number; it is passed without the group spaces. */
    void success(String cardNumber);
}
