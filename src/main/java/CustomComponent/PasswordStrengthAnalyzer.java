package CustomComponent;

/**
 * Rates a password for the strength bar of the password change form. The result is one of fixed
 * steps that the form maps to its wording: 0 (empty), 0.01 (invalid: holds a space or a
 * character outside printable ASCII), 0.2 (too short: under 4), 0.4 (short: under 8, the least a
 * password may have), 0.6 (weak: one kind of character), 0.9 (strong: two or three kinds) and 1.0
 * (strongest: lower case, upper case, digits and symbols all present).
 */
public class PasswordStrengthAnalyzer {

    private PasswordStrengthAnalyzer() {
    }

    public static float getInstanceStrength(String password) {
        // Null counts the same as empty.
        if (password == null || password.length() == 0) {
            return 0F;
        }
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // This catches spaces, control characters and anything past '~', including accented
            // letters. It is checked before length, so "é" rates 0.01, not 0.2.
            if (c <= ' ' || c > '~') {
                return 0.01F;
            }
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                // Any other printable ASCII character counts as a symbol, for example '!' or '_'.
                symbol = true;
            }
        }
        if (password.length() < 4) {
            return 0.2F;
        }
        if (password.length() < 8) {
            return 0.4F;
        }
        // For example, "abcdefgh" has one kind and rates 0.6, "abcd1234" has two and rates 0.9,
        // and "aB3!aB3!" has all four and rates 1.0.
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        if (kinds <= 1) {
            return 0.6F;
        }
        if (kinds < 4) {
            return 0.9F;
        }
        return 1.0F;
    }
}
