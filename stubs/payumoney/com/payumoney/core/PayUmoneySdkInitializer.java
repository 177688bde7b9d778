/*
 * PaymentParam here is empty, unlike the SDK's Builder-made payment type.
 */
package com.payumoney.core;

/**
 * Stand-in for the PayUmoney billing SDK, which no registry serves. It holds only what the app
 * names: a payment parameter type, declared and never filled. It takes no payment.
 */
public class PayUmoneySdkInitializer {
    public static class PaymentParam {
    }
}
