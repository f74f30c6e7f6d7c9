/*
 * Checks how ViewmodelPlan.from merges the general viewmodel settings, per-item overrides and the
 * low-shield option. The constructor's first, second, fourth, fifth and sixth values hold x, y,
 * scale, rotation and pitch, as the settings used here show.
 */
package com.dalvavel.render;

import com.dalvavel.config.ClientConfig;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ViewmodelPlanTest {
    @Test
    void itemOverridesAndLowShield() {
        ClientConfig c = new ClientConfig();
        c.set("main_x", .3); c.set("off_x", -.2); c.set("main_pitch", 10); c.set("item_scale", 1.5); c.set("item_rotation", 30);
        c.set("sword_override", true); c.set("sword_y", .1); c.set("sword_item_scale", .5); c.set("sword_rotation", -45);
        c.set("totem_item_scale", 2); // ignored without the totem override
        ViewmodelPlan identity = new ViewmodelPlan(0, 0, 0, 1, 0, 0, 0, 0);
        // With viewmodel off, even the enabled sword override gives the identity plan.
        assertEquals(identity, ViewmodelPlan.from(c, true, "sword", false));
        c.set("viewmodel", true);
        assertEquals(new ViewmodelPlan(.3, 0, 0, 1.5, 30, 10, 0, 0), ViewmodelPlan.from(c, true, "", false));
        // Without totem_override, totem_item_scale is not applied and the general scale 1.5 stays.
        assertEquals(new ViewmodelPlan(.3, 0, 0, 1.5, 30, 10, 0, 0), ViewmodelPlan.from(c, true, "totem", false));
        // The sword override replaces y, scale and rotation but keeps main_x .3 and main_pitch 10.
        assertEquals(new ViewmodelPlan(.3, .1, 0, .5, -45, 10, 0, 0), ViewmodelPlan.from(c, true, "sword", false));
        // With the second argument false, off_x -.2 is used and main_pitch is not applied.
        assertEquals(new ViewmodelPlan(-.2, .1, 0, .5, -45, 0, 0, 0), ViewmodelPlan.from(c, false, "sword", false));
        assertEquals(identity, ViewmodelPlan.from(c, false, "", true)); // shields skip the viewmodel
        c.set("low_shield", true);
        // low_shield gives shields a fixed plan of y -.18 and scale .85, though the viewmodel
        // itself still skips them.
        assertEquals(new ViewmodelPlan(0, -.18, 0, .85, 0, 0, 0, 0), ViewmodelPlan.from(c, false, "", true));
    }
}
