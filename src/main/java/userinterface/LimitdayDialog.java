/*
 * Shows a small dialog, owned by a frame, that collects a date as text and a choice between two
 * radio buttons, and leaves every action to the caller. The constructor builds the content pane
 * once through lazily created getters, so the fields read by getDay and getLimitType exist as soon
 * as the dialog is constructed. Callers attach their own listeners to the execute and cancel
 * buttons and then read the typed text and the selected type. Nothing here closes the dialog or
 * checks the text.
 */
package userinterface;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class LimitdayDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JTextField dateEdit = null;
    private JLabel exprain = null;
    private JButton execButton = null;
    private JButton cancelButton = null;
    private JRadioButton publishSelect = null;
    private JRadioButton deliverySelect = null;
    /**
     * Puts the two radio buttons in one group so that selecting one clears the other; it is
     * created together with the content pane.
     */
    private ButtonGroup bgroup;


    public LimitdayDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setSize(250, 200);
        this.setContentPane(getJContentPane());
    }

    public void setActionListener(ActionListener listener){
        // Adds rather than replaces, so each call attaches one more listener to the execute
        // button, and every listener attached runs on each click.
        getExecButton().addActionListener(listener);
    }

    public void addClosingListener(ActionListener listener){
        // The listener given here is the only code that reacts to the cancel button, and that
        // includes hiding or disposing the dialog.
        getCancelButton().addActionListener(listener);
    }

    public String getDay(){
        // Returns the raw field text, which may be empty; no date format is enforced here.
        return dateEdit.getText();
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            exprain = new JLabel();
            exprain.setPreferredSize(new Dimension(111, 30));
            exprain.setText("までを発行する");
            jContentPane = new JPanel();
            // Four rows stacked top to bottom: the two radio buttons, then a row with the date
            // field and its label, then a row with the two buttons.
            jContentPane.setLayout(new GridLayout(4,1));
            jContentPane.add(getPublishSelect());
            jContentPane.add(getDeliverySelect());
            bgroup = new ButtonGroup();
            // These use the fields directly, which works only because the getters on the two
            // preceding lines have just created them.
            bgroup.add(publishSelect);
            bgroup.add(deliverySelect);
            // The delivery choice starts selected, so getLimitType returns 2 until the user picks
            // the other button.
            deliverySelect.setSelected(true);
            JPanel p2 = new JPanel();
            p2.add(getDateEdit());
            p2.add(exprain);
            jContentPane.add(p2);
            p2 = new JPanel();
            p2.add(getExecButton(), null);
            p2.add(getCancelButton(), null);
            jContentPane.add(p2);
        }
        return jContentPane;
    }

    /**
     * @return Returns the publishSelect.
     */
    private JRadioButton getPublishSelect() {
        if (publishSelect == null){
            publishSelect = new JRadioButton("着手日/発効日指定");
        }
        return publishSelect;
    }

    /**
     * @return Returns the deliverySelect.
     */
    private JRadioButton getDeliverySelect() {
        if (deliverySelect == null){
            deliverySelect = new JRadioButton("完了日/納期指定");
        }
        return deliverySelect;
    }

    /**
     * This method initializes dateEdit
     *
     * @return javax.swing.JTextField
     */
    private JTextField getDateEdit() {
        if (dateEdit == null) {
            dateEdit = new JTextField();
            Dimension size = new Dimension(94, 35);
            dateEdit.setSize(size);
            // The row panel's layout reads the preferred size, so the field shows at 94 by 35
            // pixels even while it is empty.
            dateEdit.setPreferredSize(size);
        }
        return dateEdit;
    }

    /**
     * This method initializes execButton
     *
     * @return javax.swing.JButton
     */
    private JButton getExecButton() {
        if (execButton == null) {
            execButton = new JButton();
            execButton.setBounds(new Rectangle(32, 90, 85, 28));
            execButton.setText("実行");
        }
        return execButton;
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setBounds(new Rectangle(161, 91, 80, 26));
            cancelButton.setText("中止");
        }
        return cancelButton;
    }

    /**
     * @return 着手日/発効日指定なら1、完了日/納期指定なら2、どちらでもなければ0
     */
    public int getLimitType(){
        // The method returns 0 only when neither grouped button is selected, which user clicks
        // cannot bring about once the default selection above is in place.
        if(deliverySelect.isSelected()) return 2;
        else if(publishSelect.isSelected()) return 1;
        else return 0;
    }
}
