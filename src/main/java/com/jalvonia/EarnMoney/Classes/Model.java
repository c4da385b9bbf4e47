/*
 * Read-only holder for one payment request; its field names match the child keys stored under
 * Payment_Request, so renaming a field breaks that match.
 */
package com.jalvonia.EarnMoney.Classes;

public class Model {

    //one payment request, as SlideshowFragment writes it
    private String Payment_amount,Payment_way,Payment_Number,Payment_Status;

    public String getPayment_amount() {
        return Payment_amount;
    }

    public String getPayment_way() {
        return Payment_way;
    }

    public String getPayment_Number() {
        return Payment_Number;
    }

    public String getPayment_Status() {
        return Payment_Status;
    }
}
