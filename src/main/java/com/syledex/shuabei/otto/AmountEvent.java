/*
 * Carries an amount string and a success flag, both set only in the constructor and read through
 * getters.
 */
package com.syledex.shuabei.otto;

public class AmountEvent {
    private String amount;
    private boolean success;

    public AmountEvent(String amount, boolean success) {
        this.amount = amount;
        this.success = success;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getSuccess() {
        return success;
    }

}
