/*
 * Runs a staged session with an agent and reports what one of its views yields. A constructed
 * Connector starts its Worker at once. process(state) then connects, waits for ready views, checks
 * for a pending client, reads the chosen view with the stored query and hands the result to the
 * callback. connect fills session, waitForViews fills views, and index picks an entry of views, so
 * that order holds. When the shared debugFlag is set, most loops run a single pass and several
 * paths end early.
 */
package com.hp.monitor.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import com.hp.cli.Launcher;
import com.hp.core.app.action.ActionBus;
import com.hp.core.app.action.Command;
import com.hp.core.app.action.Options;
import com.hp.core.app.action.Query;
import com.hp.core.app.action.Reply;
import com.hp.net.session.Session;
import com.hp.net.session.SessionTask;
import com.hp.collections.Messages;

public class Connector
{
	// decoded before the logger and the message keys
	private static String strings[] = {
			
			xorToString(toCharsXor("")), xorToString(toCharsXor("")), xorToString(toCharsXor("")), xorToString(toCharsXor("")),
		 
			xorToString(toCharsXor("")), xorToString(toCharsXor(""))
	};
	
	private static Logger logger = Launcher.getLogger();
	
	private Worker worker;
	
	private ConfigLoader host;
	
	private Callback callback;
	
	/**
	 * Replaced on every connect attempt; collectReady and findView read it, and releaseSession
	 * hands it back.
	 */
	private Session session;
	
	/**
	 * Snapshot of ready tasks from the latest waitForViews; stays null until that runs, and
	 * getView, readView and stage 2 index into it.
	 */
	private ArrayList views;
	
	private String url;
	
	private int retries;
	
	/**
	 * Position in views, not a task id; used at stage 2 and by readView.
	 */
	private int index;
	
	private Options options;
	
	private Query request;
	
	private Command listener;
	
	private boolean stopped = false;
	
	private static final String promptKey = "Another client watches this view. Take it over?";
	
	private static final String errorKey = "The agent lists no view to watch.";
	
	private static final String warningFormat = "{0}";
	
	/**
	 * Static, so setting it changes every Connector and also MemoryMonitor and Waiter, which read
	 * it too.
	 */
	public static boolean debugFlag;
	
	/**
	 * Sets no fields and starts no worker.
	 */
	protected Connector()
	{
	}
	
