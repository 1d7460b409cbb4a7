package oracle.help.navigator.keywordNavigator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDListModel;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.painter.TextPainter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.help.common.Topic;
import oracle.help.common.View;
import oracle.help.common.navigator.keywordNavigator.TopicBaseBean;
import oracle.help.common.util.java.StaticLocaleContext;
import oracle.help.java.util.MnemonicUtils;
import oracle.help.navigator.LazyNavigator;
import oracle.help.navigator.NavigatorEvent;

/**
 * KeywordNavigator implements the Navigator window that provides keyword
 * navigation. Class relationships are as follows: o KeywordNavigator = the main
 * window panel, contains the list, topic table, label, and text field. o
 * KeywordModelAdapter = the underlying data model providing access to the model
 * data, o KeywordIndexItemAdapter = the current IndexItem selection. Provides
 * access to underlying index for selected keyword, provides table model and
 * handles table editing. o EntryTableInputHandler = input handler for the
 * KeywordNavigator table o TableResizer = implements resizing of the columns in
 * the table o EntryTableSelectionListener = selection listener for the
 * KeywordNavigator table
 * 
 */

public class KeywordNavigator extends LazyNavigator implements
		ListSelectionListener, DocumentListener, ActionListener {

	// Border and spacing variables
	private static int BORDER_SIZE = 8;

	/**
	 * Half the border: 4 pixels for the default border of 8.
	 */
	private static int SPACE_SIZE = BORDER_SIZE / 2;

	// Resource bundle settings
	private static String GENERIC_RESOURCE_BUNDLE = "oracle.help.resource.Generic";

	private static String MENU_RESOURCE_BUNDLE = "oracle.help.resource.MenuLabels";

	private static String TYPE_KEYWORD_NAVIGATOR = "oracle.help.navigator.keywordNavigator.KeywordNavigator";

	// Generic Resource IDs
	private static String DEFAULT_LABEL_ID = "navigator.keywordNavigator.default_label";

	// KeywordNavigator Resource IDs
	private static String LABEL_INSTRUCTION = "navigator.keywordNavigator.instruct";

	private static String LABEL_SELECT = "navigator.keywordNavigator.select";

	private static String BUTTON_OPEN = "navigator.keywordNavigator.open";

	// prototype cell value for the topic list, used to size its cells
	private static String PROTOTYPE_CELL = "This is a long index item";

	// ------------------------------------------------------------------------
	// main window
	private JTextField _typeField;

	private JList _topicList;

	private JButton _openButton;

	// ------------------------------------------------------------------------
	// data model for the navigator
	private KeywordModelAdapter _keywordAdapter;

	/**
	 * Nonzero while the list is being updated from the text field; valueChanged skips its work
	 * then, so the list selection does not write back into the field being typed in.
	 */
	private int _syncingListWithText;

	/**
	 * Nonzero while the text field is being updated from the list; the document listener methods
	 * skip then, so setting the text does not search again and move the selection.
	 */
	private int _syncingTextWithList;

	private KeywordIndexItemAdapter _currentIndexItem = new KeywordIndexItemAdapter();

	// ------------------------------------------------------------------------
	// table
	private SpreadTable _entryTable;

	private EntryTableSelectionListener _selectionListener;

	private static String WORD_LIST_SEPARATOR = "navigator.keywordNavigator.wordListSeparator";

	// ------------------------------------------------------------------------
	// open button visibility status
	private boolean _showOpenButton = true;

	public KeywordNavigator() {
		super();
	}

	public Topic getCurrentSelection() {
		// The listener is only created in doInitializationNow, so this returns null until the UI
		// has been built.
		if (_selectionListener != null) {
			return (_selectionListener.getSelectedTopic());
		} else {
			return (null);
		}
	}

	public String getDefaultLabel() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				GENERIC_RESOURCE_BUNDLE, StaticLocaleContext.getLocale());
		return (bundle.getString(DEFAULT_LABEL_ID));
	}

	/**
	 * Set the visibility of the "Open" button.
	 * 
	 * @param doShow
	 *            button visibility status
	 */
	public void showOpenButton(boolean doShow) {
		// cache the status
		_showOpenButton = doShow;
	}

	//
	// javax.swing.event.DocumentListener interface
	//
	public void insertUpdate(DocumentEvent e) {
		if (_syncingTextWithList == 0) {
			_syncListWithTextField();
		}
	}

	public void removeUpdate(DocumentEvent e) {
		if (_syncingTextWithList == 0) {
			_syncListWithTextField();
		}
	}

	public void changedUpdate(DocumentEvent e) {
		if (_syncingTextWithList == 0) {
			_syncListWithTextField();
		}
	}

	// Update the list box selection to match the text field
	private void _syncListWithTextField() {
		_syncingListWithText++;

		String text = _typeField.getText();

		// Find the item in the text field and update the list box
		if (text == null) {
		} else if (_keywordAdapter.getItemCount() > 0) {
			// A result of -1 means there is no close match, and the list is left as it is.
			int index = _keywordAdapter.findClosestKeywordIndexItem(text);
			if (index != -1) {
				int deltaVisible = _topicList.getLastVisibleIndex()
						- _topicList.getFirstVisibleIndex();
				// Scrolls past the match first so that the second call leaves the match near the
				// top of the view rather than at the bottom edge. With visible rows 10..19 (delta
				// 9) and a match at 40, row 48 is brought into view first, making 39 the first
				// visible row, so 40 is already shown as the second row.
				_topicList.ensureIndexIsVisible(index + deltaVisible - 1);
				_topicList.ensureIndexIsVisible(index);
				_topicList.setSelectedIndex(index);
				_currentIndexItem
						.setCurrentKeywordIndexItem(_keywordAdapter
								.getKeywordIndexItemForIndex(index));
			}
		}

		_syncingListWithText--;
	}

	//
	// javax.swing.event.ListSelectionListener interface
	//
	public void valueChanged(ListSelectionEvent e) {
		if (_syncingListWithText == 0) {
			_syncingTextWithList++;

			// Get the list selection and update the text field
			int listIndex = _topicList.getSelectedIndex();

			_currentIndexItem
					.setCurrentKeywordIndexItem(_keywordAdapter
							.getKeywordIndexItemForIndex(listIndex));
			// setText fires document events, which the counter raised above keeps from calling
			// _syncListWithTextField.
			_typeField.setText(_currentIndexItem.getKeywordIndexItem()
					.getSortingText());

			_syncingTextWithList--;
		}
	}

	//
	// java.awt.event.ActionListener interface
	//
	public void actionPerformed(ActionEvent e) {

		if (e == null) {
		} else if (e.getSource() == _openButton) {
			Topic topic = _selectionListener.getSelectedTopic();
			if (topic != null) {
				_fireTopicActivated(topic);
			}
		}
	}

	//
	// LazyNavigator stuff
	//
	protected void addViewNow(View view) {
		if (view == null) {
		} else if (view.getType().equals(TYPE_KEYWORD_NAVIGATOR)) {
			_keywordAdapter.addView(view);
		} else {
		}
	}

	protected void removeViewNow(View view) {
		if (view == null) {
		} else if (view.getType().equals(TYPE_KEYWORD_NAVIGATOR)) {
			_keywordAdapter.removeView(view);
			// Drops the current item after the view is removed, so the table no longer shows
			// entries from that view.
			_currentIndexItem.setCurrentKeywordIndexItem(null);
		} else {
		}
	}

	/**
	 * Construct the user interface now.
	 * 
	 */
	protected void doInitializationNow() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				GENERIC_RESOURCE_BUNDLE, StaticLocaleContext.getLocale());
		String sortChars = bundle.getString(WORD_LIST_SEPARATOR);

		// The model must exist before the list model is built on it below, and it starts from the
		// views passed in at construction.
		_keywordAdapter = new KeywordModelAdapter(getInitialViewsArray(),
				sortChars);
		_currentIndexItem.addModelListener(new EntryTableDataListener());

		BorderLayout borderLayout;

		// Prepare the JPanel and its BorderLayout.
		borderLayout = new BorderLayout(0, BORDER_SIZE);
		setLayout(borderLayout);
		setBorder(new EmptyBorder(BORDER_SIZE, BORDER_SIZE,
				BORDER_SIZE, BORDER_SIZE));

		// Create the text field
		_typeField = new JTextField();
		_typeField.getDocument().addDocumentListener(this);

		JPanel tfPanel = new JPanel();
		// Two rows: the instruction label above the text field, with SPACE_SIZE (4) pixels between
		// them.
		GridLayout layout = new GridLayout(2, 1, 0, SPACE_SIZE);
		tfPanel.setLayout(layout);

		tfPanel.add(MnemonicUtils.createLabel(bundle
				.getString(LABEL_INSTRUCTION), _typeField), _typeField);
		tfPanel.add(_typeField);
		add(tfPanel, BorderLayout.NORTH);

		// Create the ID list box
		_topicList = new JList<Object>(new OneDListModel(_keywordAdapter));
		_topicList.getAccessibleContext().setAccessibleName(getDefaultLabel());
		_topicList.setPrototypeCellValue(PROTOTYPE_CELL);
		_topicList.addListSelectionListener(this);

		MouseAdapter mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// double click activates the topic of the clicked item
				if (e.getClickCount() > 1) {
					int index = _topicList.locationToIndex(e.getPoint());
					if (index != -1) {
						// setSelectedIndex must come first: it fires valueChanged, which updates
						// _currentIndexItem, so the topic read below belongs to the clicked item.
						_topicList.setSelectedIndex(index);
						Topic topic = _currentIndexItem.getKeywordIndexItem()
								.getTopic();
						if (topic != null) {
							_fireTopicActivated(topic);
						}
					}
				}
			}
		};

		_topicList.addMouseListener(mouseListener);
		JScrollPane scrollPane = new JScrollPane(_topicList);
		add(scrollPane, BorderLayout.CENTER);

		// Construct the "topic table" area
		JPanel infoPanel = new JPanel();
		JComponent table = _createEntryTableComponent(bundle);

		borderLayout = new BorderLayout(0, BORDER_SIZE);
		infoPanel.setLayout(borderLayout);

		infoPanel.add(
				MnemonicUtils.createLabel(bundle.getString(LABEL_SELECT),
						_entryTable), BorderLayout.NORTH);
		infoPanel.add(table, BorderLayout.CENTER);

		// Construct the "button" panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		_openButton = MnemonicUtils.createButton(bundle.getString(BUTTON_OPEN));
		_openButton.addActionListener(this);
		// Starts disabled; the table selection listener enables it only while a row is selected.
		_openButton.setEnabled(false);

		// When hidden, the button is still created and listened to but never added to the panel.
		if (_showOpenButton) {
			buttonPanel.add(_openButton, BorderLayout.EAST);
		}

		infoPanel.add(buttonPanel, BorderLayout.SOUTH);
		add(infoPanel, BorderLayout.SOUTH);

		// Reset the sync counters and lay out the widgets
		_syncingListWithText = 0;
		_syncingTextWithList = 0;
		validate();
	}

	private JComponent _createEntryTableComponent(ResourceBundle bundle) {
		// set table headings from resource strings
		String headings[] = new String[2];
		headings[0] = bundle.getString("navigator.keywordNavigator.topictitle");
		headings[1] = bundle.getString("navigator.keywordNavigator.source");
		ArrayOneDModel headingTableModel = new ArrayOneDModel(headings);

		// create a SpreadTable object
		// I use a null TwoDList so that the column header width can be set
		// directly
		_entryTable = new SpreadTable(_currentIndexItem, headingTableModel, null);

		// hide separators and scroll by whole rows
		_entryTable.setHorizontalSeparatorsVisible(false);
		_entryTable.setVerticalSeparatorsVisible(false);
		_entryTable.setScrollByRow(true);

		// set header; disallow column moving
		Header colHeader = _entryTable.getColumnHeader();
		// Fixed column order: the resizers always treat column 0 as the topic and column 1 as the
		// source.
		colHeader.setCanMoveItems(false);
		colHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager
				.getNullHeaderSelectionManager());
		colHeader.setItemInputHandler(_currentIndexItem);

		// set grid
		Grid grid = _entryTable.getGrid();
		grid.setGridSelectionManager(GeneralGridSelectionManager
				.createSingleRowSelectionManager());
		// Sizes the table's preferred height to three rows.
		grid.setPreferredRowsOnScreen(3);
		grid.setColumnPainter(0, new TextPainter());
		grid.setColumnPainter(1, new TextPainter());
		grid.setDefaultInputHandler(new EntryTableInputHandler());

		// set resizer to resize columns when control is resized
		TableResizer resizer = new TableResizer();
		_entryTable.addResizeListener(resizer);

		// set initial column sizes to resonable values
		// once the component is resized these values won't matter because the
		// table will always fill PLAF viewpoint exactly
		_entryTable.setColumnWidth(0, 250);
		_entryTable.setColumnWidth(1, 100);

		// track the selection and put entry table in scrollpane
		_selectionListener = new EntryTableSelectionListener();
		_entryTable.addPropertyChangeListener(_selectionListener);
		// The horizontal scrollbar is never shown because the resizer keeps the column widths
		// matched to the viewport width.
		JComponent sPane = new JScrollPane(_entryTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// set resizer to focus on scroll pane so column sizes can be set
		sPane.addComponentListener(resizer);

		return sPane;
	}

	//
	// private firing functions for event listeners
	//
	private void _fireTopicActivated(Topic topic) {
		NavigatorEvent event = new NavigatorEvent(this, 2001, topic, 1);
		// Marks the topic as activated (opened), as opposed to _fireTopicSelected below, which
		// only reports a selection.
		fireNavigatorEvent(event);
	}

	private void _fireTopicSelected(Topic topic) {
		NavigatorEvent event = new NavigatorEvent(this, 2000, topic);
		fireNavigatorEvent(event);
	}

	private class EntryTableInputHandler extends CellInputHandler {
		public EntryTableInputHandler() {
			super();
		}

		public void mouseClicked(MouseEvent event, Grid grid, int rowIndex,
				int columnIndex) {
			if (event.getClickCount() > 1) {
				// The source is set to _openButton because actionPerformed acts only on that
				// source, so a double click follows the same path as pressing Open.
				ActionEvent actionEvent = new ActionEvent(_openButton,
						ActionEvent.ACTION_PERFORMED, "");
				KeywordNavigator.this.actionPerformed(actionEvent);
			}
			super.mouseClicked(event, grid, rowIndex, columnIndex);
		}

		public void keyPressed(KeyEvent event, final Grid grid,
				final int rowIndex, final int columnIndex) {
			if (event != null) {
				int keyCode = event.getKeyCode();

				// Enter opens the selected topic the same way as a double click; the event is
				// consumed, but the base handler below still receives it.
				if (keyCode == KeyEvent.VK_ENTER) {
					ActionEvent actionEvent = new ActionEvent(_openButton,
							ActionEvent.ACTION_PERFORMED, "");
					KeywordNavigator.this.actionPerformed(actionEvent);
					event.consume();
				}
				super.keyPressed(event, grid, rowIndex, columnIndex);
			}
		}
	}

	private class EntryTableDataListener extends TwoDModelAdapter {

		// clear the index entry selection if the entry it relates to
		// is being removed
		public void rowsRemoved(TwoDModelEvent event) {
			if (event != null) {
				int rowSelected = _selectionListener.getSelectedRowIndex();
				int rowStart = event.getRowStartIndex();
				int rowCount = event.getRowCount();

				// Clears the selection only if it falls inside the removed range: a removal with
				// start 2 and count 3 clears a selected row 2, 3 or 4, but not 5.
				if ((rowSelected >= rowStart)
						&& (rowSelected < (rowStart + rowCount))) {
					_selectionListener.clearSelection();
				}
			}
		}
	};

	/**
	 * Performs the selection to the table cells.
	 */
	private class EntryTableSelectionListener implements PropertyChangeListener {
		private int _selectedRow = -1;

		public EntryTableSelectionListener() {
			super();
		}

		// capture the row index in local cache and post the navigator selected
		// event
		public void propertyChange(PropertyChangeEvent event) {
			if (event == null) {
			} else if (event.getPropertyName() == "selection") {
				TwoDSelection selection = _entryTable.getSelection();
				if (selection != null) {
					_selectedRow = selection.getSingleRow();
				} else {
					_selectedRow = -1;
				}
				if (_selectedRow != -1) {
					_openButton.setEnabled(true);
				} else {
					_openButton.setEnabled(false);
				}
				// Fires on every selection change, including when the selection is cleared, in
				// which case the topic is null.
				_fireTopicSelected(getCurrentSelection());
			}
		}

		// returns the selected topic if there is one or null otherwise
		public Topic getSelectedTopic() {
			if (_selectedRow != -1) {
				List entries = _currentIndexItem.getEntries();
				// The cached row may no longer exist after the entries change, so the index is
				// checked against the current list before it is used.
				if (_selectedRow < entries.size()) {
					TopicBaseBean tb = (TopicBaseBean) entries
							.get(_selectedRow);
					return tb.getTopic();
				}
			}
			return null;
		}

		// returns the selected row index or -1 if there is none
		public int getSelectedRowIndex() {
			return _selectedRow;
		}

		// clears the current selection for cases where the row is removed
		public void clearSelection() {
			_openButton.setEnabled(false);
			_selectedRow = -1;
			_fireTopicSelected(null);
		}
	}

	private class TableResizer extends ComponentAdapter implements
			TableResizeListener {
		public TableResizer() {
			super();
		}

		// function for resizing the table when the component size changes
		// reapportions the column widths to keep 70% topic 30% source
		public void componentResized(ComponentEvent event) {
			Dimension componentSize = _entryTable.getParent().getSize();
			// Splits the parent's width 70/30. The casts truncate, so a width of 333 gives 233 and
			// 99, one pixel short of the total.
			int topicWidth = (int) (0.70 * componentSize.width);
			int sourceWidth = (int) (0.30 * componentSize.width);

			_entryTable.setColumnWidth(0, topicWidth);
			_entryTable.setColumnWidth(1, sourceWidth);
		}

		public void columnResizing(TableEvent event) {
		}

		// function for resizing the table when a column is resized
		// Always keep total column widths to the size of the table
		public void columnResized(TableEvent event) {
			if (event != null) {
				Dimension tableSize = _entryTable.getSize();
				int topicWidth = _entryTable.getColumnWidth(0);

				// The source column takes whatever width is left, so the two columns always add up
				// to the table width: a 400 pixel table with the topic column dragged to 300 gives
				// the source column 100.
				int sourceWidth = tableSize.width - topicWidth;

				_entryTable.setColumnWidth(1, sourceWidth);
			}
		}

		public void rowResizing(TableEvent event) {
		}

		public void rowResized(TableEvent event) {
		}
	};
};
