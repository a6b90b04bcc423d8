/*
 * Provides a window for moving a quantity of one item from one stock location to another. The item
 * list is fetched through DataAccessMethods.getHinmokuList when the content pane is first built
 * and is not reloaded while the window is open. The source and destination lists hold the same
 * three locations in the same order. Pressing update passes the parsed amount, the selected item
 * number and both location numbers to ZaikoAccess.move and then clears the amount; the window
 * stays open for further moves until the close button disposes it.
 */
package userinterface;

import dataAccess.DataAccessMethods;
import dataAccess.ZaikoAccess;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import widget.ComboTable;

/**
 * This extends JFrame rather than JDialog, so unlike the other dialogs it takes no owner window.
 */
public class MigrationDialog extends JFrame {
    private static final long serialVersionUID = 1L;

    private JPanel jContentPane = null;
    private JLabel hinmokuLabell = null;
    private ComboTable hinmokuSelect = null;
    private JLabel srcLabel = null;
    private JComboBox srcSelect = null;
    private JLabel destLabel = null;
    private JComboBox destSelect = null;
    private JLabel amountLabel = null;
    private JTextField amountText = null;
    private JButton updateButton = null;
    private JButton closeButton = null;

    public MigrationDialog() {
        super();
        initialize();
    }

    private void initialize() {
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        this.setTitle("在庫移動");
    }  

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            amountLabel = new JLabel();
            amountLabel.setText("移動量");
            destLabel = new JLabel();
            destLabel.setText("移動先");
            srcLabel = new JLabel();
            srcLabel.setText("移動元");
            srcLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
            hinmokuLabell = new JLabel();
            hinmokuLabell.setText("品目選択");
            jContentPane = new JPanel();
            // Five rows, top to bottom: item selection, source location, destination location,
            // amount, and the two buttons.
            jContentPane.setLayout(new GridLayout(5,1,5,5));
            JPanel p = new JPanel();
            p.add(hinmokuLabell, null);
            // Creating the item selector queries the data layer, so constructing this window
            // performs that lookup.
            p.add(getHinmokuSelect(), null);
            jContentPane.add(p, null);
            p=new JPanel();
            p.setLayout(new GridLayout(1, 2,5,5));
            p.add(srcLabel, null);
            p.add(getSrcSelect(), null);
            jContentPane.add(p);
            p = new JPanel();
            p.setLayout(new GridLayout(1, 2,5,5));
            p.add(destLabel, null);
            p.add(getDestSelect(), null);
            jContentPane.add(p);
            p = new JPanel();
            p.setLayout(new GridLayout(1, 2,5,5));
            p.add(amountLabel, null);
            p.add(getAmountText(), null);
            jContentPane.add(p);
            p = new JPanel();
            p.setLayout(new GridLayout(1,2,5,5));
            p.add(getUpdateButton(), null);
            p.add(getCloseButton(), null);
            jContentPane.add(p);
        }
        return jContentPane;
    }

    /**
     * This method initializes hinmokuSelect
     *
     * @return widget.ComboTable
     */
    private ComboTable getHinmokuSelect() {
        if (hinmokuSelect == null) {
            Vector<String> columnnames = new Vector<String>();
            columnnames.add("番号");
            columnnames.add("名称");
            hinmokuSelect = new ComboTable(
                    DataAccessMethods.getHinmokuList(),
                    columnnames
                    );
            hinmokuSelect.setPreferredSize(new Dimension(100, 25));
            // One width per column name, in the same order: 100 for the number column and 105 for
            // the name column.
            int [] colw = {100, 105};
            hinmokuSelect.setPreferredColumnWidth(colw);
        }
        return hinmokuSelect;
    }

    /**
     * This method initializes srcSelect
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getSrcSelect() {
        if (srcSelect == null) {
            srcSelect = new JComboBox();
            // Each entry's index plus one is the location number passed to the move, so 現品 is 1,
            // 組立ﾗｲﾝ 2 and 製品倉庫 3. Reordering these lines changes which locations a move uses.
            srcSelect.addItem("現品");
            srcSelect.addItem("組立ﾗｲﾝ");
            srcSelect.addItem("製品倉庫");
        }
        return srcSelect;
    }

    /**
     * This method initializes destSelect
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getDestSelect() {
        if (destSelect == null) {
            destSelect = new JComboBox();
            // This list must match the source list in content and order, because both are turned
            // into location numbers the same way, by index plus one.
            destSelect.addItem("現品");
            destSelect.addItem("組立ﾗｲﾝ");
            destSelect.addItem("製品倉庫");
        }
        return destSelect;
    }


    /**
     * This method initializes amountText
     *
     * @return javax.swing.JTextField
     */
    private JTextField getAmountText() {
        if (amountText == null) {
            amountText = new JTextField();
        }
        return amountText;
    }

    /**
     * This method initializes updateButton
     *
     * @return javax.swing.JButton
     */
    private JButton getUpdateButton() {
        if (updateButton == null) {
            updateButton = new JButton();
            updateButton.setText("更新");
            // The listener is registered here, inside the one-time creation, so the button never
            // gets it twice.
            updateButton.addActionListener(new MigrateListener());
        }
        return updateButton;
    }

    /**
     * This method initializes closeButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setName("");
            closeButton.setText("閉じる");
            closeButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    // Disposes only this window; closing saves nothing and undoes nothing.
                    MigrationDialog.this.dispose();
                }
            });
        }
        return closeButton;
    }

    class MigrateListener implements ActionListener{
        public void actionPerformed(ActionEvent evt) {
            // The cast expects the selector's selected item to be an Integer item number; if it is
            // null, intValue throws and no move is made. The amount is parsed with
            // Float.parseFloat, so empty or non-numeric text also throws before move is called.
            int hno = ((Integer)hinmokuSelect.getSelectedItem()).intValue();
            // 選択位置は0始まり、場所番号は1始まり
            ZaikoAccess.move(
                    Float.parseFloat(amountText.getText()),
                    hno,
                    srcSelect.getSelectedIndex()+1,
                    destSelect.getSelectedIndex()+1
                    );
            // The amount is cleared only after move returns, so a parse failure leaves the typed
            // text in place. Item and locations stay selected, so repeated moves of the same item
            // need only a new amount.
            amountText.setText("");
        }
    }
}
