package com.hp.common.base.collections;

import com.hp.common.base.tasks.ParseException;

import java.util.Vector;

/**
 * Splits a list of Java names (separated by white space or commas) into its
 * names.
 */
public final class Tokenizer {
    private Tokenizer() {
    }

    /**
     * Adds the names of the text to the vector; throws where a name holds a
     * character that no Java name may hold.
     */
    public static void split(String text, Vector names) throws ParseException {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isWhitespace(c) || c == ',') {
                if (name.length() > 0) {
                    names.addElement(name.toString());
                    name.setLength(0);
                }
            } else if (Character.isJavaIdentifierPart(c) || c == '.' || c == '<' || c == '>') {
                name.append(c);
            } else {
                throw new ParseException(2);
            }
        }
    }
}
