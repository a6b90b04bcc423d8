/*
 * Provides the application's main menu window: a grid of sixteen function buttons plus a close
 * button. Initialization builds the grid through lazy getters, attaches a CloseListener to the
 * close button, and routes all sixteen function buttons to one shared ActionDispatcher that is
 * given this frame. getButtonOnDialog lets other code reach those same button instances by a
 * 1-based number, whose order differs from the on-screen order. Each getter creates its button
 * only once, so every lookup returns the instance that already carries the dispatcher.
 */
package userinterface;

import controller.ActionDispatcher;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Each button field stays null until its getter first runs, so code in this class should reach a
 * button through its getter rather than through the field.
 */
public class MainMenu extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JButton HinmokuButton = null;
    private JButton treeButton = null;
    private JButton mrpButton = null;
    private JButton planButton = null;
    private JButton closeButton = null;
    private JButton parchaseButton = null;
    private JButton recieveButton = null;
    private JButton operationOrderButton = null;
    private JButton progressButton = null;
    private JButton progressReportButton = null;
    private JButton shipReportButton = null;
    private JButton stockMoveButton = null;
    private JButton stockCorrectButton = null;
    private JButton monthlyTransactionButton = null;
    private JButton showStockDataButton = null;
    private JButton showMigrateDataButton = null;
    private JButton calendarButton = null;

    public MainMenu() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // The window size is fixed, and the six grid rows share its height, so adding rows makes
        // every button shorter.
        this.setSize(371, 265);
        // Setting the content pane comes first because it creates every button, so the getters in
        // the listener lines below return existing instances.
        this.setContentPane(getJContentPane());
        this.setTitle("MainMenu");
        // The close button is the only button not registered with the dispatcher; it gets its own
        // listener instead.
        getCloseButton().addActionListener(new CloseListener());
        // A single dispatcher instance is shared, so clicks on all sixteen function buttons reach
        // the same object with the event of whichever button fired. A new menu button reaches it
        // only if it is also registered in the lines below.
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        getHinmokuButton().addActionListener(dispatcher);
        getTreeButton().addActionListener(dispatcher);
        getMrpButton().addActionListener(dispatcher);
        getPlanButton().addActionListener(dispatcher);
        getParchaseButton().addActionListener(dispatcher);
        getRecieveButton().addActionListener(dispatcher);
        getOperationOrderButton().addActionListener(dispatcher);
        getProgressButton().addActionListener(dispatcher);
        getProgressReportButton().addActionListener(dispatcher);
        getShipReportButton().addActionListener(dispatcher);
        getStockMoveButton().addActionListener(dispatcher);
        getStockCorrectButton().addActionListener(dispatcher);
        getMonthlyTransactionButton().addActionListener(dispatcher);
        getShowMigrateDataButton().addActionListener(dispatcher);
        getShowStockDataButton().addActionListener(dispatcher);
        getCalendarButton().addActionListener(dispatcher);
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // Six rows by three columns with 5-pixel gaps, filled row by row. The add order below
            // therefore puts Hinmoku, Tree, Plan, Mrp, ProgressReport and Calendar down the first
            // column, and the seventeen buttons leave the last cell empty.
            jContentPane.setLayout(new GridLayout(6,3,5,5));
            // A null constraint is the same as adding without one under a GridLayout; only the add
            // order decides the cell.
            jContentPane.add(getHinmokuButton(), null);
            jContentPane.add(getParchaseButton(), null);
            jContentPane.add(getShowMigrateDataButton(), null);
            jContentPane.add(getTreeButton(), null);
            jContentPane.add(getRecieveButton(), null);
            jContentPane.add(getStockMoveButton(), null);
            jContentPane.add(getPlanButton(), null);
            jContentPane.add(getOperationOrderButton(), null);
            jContentPane.add(getStockCorrectButton(), null);
            jContentPane.add(getMrpButton(), null);
            jContentPane.add(getProgressButton(),null);
            jContentPane.add(getMonthlyTransactionButton(), null);
            jContentPane.add(getProgressReportButton(),null);
            jContentPane.add(getShipReportButton(),null);
            jContentPane.add(getShowStockDataButton(),null);
            jContentPane.add(getCalendarButton(),null);
            // The close button is the seventeenth component, so it lands in row 6, column 2.
            jContentPane.add(getCloseButton(), null);
        }
        return jContentPane;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getHinmokuButton() {
        // The first call builds and labels the button, and later calls return the same object.
        // That sharing is what lets initialize, the grid and getButtonOnDialog all work on one
        // instance; every button getter below follows the same pattern.
        if (HinmokuButton == null) {
            HinmokuButton = new JButton();
            HinmokuButton.setText("品目設定");
        }
        return HinmokuButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getTreeButton() {
        if (treeButton == null) {
            treeButton = new JButton();
            treeButton.setText("製品構成表示");
        }
        return treeButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getMrpButton() {
        if (mrpButton == null) {
            mrpButton = new JButton();
            mrpButton.setText("所要量計算");
        }
        return mrpButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getPlanButton() {
        if (planButton == null) {
            planButton = new JButton();
            planButton.setText("生産計画策定");
        }
        return planButton;
    }

    /**
     * 閉じるボタン
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText("終了");
        }
        return closeButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getParchaseButton() {
        if (parchaseButton == null) {
            parchaseButton = new JButton();
            parchaseButton.setText("注文書発行");
        }
        return parchaseButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getRecieveButton() {
        if (recieveButton == null) {
            recieveButton = new JButton();
            recieveButton.setText("入着報告");
        }
        return recieveButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getOperationOrderButton() {
        if (operationOrderButton == null) {
            operationOrderButton = new JButton();
            operationOrderButton.setText("作業指示発行");
        }
        return operationOrderButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getProgressButton() {
        if (progressButton == null) {
            progressButton = new JButton();
            progressButton.setText("作業進捗報告");
        }
        return progressButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getProgressReportButton() {
        if (progressReportButton == null) {
            progressReportButton = new JButton();
            progressReportButton.setText("出来高報告");
        }
        return progressReportButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getShipReportButton() {
        if (shipReportButton == null) {
            shipReportButton = new JButton();
            shipReportButton.setText("出荷報告");
        }
        return shipReportButton;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getStockMoveButton() {
        if (stockMoveButton == null) {
            stockMoveButton = new JButton();
            stockMoveButton.setText("在庫移動");
        }
        return stockMoveButton;
    }

    /**
     * This method initializes jButton		
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getStockCorrectButton() {
        if (stockCorrectButton == null) {
            stockCorrectButton = new JButton();
            stockCorrectButton.setText("棚卸修正");
        }
        return stockCorrectButton;
    }

    /**
     * This method initializes jButton		
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getMonthlyTransactionButton() {
        if (monthlyTransactionButton == null) {
            monthlyTransactionButton = new JButton();
            monthlyTransactionButton.setText("月次更新");
        }
        return monthlyTransactionButton;
    }

    /**
     * This method initializes jButton		
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getShowStockDataButton() {
        if (showStockDataButton == null) {
            showStockDataButton = new JButton();
            showStockDataButton.setText("在庫情報");
        }
        return showStockDataButton;
    }

    /**
     * This method initializes jButton		
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getShowMigrateDataButton() {
        if (showMigrateDataButton == null) {
            showMigrateDataButton = new JButton();
            showMigrateDataButton.setText("移動履歴");
        }
        return showMigrateDataButton;
    }

    /**
     * This method initializes jButton		
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getCalendarButton() {
        if (calendarButton == null) {
            calendarButton = new JButton();
            calendarButton.setText("カレンダー設定");
        }
        return calendarButton;
    }

    /**
     * ダイアログ上のいずれかのボタンを得るメソッド
     * @param id　ボタン番号（1はじまり）
     * @return　指定番号のボタン
     */
    public JButton getButtonOnDialog(int id){
        // Numbering follows this switch, not the grid. For example, 3 returns the plan button and
        // 4 the requirements button, while on screen the requirements button sits in row 4, below
        // plan.
        switch(id){
            case 1:
                return getHinmokuButton();
            case 2:
                return getTreeButton();
            case 3:
                return getPlanButton();
            case 4:
                return getMrpButton();
            case 5:
                return getParchaseButton();
            case 6:
                return getRecieveButton();
            case 7:
                return getOperationOrderButton();
            case 8:
                return getProgressButton();
            case 9:
                return getProgressReportButton();
            case 10:
                return getShipReportButton();
            case 11:
                return getStockMoveButton();
            case 12:
                return getStockCorrectButton();
            case 13:
                return getMonthlyTransactionButton();
            case 14:
                return getShowMigrateDataButton();
            case 15:
                return getShowStockDataButton();
            case 16:
                return getCalendarButton();
            // Ids outside 1 to 16, such as 0, negative values or 17, yield null, and the close
            // button has no number, so callers must check the result.
            default:
                return null;
        }
    }
}
