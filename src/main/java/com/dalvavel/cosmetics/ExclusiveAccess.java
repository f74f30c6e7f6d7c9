package com.dalvavel.cosmetics;

import java.util.EnumSet;
import java.util.Set;

/** Password gate for exclusive cosmetic packs; a grant lasts for this session only. */
public final class ExclusiveAccess {
    public enum Tier { CROWN }

    /**
     * Held in memory only, so every grant ends when the client exits.
     */
    private static final Set<Tier> GRANTED = EnumSet.noneOf(Tier.class);

    public static String label(Tier tier) {
        return switch (tier) { case CROWN -> "Crown pack"; };
    }

    /** This build ships no password or digest for any tier, so there is nothing to match and every code is refused. */
    public static boolean verify(Tier tier, char[] code) {
        return false;
    }

    /**
     * Both accessors are synchronized because EnumSet has no locking of its own.
     */
    public static synchronized void grantOnce(Tier tier) { GRANTED.add(tier); }
    static synchronized boolean granted(Tier tier) { return GRANTED.contains(tier); }

    private ExclusiveAccess() {}
}
