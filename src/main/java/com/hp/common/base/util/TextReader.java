package com.hp.common.base.util;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a text line by line and counts the lines it has read.
 */
public class TextReader {
    private final BufferedReader reader;
    private int lineNumber;

    public TextReader(BufferedReader reader) {
        this.reader = reader;
    }

    /** The next line, or null at the end of the text. */
    public String readLine() throws IOException {
        String line = reader.readLine();
        if (line != null) {
            lineNumber++;
        }
        return line;
    }

    /** The number of the line last read (the first line read is 1). */
    public int getLineNumber() {
        return lineNumber;
    }
}
