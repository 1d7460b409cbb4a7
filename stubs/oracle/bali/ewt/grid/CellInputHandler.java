// Stands in for Oracle EWT's oracle.bali.ewt.grid.CellInputHandler (not served by any registry):
// takes the mouse clicks and key presses on a grid's cells; does nothing until overridden.
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class CellInputHandler {
    public void mouseClicked(MouseEvent event, Grid grid, int rowIndex, int columnIndex) {
    }

    public void keyPressed(KeyEvent event, Grid grid, int rowIndex, int columnIndex) {
    }
}
