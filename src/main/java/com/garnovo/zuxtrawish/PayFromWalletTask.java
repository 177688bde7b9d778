/*
 * execute must get five values in the same order as these keys, because PostTask pairs values with
 * keys by position.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts the payer mobile, payee mobile, job code, amount and zux amount, and returns the payer balance.
 */
public class PayFromWalletTask extends PostTask {
    public PayFromWalletTask() {
        super("https://service.example/pbbd/payfromwallet.php", "mobile", "tomobile", "otp", "amount", "zuxamount");
    }
}
