package com.hp.common.util.tasks;

import com.hp.b.a.tasks.Endpoint;
import com.hp.sets.FlagMask;

/**
 * A part of an endpoint's data that can be shown on its own: it names its
 * endpoint and describes itself.
 */
public interface Addressable {
    Endpoint getEndpoint();

    String describe();

    boolean matches(FlagMask mask);
}
