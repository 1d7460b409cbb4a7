package com.hp.ui.panel;

/** A row of a panel's tree whose texts can change while it is shown. */
interface Node extends Row {
}
