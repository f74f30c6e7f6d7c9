/*
 * Drives the cosmetics screens through ExampleHost text commands: it opens the catalogue, filters
 * to the Headwear slot, pages forward and back, equips and unequips a hat through the detail
 * screen, then tries an exclusive item behind a password. Each step is checked against frame text,
 * the object in host.client.field_1755 and the config value cosmetic_hat, so the clicks must run
 * in this order.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class CosmeticsScreenTest {
    @Test void slotsPagesEquipAndExclusivePassword(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("click Cosmetics");
        assertTrue(host.handle("frame").contains("Phoenix Wings"));
        host.handle("click Headwear");
        List<String> frame = host.handle("frame");
        assertTrue(frame.containsAll(List.of("Crimson Crown", "Stargazer", "1")) && !frame.contains("Phoenix Wings"), frame::toString);
        // Three Next clicks go from page 1 to page 4, whose frame shows Blood Sovereign and the
        // number 4. The three Previous clicks below return to page 1, so the Crimson Crown preview
        // button is on screen again.
        for (int i = 0; i < 3; i++) host.handle("click Next");
        assertTrue(host.handle("frame").containsAll(List.of("Blood Sovereign", "Crown pack · password", "4")));
        for (int i = 0; i < 3; i++) host.handle("click Previous");
        host.handle("click Crimson Crown — preview");
        assertInstanceOf(CosmeticDetailScreen.class, host.client.field_1755);
        host.handle("click Equip");
        assertEquals("Crimson Crown", DalvaVel.config().text("cosmetic_hat"));
        // Equipping is expected to switch the cosmetics_enabled option on as well.
        assertTrue(DalvaVel.enabled("cosmetics_enabled"));
        host.handle("click Back");
        assertTrue(host.handle("frame").contains("Equipped"));
        host.handle("click Crimson Crown — preview");
        host.handle("click Unequip");
        assertEquals("None", DalvaVel.config().text("cosmetic_hat"));

        host.handle("click Back");
        for (int i = 0; i < 3; i++) host.handle("click Next");
        host.handle("click Blood Sovereign — preview");
        host.handle("click Password & Equip");
        assertInstanceOf(ExclusivePasswordScreen.class, host.client.field_1755);
        host.handle("click Unlock & Equip");
        assertTrue(host.handle("frame").contains("Enter the password first."));
        host.handle("click Crown pack password");
        host.handle("type crown");
        host.handle("click Unlock & Equip");
        // The password result arrives only after later ticks, so this loop ticks every 10 ms for
        // up to 200 rounds, about 2 s, until the error text appears.
        for (int i = 0; i < 200 && !host.handle("frame").contains("That password is not correct."); i++) { Thread.sleep(10); host.handle("tick"); }
        assertTrue(host.handle("frame").contains("That password is not correct."));
        assertInstanceOf(ExclusivePasswordScreen.class, host.client.field_1755);
        assertEquals("None", DalvaVel.config().text("cosmetic_hat"));
    }
}
