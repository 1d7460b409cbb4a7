/*
 * Rebuilds the control frame's item list, then packs and repaints the frame so its size fits the
 * new list.
 */
package com.hp.b.a.a.a.settings;

class RepackRunnable implements Runnable {

    RepackRunnable(final ControlFrame controlFrame) {
        this.frame = controlFrame;
    }

    public void run() {
        ControlFrame.getItemList(frame).rebuild();
        frame.pack();
        frame.repaint();
    }

    final ControlFrame frame;

}
