package com.hp.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class MessagesTest {
    @Test
    void formatsArgumentsIntoPatternsAndLooksUpBlankKeys() {
        Messages.setLocale(Locale.ROOT);
        assertEquals("3 of p", Messages.format(new Object[] {3, "p"}, "{0} of {1}"));
        assertEquals("", Messages.lookup(""));
        assertEquals("1", Messages.formatKeyed("", new Object[] {1}));
    }
}
