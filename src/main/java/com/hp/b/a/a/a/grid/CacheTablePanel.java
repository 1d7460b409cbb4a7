/*
 * Lists the timing records of a build model as table rows and writes those rows out as text. The
 * constructor registers the panel with the model as both listener and task, creates the start,
 * export and clear actions, and attaches a renderer, a selection listener and a model listener to
 * the inherited table. The Task callback execute enables the start action, stores the latest end
 * time in shared static fields and rebuilds the rows. repaintIfVisible turns each record with a
 * positive start and end into one row. getPrefix prints the rows in the task's order, and dispose
 * detaches the panel from the model and stops the model.
 */
package com.hp.b.a.a.a.grid;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.table.TableModel;

import com.hp.b.a.stats.Callback;
import com.hp.b.a.stats.BaseListModel;
import com.hp.tool.core.data.stats.Sanitizer;
import com.hp.b.a.stats.BuildModel;
import com.hp.b.a.stats.TimingRecord;
import com.hp.b.a.tasks.NamedNode;
import com.hp.tool.core.ui.panels.grid.selection.RowInfo;
import com.hp.tool.core.ui.panels.grid.selection.SelectionHandler;
import com.hp.cli.Launcher;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.collections.Task;

public final class CacheTablePanel extends ResultPanel implements Task
{
	private static Logger logger = Launcher.getLogger();

	private int nameColumnWidth, labelWidth;
	private BuildModel cache;
	/**
	 * updateColumnWidths indexes headers, nameLabels and suffixLabels from 0 up to rowCount - 1,
	 * so each array must have at least rowCount entries.
	 */
	private String headers[], nameLabels[], suffixLabels[];
	/**
	 * updateColumnWidths takes the smallest and largest of these values into startTime and
	 * endTime.
	 */
	private long times[];
	private int widths[], offsetsA[], offsetsB[], offsetsC[];
	private boolean expanded, sorted;

	private int columnCount;
	/**
	 * While this is zero, updateColumnWidths returns at once without touching any arrays.
	 */
	private int rowCount;

	private Action startAction, exportAction, clearAction = new ClearCacheAction(this);
	
	/**
	 * The order here matches the order of the values in each row vector: getPrefix reads column 0
	 * as the name, 1 as the share, 2 as the start and 3 as the start gap.
	 */
	private static final String columnTitles[] = {
		"Name", "Share", "Start", "Start gap", "Start lag", "End", "End gap", "End lag"
	};

	private static final String defaultTitle = Messages.lookup(decodeChars(toXorChars("")));
	/**
	 * Both statics are shared by every panel instance: execute writes them and repaintIfVisible
	 * reads them.
	 */
	private static boolean executed;
	private static Date lastUpdated;

	private SelectionHandler selectionHandler;
	
	
	/**
	 * Message keys used by index; this class reads indices 0, 1, 2, 4, 5 and 6.
	 */
	private static String[] messages = {
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
	};

	
	public CacheTablePanel( String label,
							BuildModel source,
							String nameLabels[],
							String suffixLabels[] )
	{
		// Relative column widths summing to 1.0 (0.30 plus seven times 0.10).
		super( label,
			   columnTitles,
			   new double[]{ 0.30, 0.10, 0.10, 0.10, 0.10, 0.10, 0.10, 0.10 },
			   null,
			   nameLabels,
			   suffixLabels );

		this.cache = source;
		expanded = false;
		sorted = false;
		readOnly = Environment.getFlag(messages[1]);
		// expanded was set to false just above, so !expanded is true and disabled is always true
		// when construction finishes.
		disabled = !expanded || ( sorted && Environment.getFlag(messages[0]) );
		loaded = false;
		columnCount = 6;

		// rowCount is still zero here, so updateColumnWidths returns immediately.
		setupColumns();
		updateColumnWidths();

		cache.addListener( (Callback)this );
		cache.addTask( (Task)this );

		startAction = new StartAction( this );
		exportAction = new ExportAction( this );

		// Rows are first sorted on column 2, the Start values.
		task.setSortColumn( 2, -1 );

		table.setDefaultRenderer( Object.class, new CellRenderer(this) );

		table.setCellSelectionEnabled( true );
		table.getSelectionModel().addListSelectionListener( new SelectionEnabler(this) );
		table.getModel().addTableModelListener( new ModelListener(this) );

		table.setToolTipText( Messages.lookup( messages[2] ) );

		selectionHandler = new SelectionHandler( table );
		
		// Adds the help action only if actions is still empty.
		addPlaceholderRow();
	}

	
	@Override
	public void execute()
	{
		startAction.setEnabled( true );
		executed = true;
		// Example: a latest end of 1000 and an end gap of 50 give a Date 1050 ms after the epoch.
		lastUpdated = new Date(cache.getLatest().getEnd() + cache.getLatest().getEndGap());
		repaintIfVisible();
	}


	@Override
	public Action[] getPopupActions()
	{
		return new Action[]{ exportAction, clearAction };
	}


