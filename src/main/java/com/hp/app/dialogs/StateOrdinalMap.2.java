package com.hp.app.dialogs;

/* case numbers used when switching over the ProfilingState constants */
class StateOrdinalMap {

	static final int[] stateCases = new int[ProfilingState.values().length];

	static {
		try {
			stateCases[ProfilingState.NOT_AVAILABLE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateCases[ProfilingState.IDLE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateCases[ProfilingState.PROFILING.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateCases[ProfilingState.TRANSFER.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateCases[ProfilingState.CANCELING.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
	}
	
	
}
