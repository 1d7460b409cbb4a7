package com.hp.dialog;

import com.hp.collections.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Class for downloading text to be displayed to the user from a
 * remote server, relative to a specified base URL.
 */

public class RemoteTextLoader {
    
    protected String baseUrl = null;
    protected JFrame frame = null;
    
    protected static String lineSeparator = System.getProperty("line.separator", "\n");

    protected ResourceBundle bundle = null;

    
    /**
     * Create a new RemoteTextLoader object.
     * 
     * @param frame     Application frame for parenting internal dialogs
     * @param baseUrl   String with root URL of the remote text
     */
    public RemoteTextLoader(JFrame frame, String baseUrl) {
        this.baseUrl = baseUrl;
        this.frame = frame;
        loadBundle();
    }

    
    /**
     * Load the resource bundle and pass it and the dialog title
     * to MessageDialog. Display an error message if the bundle
     * cannot be loaded.
     */
    public void loadBundle() {
        
        // Try to get the bundle for the default locale
        try {
            bundle = ResourceBundle.getBundle(strings[8], 
                                              Locale.getDefault());
        } catch (Exception e) {
            bundle = null;
        }

        try {
            if (!RemoteTextLoader.checked && bundle == null) {
                // Only checks whether the bundle can be loaded
                ResourceBundle.getBundle(strings[8]);
            }
        } catch (Exception e) {
            MessageDialog errDialog = 
                new MessageDialog(frame, 
                                  strings[7],
                                  strings[10]);
            errDialog.setWrap(true);
            errDialog.setVisible(true);
            return;
        }
        
        MessageDialog.setBundle(bundle);
        MessageDialog.setDialogTitle(bundle.getString(strings[9]));
    }
    
    
    /**
     * Read text from a remote server, relative to <code>baseUrl</code>.
     * 
     * @return String read from remote server
     * @throws IOException if the URL could not be built or the text could not be read
     */
    public String readRemoteText() throws IOException {
        URL url = buildUrl(baseUrl, strings[6]);
        if (url == null) throw new IOException();
        return readText(url);
    }
    

    /**
     * Read the fallback text from the remote server.
     * 
     * @return String read from remote server, or null if there was an error
     */
    public String readFallbackText() {
        URL url = buildUrl(baseUrl, strings[5]);
        try {
            return readText(url);
        } catch (Exception e) {
            System.out.println(strings[4]);
            return null;
        }
    }


    /**
     * Reads the remote text. If it could not be read, or if it is not empty
     * (in which case it is shown to the user), the result is false. Otherwise
     * the fallback text is read, shown to the user if it is not empty, and
     * the result is true.
     * 
     * @return <i>true</i> if the remote text is empty, <i>false</i> if it is
     *         not empty or could not be read.  <b>Important note:</b> Since a zero length string can be
     *         retrieved from the remote file, we have to have a route to success 
     *         when the remote string's length is zero.<br>
     */
    public boolean isUpToDate() {
    	boolean checked = RemoteTextLoader.checked;
    	String msgs = null;
        
        try {
            msgs = readRemoteText();
        } catch (Exception e) {
            return false;
        }

    	if (!checked) {
    		if (msgs != null) { 
    			String msgTrimmed = msgs.trim();
    			if (!checked && msgTrimmed.equals("")) {    		
    				msgs = readFallbackText();
    			} else {
    			    if (!checked) {
    			        // Remote text was retrieved and is not empty.
    			        // Display its contents to the user.
    			        MessageDialog dialog = new MessageDialog(frame, bundle.getString(strings[13]), msgs);
    			        dialog.setWrap(true);
    	                dialog.setVisible(true);
    			    }
    				return false;
    			}
    		} else {
    			msgs = readFallbackText();
    		}
    	}
    	
    	// The fallback text could not be retrieved.
    	if (!checked && msgs == null) return true;
    	// We consider success when the string is of zero length.
    	boolean isUpToDate = (checked ? msgs : msgs.trim()).equals("");    	
    	if (!checked) {
	    	if (!isUpToDate) {
	    		MessageDialog dialog = new MessageDialog(frame, bundle.getString(strings[0]), msgs);
	    		dialog.setWrap(true);
	            dialog.setVisible(true);
	    	}
	    	return true;
    	}
    	
        return isUpToDate;
    }
    
    
    /**
     * Convenience method to hide constructor throwing an exception.
     * Displays error message automatically if URL is invalid.
     * 
     * @param baseUrl   String to add to partial filename
     * @param fileName  String with abbreviated file name
     * 
     * @return URL constructed from input string, or null if an error
     *         occurred
     */
    public URL buildUrl(String baseUrl, String fileName) {
        try {
            String resolvedName = baseUrl + strings[12] + fileName;
            return new URL(resolvedName);
        } catch (Exception e) {
            StringBuffer buf = new StringBuffer(bundle.getString(strings[11]));
            buf.append(e);
            System.out.println(buf);

            MessageDialog dialog = new MessageDialog(
                    frame,
                    bundle.getString(strings[0]),
                    buf.toString());
            dialog.setWrap(true);
            dialog.setVisible(true);
            
            return null;
        }
    }
    
    
    /**
     * Convenience method for reading a text file from a URL source.
     * This method displays an error message internally if the URL or
     * connection is invalid. The lines read are joined with the
     * system line separator.
     * 
     * @param url   Source of text
     * 
     * @return String containing text from URL
     * @throws IOException if the text could not be read
     */
    public String readText(URL url) throws IOException {
    	boolean checked = RemoteTextLoader.checked;
    	String text;

        try {
            InputStream is = url.openConnection().getInputStream();
            InputStreamReader streamReader = new InputStreamReader(is, strings[1]);
            BufferedReader reader = new BufferedReader(streamReader);

            StringBuffer out = new StringBuffer("");
            String lineRead = null;
            while ((lineRead = reader.readLine()) != null) {
                out.append(lineRead);
                out.append(lineSeparator);
                if (checked) break;
            }

            text = out.toString();
        } catch (Exception e) {
            StringBuffer buf = new StringBuffer(bundle.getString(strings[2]));
            buf.append(url);
            buf.append(lineSeparator);
            buf.append(bundle.getString(strings[3]));
            buf.append(e);
            System.out.println(buf);

            MessageDialog dialog = new MessageDialog(
                    frame,
                    bundle.getString(strings[0]),
                    buf.toString());
            dialog.setWrap(true);
            dialog.setVisible(true);
            
            throw new IOException();
        }

        if (Messages.tracing)
            RemoteTextLoader.checked = !checked;
        return text;
    }

    public static boolean checked;


  // Strings are stored XOR-encoded; these two methods decode them.
  private static char[] decryptToChars(String s) {
    char c[] = s.toCharArray();
    char cs[] = c;
    if (cs.length < 2) {
      if (cs.length != 0)
        cs[0] = (char)(cs[0] ^ (char)(73));
    }
    return cs;
  }
  
  private static String decryptToString(char c[]) {
    for (int i = 0; i < c.length; i++) {
      c[i] = (char)(c[i] ^ (char)(((i % 5) == 0 ? 64 : ((i % 5) == 1 ? 83 : ((i % 5) == 2 ? 81 : ((i % 5) == 3 ? 100 : 73))))));
    }
    return new String(c).intern();
  }
  private static String[] strings = {
          decryptToString(decryptToChars("")),
          "UTF-8",
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          "notice.txt",
          "update.txt",
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          decryptToString(decryptToChars("")),
          "/",
          decryptToString(decryptToChars(""))
      };
}
