/*
 * Builds random strings by drawing each character uniformly from one of the fixed AlphaBet
 * alphabets. The static generate just wraps a new instance, and every instance shares one static
 * Random.
 */
package com.melravo.sdk.common;

import java.util.Random;

public class StringGenerator {

    public enum AlphaBet {
        ALPHANUMERIC("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"),
        WITH_SPECIAL("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()_+=-"),
        NO_AMBIGIOUS("23456789abcdefghikmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTVWXYZ"),
        DIGITS("0123456789");

        private String alphabet;

        AlphaBet(String alphabet) {
            this.alphabet = alphabet;
        }

        public String get() {
            return alphabet;
        }
    }

    private AlphaBet alphabet;
    static private Random random = new Random();

    public StringGenerator(AlphaBet alphabet) {
        this.alphabet = alphabet;
    }

    static public String generate(AlphaBet alphabetToUse, int length) {
        return new StringGenerator(alphabetToUse).generate(length);
    }

    public String generate(int length) {
        // A negative length makes the StringBuilder constructor throw, and a length of zero
        // returns an empty string.
        StringBuilder sb = new StringBuilder(length);

        final int letterCount = alphabet.get().length();

        for (int i = 0; i < length; i++) {
            // The index falls in 0 to letterCount minus one; for DIGITS with length 4, that is
            // four independent picks from ten characters.
            final int letterIndex = random.nextInt(letterCount);
            sb.append(alphabet.get().charAt(letterIndex));
        }

        return sb.toString();
    }
}
