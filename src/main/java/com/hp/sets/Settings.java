package com.hp.sets;

/** Global switches of the symbol registry. */
public class Settings {
    public static int mode;
}
