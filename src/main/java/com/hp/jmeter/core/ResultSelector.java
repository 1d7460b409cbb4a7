package com.hp.jmeter.core;

/**
 * What a trace of stack frames belongs to.
 */
class ResultSelector {
}