	private void addPlaceholderRow()
	{
		// This guard keeps a second call from adding a duplicate help action.
		if ( !actions.isEmpty() ) return;		
		HelpAction action = new HelpAction( this );
		components.add( action );
		actions.add( action );
	}


	@Override
	public Object[] getExtra() { return new Object[]{ startAction, exportAction, clearAction }; }

	@Override
	public void onTick( long tick ) { }


	@Override
	public synchronized void repaintIfVisible()
	{

		Hashtable map = cache.getRecords();
		Iterator iter = map.keySet().iterator();

		// Emptying the model first means the rows reflect only the current map; without this, rows
		// would pile up on every rebuild.
		tableModel.setRowCount( 0 );

		while ( iter.hasNext() )
		{
			NamedNode dataNode = (NamedNode)iter.next();
			TimingRecord record = (TimingRecord)map.get(dataNode);

			Long stOrigin = new Long( record.getStart() );
			Long etOrigin = new Long( record.getEnd() );

			Long stOut = new Long( record.getStartGap() );
			Long etOut = new Long( record.getEndGap() );

			Long stIn = new Long( record.getStartLag() );
			Long etIn = new Long( record.getEndLag() );

			// Records whose start or end is zero or negative get no row, but they still count in
			// map.size() below.
			if ( stOrigin.longValue() <= 0 ) continue;
			if ( etOrigin.longValue() <= 0 ) continue;

			Vector vector = new Vector();
			if ( readOnly ) vector.add( dataNode.getName(true) ); 
			if ( !readOnly ) vector.add( dataNode.getName(false) );

			// Share is start over total. For example, 250 / 1000 gives 0.25; a total of 0 gives
			// Infinity, or NaN when start is also 0.
			double percentage = (double)record.getStart() / (double)cache.getTotal();
			vector.add( new Double(percentage) );

			// The three start values come first, then the three end values, matching columnTitles.
			vector.add( stOrigin );
			vector.add( stOut );
			vector.add( stIn );

			vector.add( etOrigin );
			vector.add( etOut );
			vector.add( etIn );
		
			tableModel.addRow( vector );
		}

		// The timestamp message needs records, a completed execute and a view. Otherwise, if the
		// start action is enabled, a plain message is shown instead.
		if (( map.size() > 0 ) && ( executed ) && ( view != null ))
		{
			view.showMessage(
				Messages.formatKeyed(
					messages[4],
					new Object[]{ DateFormat.getDateTimeInstance(
								DateFormat.SHORT, DateFormat.LONG,
								Launcher.getLocale() )
						.format( lastUpdated ) }
					)
				);
		}
		else if ( startAction.isEnabled() && ( view != null ) )
		{
			view.showMessage( Messages.lookup( messages[5] ) );
		}

		updateColumnWidths();
		createBody().repaint();
	}


	@Override
	public void reset()
	{
		// The message shows the latest end plus end gap, using a short date and a long time in the
		// launcher locale.
		startAction.setEnabled( false );

		view.showMessage(
			Messages.formatKeyed(
				messages[6],
				new Object[]{ DateFormat.getDateTimeInstance(
							DateFormat.SHORT, DateFormat.LONG,
							Launcher.getLocale() )
					.format(
						new Date( cache.getLatest().getEnd() +
								  cache.getLatest().getEndGap() ) ) }
				)
			);
	}


	@Override
	public void dispose()
	{
		cache.removeListener( (Callback)this );
		cache.stop();

		updateView();
	}


	@Override
	public BaseListModel getModel() { return cache; }
	@Override
	protected List getNodes() { return cache.getChildren(); }

	@Override
	public JComponent createPanel() { return createView(); }

	@Override
	public String getPrefix( PrintWriter writer )
	{
		String title = cache.getTitle();
		if ( title != null ) title = label +' '+ title;
		else title = label;

		writer.println( title );

		// The rows come in the task's current order, so the text follows the on-screen sort.
		RowInfo[] rows = task.getRows();
		TableModel model = task.getModel();

		for ( int e = 0; e < rows.length; e++ )
		{
			// Each line holds the integer start, the integer start gap and the share, each passed
			// through Sanitizer with nothing between them, then a tab and the name.
			StringBuffer buffer = new StringBuffer( 120 );

			NumberFormat number = NumberFormat.getIntegerInstance( Launcher.getLocale() );
			buffer.append(
				Sanitizer.sanitize(
					number.format( (Long)model.getValueAt( rows[e].getIndex(), 2 ) ) ) );
			buffer.append(
				Sanitizer.sanitize( 
					number.format( (Long)model.getValueAt( rows[e].getIndex(), 3 ) ) ) );

			NumberFormat percent = NumberFormat.getPercentInstance( Launcher.getLocale() );
			// Fixing both limits at three fraction digits makes 0.25 print as 25.000% in an
			// English locale.
			percent.setMinimumFractionDigits( 3 );
			percent.setMaximumFractionDigits( 3 );
			buffer.append(
				Sanitizer.sanitize(
					percent.format( (Double)model.getValueAt( rows[e].getIndex(), 1 ) ) ) );

			String name = (String)model.getValueAt( rows[e].getIndex(), 0 );
			if ( !readOnly )
			{
				// Keeps only the text after the last dot, so "a.b.Task" becomes "Task"; a name
				// with no dot stays whole.
				String values[] = name.split( "\\." );
				name = values[values.length-1];
			}

			buffer.append( "\t"+ name );
			writer.println( buffer.toString() );
		}

		// The writer is closed here, so callers cannot write to it after this method returns.
		writer.flush();
		writer.close();

		return null;
	}


