/*
 * Lets the main frame accept files dropped onto it. Only transfers that offer the Java file-list
 * flavor are taken. Each existing regular file is opened through ActionBus. A file that fails to
 * open, or an existing directory, brings up a message dialog built from one key and the file's
 * name. Paths that don't exist are skipped without any message.
 */
package com.hp.helpviewer.ui;

import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

class FileDropHandler extends TransferHandler
{

	FileDropHandler(MainFrame mainFrame)
	{
		owner = mainFrame;
	}

	@Override
	public boolean canImport(JComponent component, DataFlavor flavors[])
	{
		// Returns true at the first file-list flavor it finds; an empty flavor array gives false.
		for(int i = 0; i < flavors.length; i++)
		{
			DataFlavor flavor = flavors[i];
			if(flavor.equals(DataFlavor.javaFileListFlavor))
				return true;
		}

		return false;
	}

	@Override
	public boolean importData(JComponent component, Transferable transferable)
	{
		DataFlavor flavors[] = transferable.getTransferDataFlavors();
		// Rejects the drop before any data is read when no file-list flavor is offered.
		if(!canImport(component, transferable.getTransferDataFlavors()))
			return false;
		for(int i = 0; i < flavors.length; i++)
		{
			DataFlavor flavor = flavors[i];
			if(flavor.equals(DataFlavor.javaFileListFlavor))
				try
				{
					// The file-list flavor delivers a List of File objects, which is why each
					// element is cast to File below.
					List list = (List)transferable.getTransferData(DataFlavor.javaFileListFlavor);
					for(Iterator iterator = list.iterator(); iterator.hasNext();)
					{
						File file = (File)iterator.next();
						if(file.exists() && file.isFile())
						{
							try
							{
								ActionBus.openFile(file);
							}
							catch(Exception exception)
							{
								// A failure affects only one file: the stack trace is printed, the
								// user is told, and the loop goes on to the next file.
								exception.printStackTrace();
								Object args[] = {
									file.getName()
								};
								// The file name is the only format argument passed to the
								// looked-up message.
								JOptionPane.showMessageDialog(MainFrame.getFrame(), Messages.format(args, Messages.lookup(errorMessageKey)));
							}
							continue;
						}
						// Directories are rejected with the same message
						if(file.exists() && file.isDirectory())
						{
							Object args[] = {
								file.getName()
							};
							JOptionPane.showMessageDialog(MainFrame.getFrame(), Messages.format(args, Messages.lookup(errorMessageKey)));
						}
					}

					// The drop counts as imported once the list has been walked, even if some
					// files failed to open or were directories.
					return true;
				}
				catch(UnsupportedFlavorException unsupportedFlavorException)
				{
					// Either failure to retrieve the list reports the drop as not imported.
					return false;
				}
				catch(IOException ioException)
				{
					return false;
				}
		}

		return false;
	}

	final MainFrame owner;
	private static String errorMessageKey;

	// Decodes the XOR-masked message key
	static 
	{
		int length = "".toCharArray().length;
		char chars[] = "".toCharArray();
		for(int j = 0; j < length; j++)
		{
			char c = chars[j];
			int k = j % 5;
			int key = k != 0 ? k != 1 ? k != 2 ? k != 3 ? 36 : 103 : 95 : 97 : 76;
			chars[j] = (char)(c ^ key);
		}

		errorMessageKey = (new String(chars)).intern();
	}
}
