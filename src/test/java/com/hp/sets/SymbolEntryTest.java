package com.hp.sets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SymbolEntryTest {
    @Test
    void entriesAreFoundByNameAndVersionAndNamesByCode() {
        SymbolEntry entry = SymbolEntry.find("option1", 12);
        assertEquals(52, entry.getCode());
        assertEquals("option1", entry.getLookupName());
        assertEquals(SymbolEntry.sum(51, 33), SymbolEntry.indexOf("option33"));
        assertEquals(-1, SymbolEntry.indexOf("nothing"));
        assertNull(SymbolEntry.find("option2", 12));
    }
}
