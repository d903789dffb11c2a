package com.obnelia.cultural.services.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what users type: mobile numbers, e-mail, ID card and document numbers, postcodes and
 * passwords. Empty or null text never passes.
 */
public class IdCardUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern DOCUMENT = Pattern.compile("^[A-Za-z0-9]{5,20}$");
    private static final Pattern POSTCODE = Pattern.compile("^\\d{6}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static boolean matches(Pattern pattern, String text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    /** A mobile number or a landline number with area code. */
    public static boolean isPhoneNumber(String text) {
        return matches(PHONE, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    /**
     * A resident ID card number: 15 digits, or 18 characters whose last one is the check character
     * of the first 17.
     */
    public static boolean isIdCard(String text) {
        if (!matches(ID_CARD, text)) {
            return false;
        }
        String id = text.trim();
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** An ID card number, or another document number of 5 to 20 letters and digits. */
    public static boolean isDocumentNumber(String text) {
        return isIdCard(text) || matches(DOCUMENT, text);
    }

    /** A 6-digit postcode. */
    public static boolean isPostcode(String text) {
        return matches(POSTCODE, text);
    }

    /** Contains upper and lower case letters, digits and special characters. */
    public static boolean isValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, special = false;
        for (char c : password.toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                special = true;
            }
        }
        return upper && lower && digit && special;
    }

    /** 8 to 16 characters that pass isValid. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 8 && password.length() <= 16 && isValid(password);
    }
}
