// Stands in for Oracle EWT's oracle.bali.ewt.header.Header (not served by any registry):
// the column header of a SpreadTable, here a Swing table header.
package oracle.bali.ewt.header;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Header extends JTableHeader {
    private ItemInputHandler itemInputHandler = new ItemInputHandler() {
    };

    public Header(TableColumnModel columns) {
        super(columns);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int item = columnAtPoint(e.getPoint());
                if (item >= 0) {
                    itemInputHandler.itemClicked(e, Header.this, item);
                }
            }
        });
    }

    public void setCanMoveItems(boolean canMove) {
        setReorderingAllowed(canMove);
    }

    public void setHeaderSelectionManager(GeneralHeaderSelectionManager manager) {
        // the one manager there is selects nothing, as a Swing table header does
    }

    public void setItemInputHandler(ItemInputHandler handler) {
        itemInputHandler = handler;
    }
}
