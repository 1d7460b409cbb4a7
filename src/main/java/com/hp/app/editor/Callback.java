package com.hp.app.editor;

/**
 * Takes the settings a settings dialog saved.
 */
interface Callback
{
   void accept(Settings settings);
}
