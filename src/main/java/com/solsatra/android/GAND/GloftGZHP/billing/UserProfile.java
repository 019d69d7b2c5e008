package com.solsatra.android.GAND.GloftGZHP.billing;

/**
 * An account: e-mail, password and a card's last four digits. A product's billing data keeps its
 * service's address, code and name in them; the billing screen's form keeps what the user entered.
 */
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

    public boolean isFilled() {
        return email != null && !email.isEmpty() && password != null && !password.isEmpty();
    }

    public boolean isSimpleFormValid() {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    public boolean isFormValid() {
        return isFilled() && isSimpleFormValid();
    }

    public boolean isExtendedFormValid() {
        return isFormValid() && lastFour != null && lastFour.matches("\\d{4}");
    }
}
