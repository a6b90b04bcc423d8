/*
 * Runs the monthly update: on execute, ZaikoAccess first creates the month-end stock, then the
 * typed day count goes to DataAccessMethods.deleteCompletedData, and then the dialog closes. Each
 * button gets its own ButtonListener, and the listener tells them apart by action command alone.
 * Cancel, or any command other than "execute", just disposes the dialog. A failed stock creation
 * shows an error and keeps the dialog open, so nothing is deleted.
 */
package userinterface;

import dataAccess.DataAccessMethods;
import dataAccess.ZaikoAccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MonthlyTransactionDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    private JPanel jContentPane = null;
    private JButton executeButton = null;
    private JButton cancelButton = null;
    private JTextField daysText = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;

    public MonthlyTransactionDialog(Frame owner) {
        super(owner);
        initialize();
    }

    private void initialize() {
        this.setSize(215, 126);
        this.setContentPane(getJContentPane());
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel2 = new JLabel();
            jLabel2.setText("完了済みデータを削除する");
            jLabel1 = new JLabel();
            jLabel1.setText("日前までの");
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            JPanel mainPanel = new JPanel();
            mainPanel.add(getDaysText(), null);
            mainPanel.add(jLabel1, null);
            // The field and the two labels share one flow row, so the entered number reads as the
            // start of a single sentence of label text.
            mainPanel.add(jLabel2, null);
            jContentPane.add(mainPanel, BorderLayout.CENTER);
            JPanel bottomPane = new JPanel();
            bottomPane.add(getExecuteButton(), null);
            bottomPane.add(getCancelButton(), null);
            jContentPane.add(bottomPane, BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * This method initializes executeButton
     *
     * @return javax.swing.JButton
     */
    private JButton getExecuteButton() {
        if (executeButton == null) {
            executeButton = new JButton();
            executeButton.setText("実行");
            // The listener compares against this exact string, so changing it here without
            // changing the listener would make this button act as cancel.
            executeButton.setActionCommand("execute");
            executeButton.addActionListener(new ButtonListener());
        }
        return executeButton;
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setActionCommand("cancel");
            cancelButton.setText("中止");
            // Each button has a separate listener instance; the shared class decides what to do
            // only by the command string.
            cancelButton.addActionListener(new ButtonListener());
        }
        return cancelButton;
    }

    /**
     * This method initializes daysText
     *
     * @return javax.swing.JTextField
     */
    private JTextField getDaysText() {
        if (daysText == null) {
            daysText = new JTextField();
            // The 50 by 20 preferred size leaves room for the two labels beside the field within
            // the 215-pixel-wide dialog.
            daysText.setPreferredSize(new Dimension(50, 20));
        }
        return daysText;
    }

    class ButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent evt) {
            if(evt.getActionCommand().equals("execute")){
                // Failure comes back as a return value rather than a thrown exception; null means
                // the stock was created.
                SQLException e=ZaikoAccess.makeMonthlyStock();
                if(e!=null) {
                    JOptionPane.showMessageDialog(
                            MonthlyTransactionDialog.this,
                            "月末在庫が作成できませんでした",
                            "Database Error",
                            JOptionPane.ERROR_MESSAGE
                            );
                    // No old data is deleted without its month-end stock; the dialog stays open.
                    return;
                }
                // This runs only after the stock creation above succeeded. Empty or
                // non-numeric text throws NumberFormatException here, after the stock step, so
                // deletion and dispose() are skipped and the dialog stays open. Typing "30" passes
                // 30.
                int periodDays=Integer.parseInt(daysText.getText());
                DataAccessMethods.deleteCompletedData(periodDays);
            }
            // Reached for cancel and after a successful deletion; the error path above returns
            // before getting here.
            MonthlyTransactionDialog.this.dispose();
        }
    }
}
