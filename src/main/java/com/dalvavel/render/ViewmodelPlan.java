/*
 * Builds the held-item offset, scale and rotation for the main or off hand from config, with
 * optional per-group overrides and a low-shield adjustment.
 */
package com.dalvavel.render;

import com.dalvavel.config.ClientConfig;

public record ViewmodelPlan(double x, double y, double z, double scale,
                            double rotation, double pitch, double yaw, double roll) {
    public static ViewmodelPlan from(ClientConfig config, boolean main, String group,
                                     boolean lowOffhandShield) {
        String pose = main ? "main_" : "off_";
        // A low offhand shield disables every custom value and starts from defaults (zeros and
        // scale 1), and low_shield then adjusts those defaults.
        boolean custom = config.enabled("viewmodel") && !lowOffhandShield;
        boolean groupOverride = custom && !group.isEmpty()
                && config.enabled(group + "_override");
        double x = custom ? config.number(pose + "x") : 0;
        double y = custom ? config.number(pose + "y") : 0;
        double z = custom ? config.number(pose + "z") : 0;
        double scale = custom ? config.number(groupOverride ? group + "_item_scale"
                : "item_scale") : 1;
        double rotation = custom ? config.number(groupOverride ? group + "_rotation"
                : "item_rotation") : 0;
        if (groupOverride) {
            // Group offsets are added to the per-hand offsets, while group scale and rotation
            // replace the general ones.
            x += config.number(group + "_x");
            y += config.number(group + "_y");
            z += config.number(group + "_z");
        }
        if (lowOffhandShield && config.enabled("low_shield")) {
            // With shield_offset 0.2 and shield_scale 0.8, the defaults become y=-0.2 and scale
            // 0.8.
            y -= config.number("shield_offset");
            scale *= config.number("shield_scale");
        }
        return new ViewmodelPlan(x, y, z, scale, rotation,
                custom ? config.number(pose + "pitch") : 0,
                custom ? config.number(pose + "yaw") : 0,
                custom ? config.number(pose + "roll") : 0);
    }
}
