// Stand-in for Minecraft's Scoreboard (class_269): scores per objective and teams per holder, set by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    public final Map<class_266, List<class_9011>> scores = new HashMap<>();
    public final Map<String, class_268> teams = new HashMap<>();

    public Collection<class_9011> method_1184(class_266 objective) { return scores.getOrDefault(objective, new ArrayList<>()); }
    public class_268 method_1164(String holder) { return teams.get(holder); }
}
