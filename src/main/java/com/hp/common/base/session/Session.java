package com.hp.common.base.session;

/**
 * The working session that the records and dumps a user opens belong to.
 */
public class Session {
}
