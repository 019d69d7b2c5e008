package com.solsatra.android.GAND.GloftGZHP.billing;

/** A product's account details from the billing data: the service's address, code and name. */
public class UserProfile {
    String email;
    String password;
    String lastFour;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getLastFour() {
        return lastFour;
    }
}
