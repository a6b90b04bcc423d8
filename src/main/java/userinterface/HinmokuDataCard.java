/*
 * Edits a list of HinmokuDataTransfer records in a window. A ComboTable over the shared dataSet
 * vector picks a record, text fields and combo boxes show its values, and a JTable over
 * treeTableModel shows its child rows. When the selection changes, pushCurrent runs on DESELECTED
 * and copies the form and child table into currentRecord, and changeCurrent runs on SELECTED and
 * makes the new row current and loads it. The close button pushes the form, stores every record
 * and the child table, then disposes the window. The delete button removes the selected key
 * through DataAccessMethods and moves the selection to a neighbouring row.
 */
package userinterface;

import controller.HnoSelectListener;
import controller.RowDeleteListener;

import dataAccess.DataAccessMethods;
import dataAccess.HinmokuDataTransfer;
import dataAccess.treeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import widget.ComboTable;

public class HinmokuDataCard extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel nameLabel = null;
	private JLabel jkoukiLabel = null;
	private JLabel priceLabel = null;
	private JLabel rateLabel = null;
	private JLabel unitLabel = null;
	private JLabel lotLabel = null;
	private JTextField nameEdit = null;
	private JTextField periodEdit = null;
	private JTextField priceEdit = null;
	private JTextField rateEdit = null;
	private JTextField lotEdit = null;
	private JComboBox typeComboBox = null;
	private JLabel selectHnoLabel = null;
	private JComboBox selectPartsComboBox = null;
	private ComboTable selector = null;
	private JScrollPane childlPane = null;
	private JTable familyTable = null;
	private treeTableModel model = null;
	private ComboTableModel comboModel = null;
	private JLabel childLabel = null;
	private JLabel typeLabel = null;
	private JTextField unitEdit = null;
	private JButton deleteRowButton = null;
	private JButton storeButton = null;
	private JLabel whLabel = null;
	private JComboBox jWHSelect = null;

	/**
	 * Records behind both ComboTables. ComboTableModel reads this vector live, so a selector row
	 * index is also an index into the vector, and every add or remove here shifts the rows shown.
	 */
	Vector<HinmokuDataTransfer> dataSet;
	/**
	 * Key of the first record loaded at start-up, or -1 when there were none. setOldHno overwrites
	 * it, while pushCurrent uses its own local variable of the same name instead.
	 */
	protected int oldHno;
	/**
	 * Record the form currently belongs to. pushCurrent writes the form into it, and changeCurrent
	 * or initialize replace it before the form is refilled.
	 */
	private HinmokuDataTransfer currentRecord;
	private ComboTable cellComboTable = null;
	private JButton deleteButton = null;
	/**
	 * This method initializes
	 */
	public HinmokuDataCard() {
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        // The steps run in a fixed order. Records and comboModel come first, because getSelector
        // and the family table's cell editor build ComboTables on comboModel. The content pane
        // comes next, since it creates the fields and the model that the final block fills.
        this.setSize(439, 360);
        this.setTitle("\u54c1\u76ee\u60c5\u5831");
        this.addWindowListener(new WindowHandler(this));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        selectPartsComboBox = getSelectPartsComboBox();
        selectPartsComboBox.addItemListener(
        		new HnoSelectListener(this)
        );
        selectPartsComboBox.setEditable(true);

        // load all item records
		HinmokuDataTransfer.initializeDataTransfer();
		dataSet = HinmokuDataTransfer.getDataSet();
		comboModel = new ComboTableModel();

		selector = getSelector();
		selector.addItemListener(new SelectListener());
		selector.setEditable(ComboTable.TEXTFIELD_ONLY);

		// nameEdit, lotEdit, jWHSelect and model are only created inside this call, so the block
		// below must not move above it.
		this.setContentPane(getJContentPane());

		if (dataSet.size() > 0) {
			HinmokuDataTransfer currentData = dataSet.elementAt(0);
			// The component order here must stay the same as the arrays in pushCurrent and
			// changeCurrent, since HinmokuDataTransfer receives the components only as an
			// unlabelled array.
			currentData.putData(new Component[] {
					selector, nameEdit, periodEdit, priceEdit, rateEdit,
					unitEdit, getTypeComboBox(), lotEdit, jWHSelect
			});
			int key = currentData.getKey();
			oldHno = key;
			model.loadData(key);
			currentRecord = currentData;
			selectPartsComboBox.configureEditor(
					selectPartsComboBox.getEditor(),
					selectPartsComboBox.getItemAt(0)
			);
			selector.selectItem(0);
		}
		else {
			// With no records nothing is selected (-1), so the close button's pushCurrent takes
			// the key from the selector text and gives it to this blank record.
			oldHno = -1;
			// Appended so the blank record is row 0 of the selector; initComponents then shows
			// default values for it.
			currentRecord = new HinmokuDataTransfer();
			dataSet.add(currentRecord);
			initComponents();
		}
	}

	/**
	 * Shows default values for a new record: 0 in the numeric fields, EA as the unit, the third
	 * type entry and the first jWHSelect entry. nameEdit and typeComboBox are used without their
	 * getters, so getJContentPane must already have run.
	 */
	private void initComponents() {
		nameEdit.setText("");
		getPeriodEdit().setText("0");
		getPriceEdit().setText("0");
		getRateEdit().setText("0");
		getUnitEdit().setText("EA");
		getLotEdit().setText("0");
		typeComboBox.setSelectedIndex(2);
		getJWHSelect().setSelectedIndex(0);
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built only on the first call. initialize calls it once, after the selector and
		// comboModel exist, so getSelector here returns that same selector.
		if (jContentPane == null) {
			whLabel = new JLabel();
			whLabel.setBounds(new Rectangle(14, 293, 56, 21));
			whLabel.setText("\u4fdd\u7ba1\u5834\u6240");
			typeLabel = new JLabel();
			typeLabel.setBounds(new Rectangle(19, 227, 48, 18));
			typeLabel.setText("\u533a\u5206");
			childLabel = new JLabel();
			childLabel.setBounds(new Rectangle(266, 34, 103, 21));
			childLabel.setHorizontalAlignment(SwingConstants.CENTER);
			childLabel.setText("\u89aa\u5b50\u95a2\u4fc2");
			selectHnoLabel = new JLabel();
			selectHnoLabel.setBounds(new Rectangle(16, 14, 61, 19));
			selectHnoLabel.setText("\u54c1\u76ee\u9078\u629e");
			lotLabel = new JLabel();
			lotLabel.setBounds(new Rectangle(18, 269, 57, 19));
			lotLabel.setText("\u307e\u3068\u3081\u6570");
			unitLabel = new JLabel();
			unitLabel.setBounds(new Rectangle(15, 197, 38, 16));
			unitLabel.setText("\u5358\u4f4d");
			rateLabel = new JLabel();
			rateLabel.setBounds(new Rectangle(14, 159, 43, 14));
			rateLabel.setText("\u6b69\u7559\u308a");
			priceLabel = new JLabel();
			priceLabel.setBounds(new Rectangle(17, 121, 38, 16));
			priceLabel.setText("\u5358\u4fa1");
			jkoukiLabel = new JLabel();
			jkoukiLabel.setBounds(new Rectangle(15, 83, 42, 18));
			jkoukiLabel.setText("\u5de5\u671f");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(15, 45, 49, 18));
			nameLabel.setText("\u54c1\u540d\u79f0");
			jContentPane = new JPanel();
			// With a null layout, a child without setBounds would have zero size and would not
			// show, which is why every getter sets bounds.
			jContentPane.setLayout(null);
			jContentPane.setBackground(new Color(160, 160, 6));
			jContentPane.add(nameLabel, null);
			jContentPane.add(jkoukiLabel, null);
			jContentPane.add(priceLabel, null);
			jContentPane.add(rateLabel, null);
			jContentPane.add(unitLabel, null);
			jContentPane.add(lotLabel, null);
			jContentPane.add(getNameEdit(), null);
			jContentPane.add(getPeriodEdit(), null);
			jContentPane.add(getPriceEdit(), null);
			jContentPane.add(getRateEdit(), null);
			jContentPane.add(getLotEdit(), null);
			jContentPane.add(getTypeComboBox(), null);
			jContentPane.add(selectHnoLabel, null);
			jContentPane.add(getSelector(), null);
			jContentPane.add(getChildlPane(), null);
			jContentPane.add(childLabel, null);
			jContentPane.add(typeLabel, null);
			jContentPane.add(getUnitEdit(), null);
			// Must follow getChildlPane above, because the row delete listener is handed
			// familyTable, which is only created when getChildlPane calls getFamilyTable.
			jContentPane.add(getDeleteRowButton(), null);
			jContentPane.add(getStoreButton(), null);
			jContentPane.add(whLabel, null);
			jContentPane.add(getJWHSelect(), null);
			jContentPane.add(getDeleteButton(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes nameEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getNameEdit() {
		if (nameEdit == null) {
			nameEdit = new JTextField();
			nameEdit.setBounds(new Rectangle(95, 45, 142, 16));
		}
		return nameEdit;
	}

	/**
	 * This method initializes periodEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getPeriodEdit() {
		if (periodEdit == null) {
			periodEdit = new JTextField();
			periodEdit.setBounds(new Rectangle(96, 83, 47, 19));
		}
		return periodEdit;
	}

	/**
	 * This method initializes priceEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getPriceEdit() {
		if (priceEdit == null) {
			priceEdit = new JTextField();
			priceEdit.setBounds(new Rectangle(96, 121, 52, 21));
		}
		return priceEdit;
	}

	/**
	 * This method initializes rateEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getRateEdit() {
		if (rateEdit == null) {
			rateEdit = new JTextField();
			rateEdit.setBounds(new Rectangle(96, 159, 53, 19));
		}
		return rateEdit;
	}

	/**
	 * This method initializes lotEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getLotEdit() {
		if (lotEdit == null) {
			lotEdit = new JTextField();
			lotEdit.setBounds(new Rectangle(101, 269, 59, 19));
		}
		return lotEdit;
	}

	/**
	 * This method initializes typeComboBox
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getTypeComboBox() {
		if (typeComboBox == null) {
			String[] typeName = {
					"\u88fd\u54c1", "\u534a\u88fd\u54c1", "\u90e8\u54c1", "\u526f\u8cc7\u6750"
			};
			typeComboBox = new JComboBox(typeName);
			typeComboBox.setBounds(new Rectangle(99, 223, 65, 22));
		}
		return typeComboBox;
	}

	/**
	 * This method initializes selector
	 *
	 * @return widget.ComboTable
	 */
	public ComboTable getSelector() {
		// Builds on comboModel, so the first call has to come after initialize sets comboModel.
		if (selector == null) {
			selector = new ComboTable(comboModel);
			selector.setBounds(new Rectangle(89, 14, 167, 19));
		}
		return selector;
	}

	/**
	 * This method initializes selectPartsComboBox
	 *
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getSelectPartsComboBox() {
		if (selectPartsComboBox == null) {
			selectPartsComboBox = new JComboBox();
			selectPartsComboBox.setBounds(new Rectangle(89, 14, 167, 19));
		}
		return selectPartsComboBox;
	}

	/**
	 * This method initializes childlPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getChildlPane() {
		if (childlPane == null) {
			childlPane = new JScrollPane();
			childlPane.setBounds(new Rectangle(183, 69, 229, 220));
			childlPane.setViewportView(getFamilyTable());
		}
		return childlPane;
	}

	/**
	 * This method initializes familyTable
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getFamilyTable() {
		if (familyTable == null) {
			familyTable = new JTable(getTreeTableModel());
			familyTable.setBounds(new Rectangle(195, 46, 216, 225));
			// A second ComboTable over the same comboModel edits column 1, so its choices are the
			// same records the selector lists.
			cellComboTable = new ComboTable(comboModel);
			// Preferred widths for the two ComboTableModel columns, the key first and then the
			// record text.
			int[] columnWidth = {60, 100};
			cellComboTable.setPreferredColumnWidth(columnWidth);
			familyTable.getColumnModel().getColumn(1).setCellEditor(new ComboTableCellEditor(cellComboTable));
		}
		return familyTable;
	}

	private treeTableModel getTreeTableModel() {
		if (model == null)
			model = new treeTableModel();
		return model;
	}

	/**
	 * This method initializes unitEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getUnitEdit() {
		if (unitEdit == null) {
			unitEdit = new JTextField();
			unitEdit.setBounds(new Rectangle(98, 195, 58, 17));
		}
		return unitEdit;
	}

    /**
     * Inserts a blank record at position newNo and moves every later record down one selector row.
     * Vector.add throws ArrayIndexOutOfBoundsException when newNo is above the vector size.
     */
    public void addNewRecord(Integer newNo) {
    	HinmokuDataTransfer record = new HinmokuDataTransfer();
    	dataSet.add(newNo.intValue(), record);
    }

	/**
	 * Saves the record being left: first the child table through model, then the form into
	 * currentRecord. The key comes from the selected row, or is parsed from the selector text when
	 * index is -1.
	 */
	public void pushCurrent(int index) {
		// Runs first, before changeCurrent's loadData replaces the child rows on screen.
		model.storeData();

        Component[] data = new Component[] {
        	selector, nameEdit, periodEdit,
			priceEdit, rateEdit, unitEdit,
			typeComboBox, lotEdit, jWHSelect
        };
		// Local variable, not the field. For index -1 and selector text 105 the key is 105; for
		// text abc no key can be parsed, and the blank record is dropped from dataSet.
		int oldHno = index;
		if (index != -1)
			oldHno = ((Integer) selector.getSelectedItem()).intValue();
		else {
			try {
				oldHno = Integer.parseInt(selector.getText());
			}
			catch(NumberFormatException exp) {
				// no valid item number entered: discard the record
				dataSet.removeElement(currentRecord);
				return;
			}
		}
		currentRecord.getData(oldHno, data);
	}

	/**
	 * Makes the record at index current and loads its values and children. Index -1 means no row
	 * is selected, so a blank record is appended, defaults are shown and the key comes from the
	 * selector text.
	 */
	public void changeCurrent(int index) {
		int key;
        Component[] data = new Component[] {
        	selector, nameEdit, periodEdit,
			priceEdit, rateEdit, unitEdit,
			typeComboBox, lotEdit, jWHSelect
        };
		if (index == -1) {
			currentRecord = new HinmokuDataTransfer();
			dataSet.add(currentRecord);
			initComponents();
			try {
				key = Integer.parseInt(selector.getText());
			}
			catch(NumberFormatException exp) {
				// no valid item number entered: the blank record waits for one, as in an empty
				// master, and pushCurrent discards it if none comes
				key = 0;
			}
		}
		else {
			key = ((Integer) selector.getSelectedItem()).intValue();
			// index works directly on dataSet because ComboTableModel reads its rows straight from
			// that vector.
			currentRecord = dataSet.get(index);
			currentRecord.putData(data);
		}
		// Child rows are loaded for the key in both branches; a new record whose selector text
		// cannot be parsed loads key 0.
		model.loadData(key);
	}

	/**
	 * Calls storeData on each record in vector order, including blank records added for typed
	 * keys. StoreListener calls pushCurrent before this, so the last edits are already in
	 * currentRecord.
	 */
	public void storeRecords() {
		if (dataSet.size() > 0) {
			for (int i = 0; i < dataSet.size(); i++) {
				HinmokuDataTransfer dataRecord = dataSet.elementAt(i);
				dataRecord.storeData();
			}
		}
	}

	public void setOldHno(Integer newNo) {
		oldHno = newNo.intValue();
	}

	/**
	 * This method initializes deleteRowButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteRowButton() {
		if (deleteRowButton == null) {
			deleteRowButton = new JButton();
			deleteRowButton.setBounds(new Rectangle(341, 295, 74, 23));
			deleteRowButton.setText("\u884c\u524a\u9664");
			deleteRowButton.addActionListener(
				new RowDeleteListener(familyTable)
			);
		}
		return deleteRowButton;
	}

	/**
	 * This method initializes storeButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getStoreButton() {
		if (storeButton == null) {
			storeButton = new JButton();
			storeButton.setBounds(new Rectangle(174, 297, 76, 19));
			storeButton.setText("\u9589\u3058\u308b");
			storeButton.addActionListener(new StoreListener());
		}
		return storeButton;
	}

	/**
	 * Two-column view of dataSet, key first and then record text, read live on every call. It is
	 * shared by the selector and by the family table's cell editor.
	 */
	class ComboTableModel extends AbstractTableModel {

		public Object getValueAt(int row, int col) throws IndexOutOfBoundsException {
			// Both indices are checked first, so the switch only ever sees col 0 or 1 and its
			// default branch is not reached.
			if (col < 0 || col >= 2) {
				throw new IndexOutOfBoundsException("column index out of boundary");
			}
			if (row < 0 || row >= dataSet.size()) {
				throw new IndexOutOfBoundsException("row index out fou boudary");
			}
			HinmokuDataTransfer data = dataSet.elementAt(row);
			switch(col) {
				case 0:
					return data.getKey();
				case 1:
					return data.toString();
				default:
					return 0;
			}
		}

		public int getColumnCount() {
			return 2;
		}

		public int getRowCount() {
			return dataSet.size();
		}

		public Class getColumnClass(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return Integer.class;
				case 1:
					return String.class;
				default:
					return Object.class;
			}
		}

		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return "\u54c1\u76ee\u756a\u53f7";
				case 1:
					return "\u54c1\u540d";
				default:
					return "";
			}
		}
	}

	/**
	 * pushCurrent runs on DESELECTED and changeCurrent on SELECTED, each with the selector's index
	 * as it stands when the event arrives. A change that delivers both events saves the form
	 * before the new record is loaded only if DESELECTED comes first.
	 */
	class SelectListener implements ItemListener {
		public void itemStateChanged(ItemEvent ie) {
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				pushCurrent(selector.getSelectedIndex());
			}
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				changeCurrent(selector.getSelectedIndex());
			}
		}
	}

	/**
	 * Order matters: pushCurrent puts the last edits into currentRecord before storeRecords writes
	 * every record, then the child table is stored and the window disposed.
	 */
	class StoreListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			pushCurrent(selector.getSelectedIndex());
			storeRecords();
			model.storeData();
			dispose();
		}
	}

	/**
	 * Removes the row from dataSet only when deleteHno returns true, then selects the row that
	 * moved into the gap, or the previous row if the last one was removed. For example, with 3
	 * rows and row 2 deleted, getItemCount reporting 2 moves the selection to row 1. Deleting the
	 * only row leads to changeCurrent(-1), which adds a blank record.
	 */
	class DeleteListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			int hno = ((Integer) getSelector().getSelectedItem()).intValue();
			if (DataAccessMethods.deleteHno(hno, HinmokuDataCard.this)) {
				int index = selector.getSelectedIndex();
				dataSet.remove(index);
				if (index < selector.getItemCount()) {
					selector.selectItem(index);
					changeCurrent(index);
				}
				else {
					selector.selectItem(index - 1);
					changeCurrent(index - 1);
				}
			}
		}
	}

	/**
	 * This method initializes jWHSelect
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJWHSelect() {
		if (jWHSelect == null) {
			jWHSelect = new JComboBox();
			String[] whName = {"\u73fe\u54c1", "\u7d44\u7acb\u30e9\u30a4\u30f3"};
			jWHSelect.setModel(new DefaultComboBoxModel(whName));
			jWHSelect.setBounds(new Rectangle(72, 296, 96, 18));
		}
		return jWHSelect;
	}

	/**
	 * This method initializes deleteButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setBounds(new Rectangle(261, 297, 71, 21));
			deleteButton.setText("\u524a\u9664");
			deleteButton.addActionListener(new DeleteListener());
		}
		return deleteButton;
	}

}
