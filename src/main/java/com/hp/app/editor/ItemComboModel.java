package com.hp.app.editor;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * The counter groups of a node, to pick one from.
 */
class ItemComboModel extends DefaultComboBoxModel
{
   ItemComboModel()
   {
   }

   ItemComboModel(Vector items)
   {
      super(items);
   }
}
