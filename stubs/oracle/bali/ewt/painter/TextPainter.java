// Stands in for Oracle EWT's oracle.bali.ewt.painter.TextPainter (not served by any registry):
// paints a cell's value as text; here a Swing table cell renderer.
package oracle.bali.ewt.painter;

import javax.swing.table.DefaultTableCellRenderer;

public class TextPainter extends DefaultTableCellRenderer {
}
