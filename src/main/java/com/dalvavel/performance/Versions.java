package com.dalvavel.performance;

/**
 * Orders version strings: build metadata after '+' is ignored, dotted parts compare by their leading
 * digits (missing parts count as 0), and a pre-release ("-beta") sorts before its release.
 */
public final class Versions {
    public static int compare(String a, String b) {
        String[] x = split(a), y = split(b);
        String[] px = x[0].split("\\."), py = y[0].split("\\.");
        for (int i = 0; i < Math.max(px.length, py.length); i++) {
            int c = number(i < px.length ? px[i] : "", i < py.length ? py[i] : "");
            if (c != 0) return c;
        }
        if (x[1].equals(y[1])) return 0;
        // A release (empty pre-release) sorts after any pre-release. Two pre-releases compare as
        // plain strings.
        return x[1].isEmpty() ? 1 : y[1].isEmpty() ? -1 : Integer.signum(x[1].compareTo(y[1]));
    }

    // {release, pre-release} with build metadata removed
    private static String[] split(String v) {
        v = v.strip();
        int plus = v.indexOf('+');
        if (plus >= 0) v = v.substring(0, plus);
        int dash = v.indexOf('-');
        return dash < 0 ? new String[]{v, ""} : new String[]{v.substring(0, dash), v.substring(dash + 1)};
    }

    private static int number(String a, String b) {
        // Only the leading digits count, with leading zeros dropped. A missing part ("") therefore
        // equals "0", and a part like "3rc" counts as 3.
        a = a.replaceFirst("\\D.*", "").replaceFirst("^0+", "");
        b = b.replaceFirst("\\D.*", "").replaceFirst("^0+", "");
        // A longer digit string is larger ("10" beats "9"). Comparing lengths before text means
        // parts of any size never overflow.
        return a.length() != b.length() ? Integer.compare(a.length(), b.length()) : Integer.signum(a.compareTo(b));
    }

    private Versions() {}
}
