// Stand-in for Minecraft's Team (class_268): a prefix and suffix around member names.
package net.minecraft;

public class class_268 {
    public class_2561 prefix = class_2561.method_43473(), suffix = class_2561.method_43473();

    public static class_5250 method_1142(class_268 team, class_2561 name) {
        // Team colour is not applied, unlike Minecraft.
        return team == null ? name.method_27661() : class_2561.method_43473().method_10852(team.prefix).method_10852(name).method_10852(team.suffix);
    }
}
