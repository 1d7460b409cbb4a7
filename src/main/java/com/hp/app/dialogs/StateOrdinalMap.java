/*
 * Maps each ProfilerState constant to a fixed code from 1 to 5, stored at the constant's ordinal,
 * so a lookup reads stateCodes[state.ordinal()].
 */
package com.hp.app.dialogs;

class StateOrdinalMap {
        static final int[] stateCodes;
        static {
            // Sized to the number of constants at run time; any constant not assigned below keeps
            // code 0.
            stateCodes = new int[ProfilerState.values().length];

            // Each assignment has its own try block, so a constant that is missing at run time
            // leaves only its own slot at 0.
            try {
                stateCodes[ProfilerState.NOT_AVAILABLE.ordinal()] = 1;

            } catch (final NoSuchFieldError ex) {
                // constant missing at runtime
            }
            try {
                stateCodes[ProfilerState.IDLE.ordinal()] = 2;

            } catch (final NoSuchFieldError ex) {
                // constant missing at runtime
            }
            try {
                stateCodes[ProfilerState.PROFILING.ordinal()] = 3;

            } catch (final NoSuchFieldError ex) {
                // constant missing at runtime
            }

            try {
                stateCodes[ProfilerState.TRANSFER.ordinal()] = 4;

            } catch (final NoSuchFieldError ex) {
                // constant missing at runtime
            }

            try {
                stateCodes[ProfilerState.CANCELING.ordinal()] = 5;

            } catch (final NoSuchFieldError ex) {
                // constant missing at runtime
            }
        }
    }
