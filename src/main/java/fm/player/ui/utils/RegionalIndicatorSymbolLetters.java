/*
 * Maps Latin letters A to Z to Unicode regional indicator symbols and joins two of them into a
 * country flag emoji. The constants are built once from consecutive code points, a static block
 * indexes them by uppercase letter, and getCountryFlagEmojiFromCountryCode splits a two-character
 * code and looks each character up through getRegionalLetter.
 */
package fm.player.ui.utils;

import java.util.HashMap;
import java.util.Locale;

public class RegionalIndicatorSymbolLetters {
    /**
     * Code points run consecutively, so each letter's symbol is 0x1F1E6 plus the letter's distance
     * from A; Z is 0x1F1E6 + 25 = 0x1F1FF. Character.toChars returns a surrogate pair here, so
     * each constant is a two-char String.
     */
    public static final String LETTER_A = new String(Character.toChars(0x1F1E6));
    public static final String LETTER_B = new String(Character.toChars(0x1F1E7));
    public static final String LETTER_C = new String(Character.toChars(0x1F1E8));
    public static final String LETTER_D = new String(Character.toChars(0x1F1E9));
    public static final String LETTER_E = new String(Character.toChars(0x1F1EA));
    public static final String LETTER_F = new String(Character.toChars(0x1F1EB));
    public static final String LETTER_G = new String(Character.toChars(0x1F1EC));
    public static final String LETTER_H = new String(Character.toChars(0x1F1ED));
    public static final String LETTER_I = new String(Character.toChars(0x1F1EE));
    public static final String LETTER_J = new String(Character.toChars(0x1F1EF));
    public static final String LETTER_K = new String(Character.toChars(0x1F1F0));
    public static final String LETTER_L = new String(Character.toChars(0x1F1F1));
    public static final String LETTER_M = new String(Character.toChars(0x1F1F2));
    public static final String LETTER_N = new String(Character.toChars(0x1F1F3));
    public static final String LETTER_O = new String(Character.toChars(0x1F1F4));
    public static final String LETTER_P = new String(Character.toChars(0x1F1F5));
    public static final String LETTER_Q = new String(Character.toChars(0x1F1F6));
    public static final String LETTER_R = new String(Character.toChars(0x1F1F7));
    public static final String LETTER_S = new String(Character.toChars(0x1F1F8));
    public static final String LETTER_T = new String(Character.toChars(0x1F1F9));
    public static final String LETTER_U = new String(Character.toChars(0x1F1FA));
    public static final String LETTER_V = new String(Character.toChars(0x1F1FB));
    public static final String LETTER_W = new String(Character.toChars(0x1F1FC));
    public static final String LETTER_X = new String(Character.toChars(0x1F1FD));
    public static final String LETTER_Y = new String(Character.toChars(0x1F1FE));
    public static final String LETTER_Z = new String(Character.toChars(0x1F1FF));
    /**
     * Filled only by the static block below, with single uppercase letters as keys, so every
     * lookup must uppercase first.
     */
    private static HashMap<String, String> REGIONAL_LETTERS_MAP;

    static {
        REGIONAL_LETTERS_MAP = new HashMap<String, String>(26);
        REGIONAL_LETTERS_MAP.put("A", LETTER_A);
        REGIONAL_LETTERS_MAP.put("B", LETTER_B);
        REGIONAL_LETTERS_MAP.put("C", LETTER_C);
        REGIONAL_LETTERS_MAP.put("D", LETTER_D);
        REGIONAL_LETTERS_MAP.put("E", LETTER_E);
        REGIONAL_LETTERS_MAP.put("F", LETTER_F);
        REGIONAL_LETTERS_MAP.put("G", LETTER_G);
        REGIONAL_LETTERS_MAP.put("H", LETTER_H);
        REGIONAL_LETTERS_MAP.put("I", LETTER_I);
        REGIONAL_LETTERS_MAP.put("J", LETTER_J);
        REGIONAL_LETTERS_MAP.put("K", LETTER_K);
        REGIONAL_LETTERS_MAP.put("L", LETTER_L);
        REGIONAL_LETTERS_MAP.put("M", LETTER_M);
        REGIONAL_LETTERS_MAP.put("N", LETTER_N);
        REGIONAL_LETTERS_MAP.put("O", LETTER_O);
        REGIONAL_LETTERS_MAP.put("P", LETTER_P);
        REGIONAL_LETTERS_MAP.put("Q", LETTER_Q);
        REGIONAL_LETTERS_MAP.put("R", LETTER_R);
        REGIONAL_LETTERS_MAP.put("S", LETTER_S);
        REGIONAL_LETTERS_MAP.put("T", LETTER_T);
        REGIONAL_LETTERS_MAP.put("U", LETTER_U);
        REGIONAL_LETTERS_MAP.put("V", LETTER_V);
        REGIONAL_LETTERS_MAP.put("W", LETTER_W);
        REGIONAL_LETTERS_MAP.put("X", LETTER_X);
        REGIONAL_LETTERS_MAP.put("Y", LETTER_Y);
        REGIONAL_LETTERS_MAP.put("Z", LETTER_Z);
    }

    /**
     * Private so the class is used only through its static members.
     */
    private RegionalIndicatorSymbolLetters() {
        // empty
    }

    public static String getRegionalLetter(String letter) {
        // Uppercasing lets a and A map to the same symbol; any string that is not a single letter
        // A to Z after uppercasing gets null, and a null argument throws NullPointerException.
        return REGIONAL_LETTERS_MAP.get(letter.toUpperCase(Locale.ROOT));
    }

    /**
     * return flag emoji from 2 letters country code
     */
    public static String getCountryFlagEmojiFromCountryCode(String countryCode) {
        String emoji = "";

        // Any other length, including zero, returns the empty string rather than null; a null code
        // throws NullPointerException.
        if (countryCode.length() == 2) {
            String firstLetter = String.valueOf(countryCode.charAt(0));
            String secondLetter = String.valueOf(countryCode.charAt(1));
            // Example: de gives the symbols at 0x1F1E9 and 0x1F1EA, which together make a
            // four-char String.
            String firstLetterRegional = getRegionalLetter(firstLetter.toUpperCase(Locale.ROOT));
            String secondLetterRegional= getRegionalLetter(secondLetter.toUpperCase(Locale.ROOT));
            // A character with no symbol makes its lookup null, which string concatenation writes
            // as the text null.
            emoji = firstLetterRegional + secondLetterRegional;
        }

        return emoji;
    }
}
