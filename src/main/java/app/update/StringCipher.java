package app.update;

/**
 * Not a decoder: the strings handed to it are hidden on purpose and stay hidden.
 * Both members hand their argument back unchanged.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
