package com.dalvavel.cosmetics;

import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.ConfigStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class CosmeticCatalogTest {
    @Test
    void equipAndUnequipAsTheDetailScreenDoes() {
        ClientConfig c = new ClientConfig();
        for (CosmeticCatalog.Design d : CosmeticCatalog.ALL) {
            // Exclusive designs cannot be equipped here and are covered in the next test.
            if (CosmeticCatalog.requiresPassword(d)) continue;
            String option = CosmeticCatalog.option(d.slot());
            c.set(option, d.name());
            c.set("cosmetics_enabled", true);
            // equipped returns the catalog's own instance for the stored display name.
            assertSame(d, CosmeticCatalog.equipped(c.text(option)), d.id());
            c.set(option, "None");
            assertNull(CosmeticCatalog.equipped(c.text(option)));
        }
        // "None", an empty name, and names not in the catalog all give null.
        for (String name : List.of("None", "", "crow", "Golden Cape")) assertNull(CosmeticCatalog.equipped(name), name);
    }

    @Test
    void exclusiveDesignsStayLocked() {
        List<CosmeticCatalog.Design> exclusive = CosmeticCatalog.ALL.stream().filter(CosmeticCatalog::requiresPassword).toList();
        assertFalse(exclusive.isEmpty());
        for (CosmeticCatalog.Design d : exclusive) {
            // No guess unlocks an exclusive, including its own id and name.
            for (String code : List.of("", "password", d.id(), d.name())) assertFalse(ExclusiveAccess.verify(CosmeticCatalog.tier(d), code.toCharArray()), code);
            // Exclusives are never offered as slot choices.
            assertFalse(Arrays.asList(CosmeticCatalog.choices(d.slot())).contains(d.name()));
            assertNull(CosmeticCatalog.equipped(d.name()));
        }
    }

    @Test
    void importedProfileNamingAnExclusiveIsRejected(@TempDir Path dir) throws Exception {
        ConfigStore store = new ConfigStore(dir);
        ClientConfig c = new ClientConfig();
        c.set(CosmeticCatalog.option(CosmeticCatalog.Slot.HAT), "Crimson Crown");
        store.exportProfile("hats", c, false);
        // A non-exclusive hat survives an export and import.
        assertEquals("Crimson Crown", CosmeticCatalog.equipped(store.importProfile("hats").text("cosmetic_hat")).name());
        Path file = dir.resolve("profiles/hats.json");
        // Editing the file to an exclusive name makes import fail, naming both the option and the
        // value.
        Files.writeString(file, Files.readString(file).replace("\"Crimson Crown\"", "\"Blood Sovereign\""));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> store.importProfile("hats")).getMessage().contains("cosmetic_hat: Blood Sovereign"));
    }
}
