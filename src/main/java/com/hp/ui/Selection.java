/*
 * Mutable index, starting at 0, and label, starting null, tied to a StatsParser; outside callers
 * use the token constructor.
 */
package com.hp.ui;

class Selection
{
  int index;
  String label;
  final StatsParser owner;

  private Selection(StatsParser owner)
    {
      this.owner = owner;

      this.index = 0;
      this.label = null;
    }

  Selection(StatsParser owner, ConstructorToken token)
    {
      this(owner);
    }
}
