package com.hp.app.dialogs;

/**
 * The states of profiling in a watched JVM.
 */
enum ProfilerState {
    NOT_AVAILABLE, IDLE, PROFILING, TRANSFER, CANCELING
}