	public Connector(ConfigLoader host, Command handler, Query view, Options options)
	{
		boolean xor = debugFlag;
		this.host = host;
		this.listener = handler;
		this.request = view;
		this.options = options;
		// The worker starts before construction returns, while url, retries, index and callback
		// are still at their defaults.
		worker = new Worker(this);
		worker.start();
		// Under tracing the shared flag ends up as the inverse of its value on entry, for all
		// instances.
		if (Messages.tracing)
		{
			debugFlag = !xor;
		}
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public void setRetries(int retryCount)
	{
		retries = retryCount;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}
	
	public Worker getWorker()
	{
	    return worker;
    }
	
	/**
	 * The cases fall through, so state is the step to start from: state 0 with exactly one ready
	 * view connects, waits, checks for a pending client, reads and closes in one call, while state
	 * 4 only closes with an empty message and status 0.
	 */
	private void process(int state)
	{
		boolean xor = debugFlag;
		int status = 0;
		String message = "";
		if (xor)
		{
			// with the flag set the steps are skipped and only the view is read and reported
			if (state > 1)
			{
				callback.showListCard();
			}
			// This path never calls waitForViews, so views must already be filled.
			String text = readView(request, index);
			if (text != null)
			{
				String formatted = Messages.format(new Object[] { text }, warningFormat);
				logger.warning(formatted);
				message = formatted;
				status = 1;
			}
			stopped = true;
			callback.showMessageAndClose(message, status);
			logger.warning(strings[0] + state);
			return;
		}
		switch (state)
		{
		case 0:
			boolean task = connect(url, retries, options);
			if (!task)
			{
				// The session left by the last connect attempt is released together with the
				// listener command.
				releaseSession(listener);
				callback.showInputCard();
				return;
			}
			// fall through
		case 1:
			// Zero views closes with errorKey and status 2. More than one shows the list card and
			// stops, and a later call at state 2 uses whatever index then holds.
			int count = waitForViews();
			if (count == 0)
			{
				callback.showMessageAndClose(errorKey, 2);
				return;
			}
			if (count > 1)
			{
				callback.showListCard();
				return;
			}
			// fall through
		case 2:
			// An index outside views throws IndexOutOfBoundsException.
			SessionTask v = (SessionTask) views.get(index);
			if (v.hasPending())
			{
				// An answer of 0 closes with no read. Any other answer marks the pending item
				// dirty and goes on.
				int answer = callback.promptChoice(promptKey);
				if (answer == 0)
				{
					callback.showMessageAndClose("", 0);
					return;
				}
				v.getPending().markDirty();
			}
			// fall through
		case 3:
			String text = readView(request, index);
			if (text != null)
			{
				message = Messages.format(new Object[] { text }, warningFormat);
				logger.warning(message);
				status = 1;
			}
			else
			{
				// No text leaves message empty and status 0 for the close below.
				stopped = true;
			}
			// fall through
		case 4:
			callback.showMessageAndClose(message, status);
			return;
		// For example, state 5 is only logged, and the callback is not called.
		default:
			logger.warning(strings[0] + state);
			return;
		}
	}
	
	/**
	 * Makes at most five attempts, one second apart. Status 10 returns true, status 12 returns
	 * false at once, and null or any other status tries again, so there is up to about five
	 * seconds of sleep. With the flag set, one attempt is made and false is returned.
	 */
	protected boolean connect(String url, int retries, Options options)
	{
		boolean xor = debugFlag;
		boolean flag = false;
		int tryCount = 0;
		do
		{
			if (tryCount >= 5)
				break;
			session = ActionBus.connect(url, retries, options);
			if (!xor)
			{
				if (session != null)
				{
					int status = session.getStatus();
					if (status == 10)
					{
						flag = true;
						return flag;
					}
					if (status == 12)
						return flag;
				}
				try
				{
					Thread.sleep(1000L);
				}
				catch (Exception e)
				{
					// An interrupted sleep is printed, and the loop goes on.
					System.out.println(e);
				}
			}
			tryCount++;
		} while (!xor);
		return flag;
	}
	
	/**
	 * After a successful connect, makes five passes two seconds apart. Each pass looks up the task
	 * whose id equals mode and attaches a new Reply if one is found. Returns true whether or not a
	 * task was found. With the flag set it returns the connect result, which is then false.
	 */
	protected boolean connectWithRetry(String url, int retries, int mode, Options options)
	{
		boolean xflag;
		boolean xor = xflag = debugFlag;
		boolean ok = connect(url, retries, options);
		if (!xflag)
		{
			if (ok)
			{
				int i = 0;
				do
				{
					if (i >= 5)
						break;
					try
					{
						Thread.sleep(2000L);
					}
					catch (Exception e)
					{
					}
					SessionTask v = findView(mode);
					if (!xor)
					{
						if (v != null)
						{
							Reply reply = new Reply();
							v.setAttachment(reply);
						}
						i++;
					}
				} while (!xor);
				ok = true;
			}
			else
			{
				ok = false;
			}
		}
		return ok;
	}
	
	/**
	 * After a successful connect, makes five passes, each with a two-second sleep and then
	 * waitForViews, which can take up to 15 more seconds. If views are ready and viewId > 0, the
	 * task with that id gets a new Reply. If viewId <= 0, the first ready view gets one, for
	 * example views[0] when two are ready. No ready views means nothing is attached on that pass.
	 */
	protected boolean connectAndWait(String url, int retries, int viewId, Options options)
	{
		boolean xflag;
		boolean xor = xflag = debugFlag;
		logger.info(strings[4] + url + strings[1] + retries + strings[2] + viewId);
		boolean ok = connect(url, retries, options);
		if (!xflag)
		{
			if (ok)
			{
				int i = 0;
				do
				{
					if (i >= 5)
						break;
					try
					{
						Thread.sleep(2000L);
					}
					catch (Exception e)
					{
					}
					int waitResult = waitForViews();
					do
					{
						if (!xor)
						{
							if (waitResult <= 0)
								break;
							// Once replaced by viewId, a second inner pass with viewId <= 0
							// reaches the break above, so the fallback runs only once per outer
							// pass.
							waitResult = viewId;
						}
						if (waitResult > 0)
						{
							logger.info(strings[5] + viewId);
							SessionTask target = findView(viewId);
							logger.fine(strings[3] + target);
							if (!xor)
							{
								if (target != null)
								{
									Reply r2 = new Reply();
									target.setAttachment(r2);
								}
								break;
							}
						}
						SessionTask fallback = getView(0);
						logger.fine(strings[3] + fallback);
						if (xor)
						{
							break;
						}
						if (fallback != null)
						{
							Reply r3 = new Reply();
							fallback.setAttachment(r3);
						}
					} while (!xor);
					i++;
				} while (!xor);
				ok = true;
			}
			else
			{
				ok = false;
			}
		}
		return ok;
	}
	
	private void releaseSession(Command cmd)
	{
		ActionBus.release(session, cmd);
	}
	
	/**
	 * Polls up to 15 times, one second apart, and stops at the first non-empty snapshot. It
	 * returns the size of the last snapshot, so the result is 0 after about 15 seconds with
	 * nothing ready. With the flag set it takes one snapshot.
	 */
	private int waitForViews()
	{
		boolean xor = debugFlag;
		int i = 0;
		int result;
		do
		{
			if (i >= 15)
				break;
			views = collectReady();
			if (!xor)
			{
				int count = views.size();
				if (xor)
				{
					result = count;
					break;
				}
				if (count > 0 && !xor)
				{
					result = count;
					break;
				}
				try
				{
					Thread.sleep(1000L);
				}
				catch (Exception e)
				{
				}
			}
			i++;
		} while (!xor);
		result = views.size();
		return result;
	}
	
	private ArrayList collectReady()
	{
		boolean xflag;
		boolean xor = xflag = debugFlag;
		ArrayList result = new ArrayList();
		// The list returned by session.getViews() must be an ArrayList, or the cast throws
		// ClassCastException.
		Iterator it = ((ArrayList) session.getViews()).iterator();
		do
		{
			if (!it.hasNext())
				break;
			SessionTask t = (SessionTask) it.next();
			boolean ready;
			// tasks in state 1 or 3 are skipped; with the flag set only state 1 is
			if (!xflag)
			{
				ready = t.getState() != 1 && t.getState() != 3;
			}
			else
			{
				ready = t.getState() != 1;
			}
			if (ready)
			{
				result.add(t);
			}
		} while (!xor);
		return result;
	}
	
	/**
	 * Searches every task in the session, including ones not ready, and returns the first whose id
	 * matches, or null.
	 */
	private SessionTask findView(int id)
	{
		Iterator it = ((ArrayList) session.getViews()).iterator();
		while (it.hasNext())
		{
			SessionTask t = (SessionTask) it.next();
			if (t.getId() == id)
			{
				return t;
			}
		}
		return null;
	}
	
	private SessionTask getView(int index)
	{
		return (SessionTask) views.get(index);
	}
	
	private String readView(Query view, int index)
	{
		// A null result means the view gave no text.
		String text = ((SessionTask) views.get(index)).resolve(view);
		return text;
	}
	
	/**
	 * Builds one single-column row per ready view. With the flag set, the rows are returned with
	 * their cells left null.
	 */
	public Object[][] toArray()
	{
		boolean xor = debugFlag;
		int size = waitForViews();
		Object data[][] = new Object[size][1];
		int i = 0;
		do
		{
			if (i >= size)
				break;
			if (xor)
				return data;
			data[i][0] = getView(i);
			if (!xor)
			{
				i++;
				if (!xor)
					continue;
			}
			break;
		} while (true);
		return data;
	}
	
	/**
	 * Package-level entry for running process on a given connector.
	 */
	static void processIndex(Connector connector, int state)
	{
		connector.process(state);
    }
	
    // strings shorter than two characters get their first character xor-ed with 3
    private static char[] toCharsXor(String s)
    {
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        int length;
        // Runs once, since empty input has already returned.
        do
        {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= 3;
        return chars;
    }
	
    /**
     * Each character is xor-ed in place with one of five keys chosen by its position modulo 5, so
     * the sixth character uses the same key as the first. The result is interned.
     */
    private static String xorToString(char source[])
    {
        if (source.length == 0) return "";
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 75;
                break;
            case 1:
                key = 79;
                break;
            case 2:
                key = 121;
                break;
            case 3:
                key = 51;
                break;
            default:
                key = 3;
                break;
            }
            source[i] = (char) (source[i] ^ key);
            i++;
        } while (i < source.length);
        return new String(source).intern();
    }

}
