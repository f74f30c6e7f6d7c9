// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the tab list, kept by UUID, that the host fills.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    public final Map<UUID, class_640> players = new LinkedHashMap<>();
    private final class_632 advancements = new class_632();

    public class_640 method_2871(UUID id) { return players.get(id); }
    public Collection<class_640> method_2880() { return players.values(); }
    /**
     * Every entry counts as listed here; the game leaves out unlisted ones.
     */
    public Collection<class_640> method_45732() { return players.values(); }
    public class_632 method_2869() { return advancements; }
    /** Host: adds a tab-list entry. */
    public class_640 standin$add(class_640 entry) { players.put(entry.method_2966().id(), entry); return entry; }
}
