/*
 * Frame for reporting progress on an item chosen in a ComboTable. The ComboTable is filled from
 * model.getHinmokuList() with two column names. Choosing an item asks model.getLeftWorks for the
 * remaining quantity and shows it in a read-only field. The update button parses the progress and
 * waist fields and passes them with the selected item number to model.updateProgress, while the
 * cancel button disposes of the frame. The model must be given to the constructor, because
 * building the selector already calls it.
 */
package userinterface;

import dataAccess.OperationProgressModel;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import widget.ComboTable;

public class OperationProgressDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel HinmokuLabel = null;
	private ComboTable hinmokuSelect = null;
	private JLabel LeftLoabel = null;
	private JLabel ProgressLabel = null;
	private JLabel waistLabel = null;
	private JButton updateButton = null;
	private JButton cancelButton = null;
	private JTextField leftText = null;
	private JTextField progressText = null;
	private JTextField waistText = null;
	private OperationProgressModel model = null;

	/**
	 * Creates the dialog for the given model
	 */
	public OperationProgressDialog(OperationProgressModel m) {
		super();
		model = m;
		initialize();

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(302, 228);
		this.setContentPane(getJContentPane());
		this.setTitle("\u51fa\u6765\u9ad8\u5831\u544a");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			waistLabel = new JLabel();
			waistLabel.setText("\u5ec3\u68c4\u6570");
			waistLabel.setHorizontalAlignment(SwingConstants.CENTER);
			ProgressLabel = new JLabel();
			ProgressLabel.setText("\u4f5c\u696d\u9032\u6357\u6570");
			ProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
			LeftLoabel = new JLabel();
			LeftLoabel.setText("\u4f5c\u696d\u6b8b\u6570");
			LeftLoabel.setHorizontalAlignment(SwingConstants.CENTER);
			HinmokuLabel = new JLabel();
			HinmokuLabel.setText("\u54c1\u76ee\u9078\u629e");
			jContentPane = new JPanel();
			// Five grid rows, one each for the selector, the three label-and-field pairs and the
			// buttons. Each pair sits in its own 1×2 grid.
			jContentPane.setLayout(new GridLayout(5, 1, 5, 5));
			JPanel panel = new JPanel();
			panel.add(HinmokuLabel, null);
			panel.add(getHinmokuSelect(), null);
			jContentPane.add(panel);
			panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 5, 5));
			jContentPane.setLayout(new GridLayout(5, 1, 5, 5));
			panel.add(LeftLoabel, null);
			panel.add(getLeftText(), null);
			jContentPane.add(panel);
			panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 5, 5));
			panel.add(ProgressLabel, null);
			panel.add(getProgressText(), null);
			jContentPane.add(panel);
			panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 5, 5));
			panel.add(waistLabel, null);
			panel.add(getWaistText(), null);
			jContentPane.add(panel);
			panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 5, 5));
			panel.add(getUpdateButton(), null);
			panel.add(getCancelButton(), null);
			jContentPane.add(panel);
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
			columnnames.add("\u756a\u53f7");
			columnnames.add("\u540d\u79f0");
			// Both listeners cast the selected item to Integer, so the list supplied by the model
			// must yield Integer items.
			hinmokuSelect = new ComboTable(model.getHinmokuList(), columnnames);
			hinmokuSelect.setPreferredSize(new Dimension(200, 25));
			// リスナ登録
			hinmokuSelect.addItemListener(new HinmokuChangeListener());
		}
		return hinmokuSelect;
	}

	/**
	 * This method initializes updateButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("\u66f4\u65b0");
			updateButton.setName("okbutton");
			updateButton.addActionListener(new ProgressListener());
		}
		return updateButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("\u4e2d\u6b62");
			cancelButton.setName("cancelbutton");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Closes only this frame; nothing is sent to the model.
					dispose();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes leftText
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLeftText() {
		if (leftText == null) {
			leftText = new JTextField();
			// Read-only, because only HinmokuChangeListener fills it.
			leftText.setEditable(false);
			leftText.setPreferredSize(new Dimension(100, 20));
		}
		return leftText;
	}

	/**
	 * This method initializes progressText
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getProgressText() {
		if (progressText == null) {
			progressText = new JTextField();
			progressText.setPreferredSize(new Dimension(100, 20));
		}
		return progressText;
	}

	/**
	 * This method initializes waistText
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getWaistText() {
		if (waistText == null) {
			waistText = new JTextField();
			waistText.setPreferredSize(new Dimension(100, 20));
		}
		return waistText;
	}

	/**
	 * 品目チェンジリスナ
	 * 
	 */
	class HinmokuChangeListener implements ItemListener {

		public void itemStateChanged(ItemEvent evt) {
			// Deselection events are ignored, so the lookup runs once for each newly chosen item.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				Integer hno = (Integer) hinmokuSelect.getSelectedItem();
				float leftWork = model.getLeftWorks(hno);
				// A remaining quantity of 12 appears as "12.0".
				leftText.setText(new Float(leftWork).toString());
			}
		}
		
	}

	/**
	 * 進捗リスナ
	 * 
	 */
	class ProgressListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// 品目番号の取得
			int hno = (Integer) hinmokuSelect.getSelectedItem();
            
			// 作業進捗数の取得
			float progress = 0.0f;
			try{
			// Blank or non-numeric input leaves the value at 0, so "" or "abc" is sent as 0.0.
			progress = Float.parseFloat(progressText.getText());
			}catch(NumberFormatException evt){}
			// 廃棄数の取得
			float waist = 0.0f;
			try{
			waist = Float.parseFloat(waistText.getText());
			}catch(NumberFormatException evt){}
			// After the update the inputs are cleared and the frame stays open. The remaining
			// quantity is not refreshed here.
			model.updateProgress(hno, progress,waist);
            progressText.setText("");
            waistText.setText("");
		}
		
	}

}
