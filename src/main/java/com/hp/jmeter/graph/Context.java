/*
 * Abstract base for a context bound to one RecordParser session, which also serves as its Endpoint
 * for the Addressable contract. Subclasses supply the structural views (root section, three
 * anchors, parent header, children, edges, attributes, active state) and the description text. The
 * base keeps only the session and the static debug switch, which Traverser also reads.
 */
package com.hp.jmeter.graph;

import com.hp.sets.FlagMask;
import com.hp.common.util.tasks.Addressable;
import com.hp.b.a.tasks.Endpoint;
import com.hp.jmeter.core.Anchor;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.Port;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;

import java.util.Map;

public abstract class Context
				implements Addressable
{
	@Override
	public final Endpoint getEndpoint()
	{ 
		return getSession(); 
	}

	@Override
	public String describe()
	{
		// The no-argument form passes true for evenIdle.
		return describe(true);
	}

	public abstract String describe(boolean evenIdle);

	@Override
	public final boolean matches(FlagMask maskgrid)
	{
		// The result starts as whether assertions are disabled for this class. With debug off it
		// becomes false, and an AssertionError is thrown first when assertions are enabled, so
		// only debug mode can return true, and then only with assertions disabled.
		boolean result = assertionsDisabled;
		if (!Context.debug)
		{
			if (!result)
				throw new AssertionError();
			result = false;
		}
		return result;
	}

	public final RecordParser getSession()
	{
		return session;
	}

	public abstract Section getRoot();

	public abstract Anchor getPrimary();

	public abstract Anchor getSecondary();

	public abstract Anchor getTertiary();

	public abstract Header2 getParent();

	public abstract Connector[] getChildren();

	public abstract Port[] getEdges();

	public abstract boolean isActive();

	public abstract Map getAttributes();

	public Context(RecordParser p)
	{
		session = p;
	}

	private static final boolean assertionsDisabled;

	private RecordParser session;

	static
	{
		// Computed once at class load; desiredAssertionStatus reflects the assertion setting for
		// this class.
		assertionsDisabled = !com.hp.jmeter.graph.Context.class
				.desiredAssertionStatus();
	}

	public static boolean debug;
}
