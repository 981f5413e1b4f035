// Stand-in for the RevenueCat paywall UI, which is not served here:
// the outcome of showing the paywall.
package com.revenuecat.purchases.ui.revenuecatui.activity;

/** The outcome of a paywall. */
public abstract class PaywallResult {

    private PaywallResult() {
    }

    /** The user bought the offering. */
    public static final class Purchased extends PaywallResult {

        @Override
        public String toString() {
            return "PaywallResult.Purchased";
        }
    }

    /** The user closed the paywall without paying. */
    public static final class Cancelled extends PaywallResult {

        @Override
        public String toString() {
            return "PaywallResult.Cancelled";
        }
    }

    /** The paywall failed. */
    public static final class Error extends PaywallResult {

        private final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "PaywallResult.Error{message=" + message + "}";
        }
    }
}
