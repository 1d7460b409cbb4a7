/*
 * Removes every tab of a panel from last to first when run, and prints the count first. Each
 * removal is wrapped in beginUpdate and endUpdate, so the wait cursor shows while removeIndex
 * runs.
 */
package com.hp.b.a.a.a.ui.window.task;

class TabRemovalTask implements Runnable {

    final TabbedPanelBase target;

    TabRemovalTask(TabbedPanelBase target) {
        this.target = target;
    }

    @Override
    public void run() {
    	boolean b = TabbedPanelBase.guard;
        boolean aa;
		aa = target.hasTabs();
		if (aa) {
            int t;
            // Counts the selector's child components, not its tabs, to decide how many indices to
            // remove.
            t = target.tabs.getComponentCount();
            System.out.println(strings[1] + t + strings[0]);
            // Going from the highest index down keeps the lower indices valid while tabs
            // disappear. For three components, the indices 2, 1 and 0 are removed in that order.
            int ii = t - 1;
            while (ii >= 0) {
                // The cursor is set and reset around each single removal rather than once for the
                // whole loop.
                target.beginUpdate();
                target.tabs.removeIndex(ii, target);
                target.endUpdate();
                ii--;
                if (b) {
            		break;
            	}
            }
        }
    }   

    static private String[] strings; 

    static {
        String[] gray = new String[2];
		String ein = "";

		{
			boolean moby;
			char[] rb = ein.toCharArray();
			int zwei, jane;

			for (moby = rb.length == 0; true;) {
				if (moby) {
					ein = (new String(rb)).intern();
					gray[0] = ein;
					ein = "";
					break;
				} else {
					zwei = 0;

					do {
						switch (zwei++ % 5) {
						case 0:
							jane = 31;
							break;
						case 1:
							jane = 31;
							break;
						case 2:
							jane = 87;
							break;
						case 3:
							jane = 75 + 31;
							break;
						default:
							jane = 32 - 1;
						}
						rb[zwei - 1] ^= jane;
					} while (!(moby = zwei >= rb.length));
				}
			}
		}
		{
			boolean moby;
			char[] rb = ein.toCharArray();
			int zwei, jane;

			for (moby = rb.length == 0; true;) {
				if (moby) {
					ein = (new String(rb)).intern();
					gray[1] = ein;
					break;
				} else {
					zwei = 0;

					do {
						switch (zwei++ % 5) {
						case 0:
							jane = 32 - 1;
							break;
						case 1:
							jane = 31;
							break;
						case 2:
							jane = 'W';
							break;
						case 3:
							jane = 127 - 21;
							break;
						default:
							jane = 71 - 40;
						}
						rb[zwei - 1] ^= jane;
					} while (!(moby = zwei >= rb.length));
				}
			}
		}
		strings = gray;
    }
}
