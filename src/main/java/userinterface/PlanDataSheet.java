/*
 * Edits one month of a production plan in a JTable backed by PlanTableModel, with previous-month
 * and next-month buttons around a year-month label, and insert, delete and close buttons below.
 * The first two model columns are moved into a second JTable on the same model, which is shown as
 * the scroll pane's row header, so they stay in place while the other columns scroll sideways.
 * TableHandler redoes this split each time the model reports a change. MoveMonthListener drives
 * month changes through setYear and setMonth, which reload the model and reinstall the header
 * renderer. Closing through the button or the window frame stores the model's data before
 * disposing.
 */
package userinterface;

import controller.AddPlanListener;
import controller.DeletePlanListener;
import controller.MoveMonthListener;

import dataAccess.PlanTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PlanDataSheet extends JFrame {


	/**
	 * Registered on the model through setListner. Each change rebuilds the fixed two-column header
	 * from the main table's current column model.
	 */
	class TableHandler implements TableModelListener {
		public void tableChanged(TableModelEvent evt) {
			setColumnHeader();
		}
	}
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel monthNavigationPanel = null;  //  @jve:decl-index=0:visual-constraint="15,12"
	private JButton backwardMonthButton = null;
	private JButton fowardMonthButton = null;
	private JButton newLineButton = null;
	private JButton deleteLineButton = null;
	private JButton closeButton = null;
	private JLabel monthLabel = null;
	private JScrollPane jScrollPane = null;
	private JTable planDataTable = null;
	private PlanTableModel model = null;
	// 表示すべき年月を保持する。
	private int thisMonth = 1;
	private int thisYear = 2009;

	public PlanDataSheet(int month) {
		super();
		thisMonth = month;
		GregorianCalendar calendar = new java.util.GregorianCalendar();
		calendar.setTime(new Date());
		thisYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 10 or more means November or December. For example,
		// when the frame is created in December (11) for month 2, it shows next year.
		int calMonth = calendar.get(Calendar.MONTH);
		// near the end of the year, an earlier month refers to next year
		if (calMonth >= 10 && thisMonth < calMonth)
			thisYear++;
		// This must run after thisYear and thisMonth are final, because the label text and the
		// model's initial month are built from them during initialize.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(500, 200);
		this.setContentPane(getJContentPane());
		this.setTitle("生産計画策定");
		this.addWindowListener(new WindowHandler());
		// setEditor relies on planDataTable, which getJContentPane has already created at this
		// point.
		setEditor();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getMonthNavigationPanel(), BorderLayout.NORTH);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
			JPanel panel = new JPanel();
			// Four equal cells, with an empty label as a spacer between the insert and delete
			// buttons.
			panel.setLayout(new java.awt.GridLayout(1, 4));
			panel.add(getNewLineButton());
			panel.add(new javax.swing.JLabel());
			panel.add(getDeleteLineButton());
			panel.add(getCloseButton());
			jContentPane.add(panel, java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes monthNavigationPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMonthNavigationPanel() {
		if (monthNavigationPanel == null) {
			monthNavigationPanel = new JPanel();
			monthNavigationPanel.setLayout(new BorderLayout());
			monthNavigationPanel.add(getBackwardMonthButton(),
					BorderLayout.WEST);
			monthNavigationPanel.add(getFowardMonthButton(), BorderLayout.EAST);
			monthNavigationPanel.add(getMonthLabel(), BorderLayout.CENTER);
		}
		return monthNavigationPanel;
	}

	/**
	 * This method initializes backwardMonthButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBackwardMonthButton() {
		if (backwardMonthButton == null) {
			backwardMonthButton = new JButton();
			backwardMonthButton.setText("<<前月");
			backwardMonthButton.setActionCommand("backward");
			// Each navigation button gets its own MoveMonthListener bound to this frame, and the
			// two are told apart by the "backward" and "forward" commands.
			backwardMonthButton.addActionListener(new MoveMonthListener(this));
		}
		return backwardMonthButton;
	}

	/**
	 * This method initializes fowardMonthButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getFowardMonthButton() {
		if (fowardMonthButton == null) {
			fowardMonthButton = new JButton();
			fowardMonthButton.setText("次月>>");
			fowardMonthButton.setActionCommand("forward");
			fowardMonthButton.addActionListener(new MoveMonthListener(this));
		}
		return fowardMonthButton;
	}

	/**
	 * This method initializes newLineButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNewLineButton() {
		if (newLineButton == null) {
			newLineButton = new JButton();
			newLineButton.setText("行挿入");
			newLineButton.addActionListener(new AddPlanListener(
					getPlanTableModel()));
		}
		return newLineButton;
	}

	/**
	 * This method initializes deleteLineButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteLineButton() {
		if (deleteLineButton == null) {
			deleteLineButton = new JButton();
			deleteLineButton.setText("行削除");
			deleteLineButton
					.addActionListener(new DeletePlanListener(
							getPlanDataTable()));
		}
		return deleteLineButton;
	}

	/**
	 * This method initializes closeButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("閉じる");
			closeButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// model is non-null here because it was created when the table was built, so
					// the data is stored before the frame goes away.
					model.storedata();
					PlanDataSheet.this.dispose();
				}
			});
		}
		return closeButton;
	}

	/**
	 * This method initializes monthLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMonthLabel() {
		if (monthLabel == null) {
			monthLabel = new JLabel();
			monthLabel.setHorizontalAlignment(SwingConstants.CENTER);
			// For example, year 2010 and month 3 give "2010年3月".
			monthLabel.setText(new Integer(thisYear).toString() + "年"
					+ thisMonth + "月");
			monthLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		}
		return monthLabel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane.setViewportView(getPlanDataTable());
			// This call sits after jScrollPane is assigned and after getPlanDataTable has run,
			// because setColumnHeader reads both.
			setColumnHeader();
		}
		return jScrollPane;
	}

	/**
	 * Moves view column 0 into a fresh column model twice. After the first removal, the former
	 * column 1 becomes index 0. The result is a 100-wide and a 40-wide fixed column in tcm2, and
	 * the main table keeps the rest. It needs the model to have at least two columns.
	 */
	private void setColumnHeader() {
		TableColumnModel tcm = planDataTable.getColumnModel();
		TableColumnModel tcm2 = new DefaultTableColumnModel();
		TableColumn col = tcm.getColumn(0);
		tcm.removeColumn(col);
		col.setPreferredWidth(100);
		tcm2.addColumn(col);
		col = tcm.getColumn(0);
		tcm.removeColumn(col);
		col.setPreferredWidth(40);
		tcm2.addColumn(col);
		// For example, a model with 33 columns leaves 31 scrolling columns, each given a width of
		// 50.
		int scrollColumnCount = planDataTable.getModel().getColumnCount() - 2;
		for (int i = 0; i < scrollColumnCount; i++) {
			tcm.getColumn(i).setPreferredWidth(50);
		}
		// The header table it replaces stops listening to the model.
		if (jScrollPane.getRowHeader() != null)
			model.removeTableModelListener((JTable) jScrollPane.getRowHeader().getView());
		// Building a JTable on the model registers it as a model listener, which is why the
		// previous header table is unregistered first.
		JTable table2 = new JTable(model);
		table2.setColumnModel(tcm2);
		// Sizing the viewport to the table's preferred size makes the row header as wide as its
		// two columns, 140 in total.
		table2.setPreferredScrollableViewportSize(table2.getPreferredSize());
		jScrollPane.setRowHeaderView(table2);
		jScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, table2
				.getTableHeader());

	}
	/**
	 * This method initializes planDataTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getPlanDataTable() {
		if (planDataTable == null) {
			planDataTable = new JTable();
			// getPlanTableModel also sets the month and registers TableHandler, so the model is
			// ready before the table uses it.
			model = getPlanTableModel();
			planDataTable.setModel(model);
			setHeaderAttr();
			setTabAction();
			// With auto-resize off, the preferred widths set in setColumnHeader hold, and a
			// horizontal scrollbar appears when the columns overflow.
			planDataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			planDataTable.setCellSelectionEnabled(true);
		}
		return planDataTable;
	}

	private PlanTableModel getPlanTableModel() {
		if (model == null) {
			model = new PlanTableModel();
			// Passes true at creation, whereas setMonth passes false when switching months.
			model.setMonth(thisYear, thisMonth, true);
			model.setListner(new TableHandler());
		}
		return model;
	}

	/*
	 * initialize plandata table column header, when thisMonth is changed
	 * by MoveMonthListener.
	 */
	private void setHeaderAttr() {
		// A new HeaderRenderer wraps a default cell renderer together with the model. setMonth
		// calls this again after each month change.
		HeaderRenderer hdr = new HeaderRenderer(new DefaultTableCellRenderer(),
				model);
		JTableHeader thr = planDataTable.getTableHeader();
		thr.setDefaultRenderer(hdr);
	}

	/**
	 * Replaces whatever action Tab is bound to in the table's ancestor-of-focused input map, so
	 * Tab runs the custom stepping below.
	 */
	private void setTabAction() {
		InputMap keymap = planDataTable
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		Action tabAction = new AbstractAction() {
			static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				int rowCount = planDataTable.getRowCount();
				// With no rows there is nothing to select or edit, so Tab does nothing.
				if (rowCount == 0)
					return;
				int columnCount = planDataTable.getColumnCount();
				int row = planDataTable.getSelectedRow();
				int column = planDataTable.getSelectedColumn();
				// Rows are handled in pairs, and an odd row is moved to the even row above it.
				if (row % 2 == 1)
					--row;
				// Columns below 2 jump to column 2. Columns below columnCount-2 advance by one.
				// Otherwise the selection wraps to column 2 two rows down. For example, with 10
				// columns and 4 rows, row 3 column 8 goes to row 2, then wraps to row 4, which is
				// past the end, so it becomes row 0 column 2.
				if (column < 2) {
					column = 2;
				} else if (column < columnCount - 2) {
					++column;
				} else {
					column = 2;
					row += 2;
					if (row >= rowCount)
						row = 0;
				}
				planDataTable.changeSelection(row, column, false, false);
				// Selecting the cell first and then starting an edit lets the user type into the
				// new cell at once.
				planDataTable.editCellAt(row, column);
				return;
			}
		};
		// keymap.get(tab) gives the action key Tab is mapped to, and storing tabAction under that
		// key makes Tab invoke it.
		planDataTable.getActionMap().put(keymap.get(tab), tabAction);
	}
	private void setEditor() {
		TextFieldCellEditor editor = new TextFieldCellEditor();
		// Cells whose column class is Number are edited through TextFieldCellEditor.
		planDataTable.setDefaultEditor(Number.class, editor);
	}
	/**
	 * Only stores the year, without updating the label or the model. Call it before setMonth so
	 * that setMonth uses the new year.
	 */
	public void setYear(int year) {
		thisYear = year;
	}
	public void setMonth(int month) {
		thisMonth = month;
		// The label is rebuilt from both fields, so a year set earlier through setYear shows up
		// here.
		monthLabel.setText(new Integer(thisYear).toString() + "年"
				+ thisMonth + "月");
		model.setMonth(thisYear, thisMonth, false);
		// The header renderer is reinstalled after the model moves to the new month.
		setHeaderAttr();
	}
	public int getMonth() {
		return thisMonth;
	}
	public int getYear() {
		
		return thisYear;
	}

	/**
	 * Closing from the window frame stores the model's data just as the close button does.
	 */
	class WindowHandler extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e){
			model.storedata();
			PlanDataSheet.this.dispose();
		}
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
