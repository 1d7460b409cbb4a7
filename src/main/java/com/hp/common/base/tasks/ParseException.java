package com.hp.common.base.tasks;

/**
 * A piece of text could not be read as what it should be; the code tells what
 * was wrong (2: not of the expected form).
 */
public class ParseException extends Exception {
    public ParseException(int code) {
        super("parse error " + code);
    }
}