	// private


	private void setupColumns() { }


	/**
	 * Works out per-row text offsets and the overall panel width and height from font metrics,
	 * covering rows 0 to rowCount - 1.
	 */
	private void updateColumnWidths()
	{
		if ( rowCount == 0 ) return;

		metrics = table.getFontMetrics( plainFont );
		boldMetrics = table.getFontMetrics( boldFont );
		smallMetrics = table.getFontMetrics( labelFont );

		widths = new int[rowCount];
		if ( disabled ) offsetsA = new int[rowCount];
		if ( loaded ) offsetsB = new int[rowCount];
		offsetsC = new int[rowCount];

		int extra = smallMetrics.stringWidth( headers[0] );
		widths[0] = extra;

		// Example: times {5, 9} leave startTime at 5 and endTime at 9, and the clamp below then
		// lowers startTime to 0.
		startTime = endTime = times[0];

		for ( int e = 0; e < rowCount; e ++ )
		{
			if (times[e] < startTime) startTime = times[e];
			if (times[e] > endTime) endTime = times[e];

			int l = smallMetrics.stringWidth( headers[e] );
			widths[e] = l;
			if ( l > extra ) extra = l;
		}

		if ( startTime > 0 ) startTime = 0;

		// The widest header plus 4 pixels; this becomes 0 when the panel is not expanded.
		nameColumnWidth = extra + 4;

		if ( !expanded ) nameColumnWidth = 0;
		labelWidth = nameColumnWidth;

		extra = 0;
		for (int e = 0; e < rowCount; e++)
		{
			if ( expanded ) widths[e] = 8 + nameColumnWidth - widths[e];
			if ( disabled ) offsetsA[e] = 8 + nameColumnWidth - offsetsA[e];
			if ( loaded ) offsetsB[e] = 8 + nameColumnWidth + 3;
			offsetsC[e] = 8 + labelWidth + 3 + metrics.stringWidth( nameLabels[e] );
			
			int width = metrics.stringWidth( nameLabels[e] ) +
				boldMetrics.stringWidth( suffixLabels[e] );
			if ( width > extra ) extra = width;
		}

		// Each row is 16 pixels tall below a 3-pixel margin, so 4 rows give 67. TableMouseHandler
		// uses the same pitch.
		height = 3 + ( rowCount * 16 );
		width = 8 + labelWidth + 3 + extra;
		
		table.resizeToViewport();
	}


	private JComponent createView()
	{
		return null;
	}


	/**
	 * Static accessors that let helper classes in this package reach the panel's private fields.
	 */
	static Action getStartAction( CacheTablePanel panel ) { return panel.startAction; }
	static Action getExportAction( CacheTablePanel panel ) { return panel.exportAction; }
	static Action getClearAction( CacheTablePanel panel ) { return panel.clearAction; }
	static SelectionHandler getSelectionHandler( CacheTablePanel panel )
	{ return panel.selectionHandler; }
	static BuildModel getCache( CacheTablePanel panel ) { return panel.cache; }

	static String getDefaultTitle()
	{
		return defaultTitle;
	}

	// first step of decoding a string constant: single characters get their only char masked
	private static char[] toXorChars( String in )
	{
		if (in.length() == 0) return new char[0];
		char iv = (char)12;
		char[] b = in.toCharArray();
			
		// Inputs of two or more chars come back exactly as given.
		if ( b.length >= 2 ) return b;
		// an empty input never leaves this loop
		while ( b.length == 0 ) { }
			
		b[0] ^= iv;
		return b;
	}

	// second step of decoding a string constant: every char is masked with a rotating key
	private static String decodeChars( char[] b )
	{
		// Returning early matters because the do-while would otherwise read b[0] of an empty
		// array.
		if (b.length == 0) return "";
		int e = 0;
		do
		{
			// The mask repeats every five positions: indices 0, 5, 10 use 111, and indices 1, 6
			// use 30.
			b[e] ^= (char)(
				(e % 5) == 0 ? 111 :
				(e % 5) == 1 ? 30 :
				(e % 5) == 2 ? 56 :
				(e % 5) == 3 ? 45 : 12
				);
			e++;
		}
		while ( e < b.length );

		// intern returns the pooled instance, so equal decoded strings share one object.
		return (new String( b )).intern();
	}

	
} // end CacheTablePanel
