package com.hp.selection;

/** The two modes the selection toolbar switches between, with the number {@link ModeSelector} keeps. */
enum Mode {
    SYSCALL_MODE(2, "Syscall"), GLANCE_MODE(1, "Glance");

    final int value;
    final String label;

    Mode(int value, String label) {
        this.value = value;
        this.label = label;
    }

    Mode other() {
        return this == SYSCALL_MODE ? GLANCE_MODE : SYSCALL_MODE;
    }
}
