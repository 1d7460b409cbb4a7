/*
 * A thread that records Runtime.totalMemory every intervalMs until stopMonitor clears running,
 * then prints the average of the samples in MiB. The static block fills the message table at class
 * initialisation, before the constructor reads the thread name from it. When Connector.debugFlag
 * is set at the start of run, one sample is taken and the thread ends without printing. An
 * exception under the flag toggles Messages.tracing and goes straight to the summary.
 */
package com.hp.monitor.task;

import java.util.ArrayList;
import java.util.Iterator;

import com.hp.collections.Messages;

class MemoryMonitor extends Thread
{
	/**
	 * Checked only after each sleep, so stopMonitor takes effect up to intervalMs later.
	 */
	boolean running = true;
	
	long intervalMs = 10000L;
	
	/**
	 * Long byte counts, one per pass.
	 */
	ArrayList samples = new ArrayList();
	private static String[] strings;
	

	MemoryMonitor()
	{
		super(strings[3]);
	}
	
	@Override
	public void run()
	{
		boolean xor = Connector.debugFlag;
		while (running)
		{
			try
			{
				long totalMem = Runtime.getRuntime().totalMemory();
				// Sampling comes before the sleep, so the first sample is taken immediately and
				// samples is non-empty once run has looped.
				samples.add(new Long(totalMem));
				Thread.sleep(intervalMs);
			}
			catch (Exception e)
			{
				// Without the flag the loop continues after printing, so an interrupted sleep does
				// not end the thread.
				System.err.print(Messages.formatKeyed(strings[1], new Object[] { e }));
				if (xor)
				{
					Messages.tracing = !Messages.tracing;
					break;
				}
				continue;
			}
			if (xor)
				return;
		}
		System.out.println(Messages.formatKeyed(strings[2], new Object[0]) + " " + averageMemory() + strings[0]);
	}
	
	/**
	 * Sums the samples, divides by their count, then divides by 1048576 to get MiB: 64 MiB and 128
	 * MiB average to 96. With the flag set it returns only the first sample in MiB. An empty list
	 * would divide by zero.
	 */
	private long averageMemory()
	{
		boolean xor = Connector.debugFlag;
		long th = 0L;
		Iterator rows = samples.iterator();
		while (true)
		{
			if (rows.hasNext())
			{
				th += ((Long) rows.next()).longValue();
				if (xor)
					break;
				continue;
			}
			th /= samples.size();
			break;
		}
		return th / 1048576L;
	}
	
	public void stopMonitor()
	{
		running = false;
	}
	
    // decodes the string table
    static
    {
        // Each of the four entries is xor-ed per character with a mask that cycles over five
        // values by position, then interned.
        String keys[] = new String[4];
        String sources[] = { "", "", "", "" };
        for (int k = 0; k < keys.length; k++)
        {
            char data[] = sources[k].toCharArray();
            if (data.length == 0) { keys[k] = ""; continue; }
            int n = 0;
            do
            {
                int mask;
                switch (n % 5)
                {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 127;
                    break;
                }
                data[n] = (char) (data[n] ^ mask);
                n++;
            } while (n < data.length);
            keys[k] = new String(data).intern();
        }
        strings = keys;
    }
}
