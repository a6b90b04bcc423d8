/*
 * Frame for browsing a product structure tree: the left side shows a JTree supplied from outside
 * through setTree. The right side holds a root item number field, expand and inverse-expand
 * buttons, and four read-only fields for the selected item's number, name, multiplier and lead
 * time. One ExpansionListener built on this frame serves both buttons, which carry distinct action
 * commands. getRootHno and showSelectedAttributes are the public way to read the root number and
 * fill the detail fields. Components sit at absolute pixel positions on a panel with no layout
 * manager.
 */
package userinterface;

import controller.ExpansionListener;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;

// 閲覧カードをUIとする製品構成ツリーフレーム
public class treeViewCard extends JFrame {


	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTree familyTree = null;
	private JLabel rootLabel = null;
	private JTextField rootEdit = null;
	// 一括展開実行用ボタン
	private JButton expandButton = null;
	private JLabel hNumberLabel=null;
	private JLabel nameLabel = null;
	private JLabel josuLabel = null;
	private JLabel koukiLabel = null;
	private JTextField jNumberField = null;
	private JTextField jNameField = null;
	private JTextField jMultiplyField = null;
	private JTextField jkoukiField = null;

	private JButton InvExpand = null;
	/**
	 * This is the default constructor
	 */
	public treeViewCard() {
		super();
		initialize();


	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(449, 375);
		this.setContentPane(getJContentPane());
		this.setTitle("製品構成ツリー");
		//  展開・逆展開Buttonのクリックイベントを担当するlistenerを加える
		ExpansionListener listener=new ExpansionListener(this);
		// Both getters return the instances already placed on the panel, so the listener goes on
		// the visible buttons rather than on new ones.
		getExpandButton().addActionListener(listener);
		getInvExpand().addActionListener(listener);
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			koukiLabel = new JLabel();
			koukiLabel.setBounds(new Rectangle(251, 193, 37, 21));
			koukiLabel.setText("工期");
			josuLabel = new JLabel();
			josuLabel.setBounds(new Rectangle(250, 159, 42, 21));
			josuLabel.setText("乗数");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(251, 126, 37, 19));
			nameLabel.setText("名称");
			hNumberLabel = new JLabel();
			hNumberLabel.setBounds(new Rectangle(247, 89, 52, 16));
			hNumberLabel.setText("品目番号");
			rootLabel = new JLabel();
			rootLabel.setBounds(new Rectangle(244, 14, 52, 19));
			rootLabel.setText("品目番号");
			jContentPane = new JPanel();
			// With a null layout each component's setBounds fixes its position and size; a
			// component added without bounds would have zero size and not appear.
			jContentPane.setLayout(null);
			jContentPane.setBackground(new Color(170, 170, 0));
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(rootLabel, null);
			jContentPane.add(getRootEdit(), null);
			jContentPane.add(getExpandButton(), null);
			jContentPane.add(hNumberLabel, null);
			jContentPane.add(nameLabel, null);
			jContentPane.add(josuLabel, null);
			jContentPane.add(koukiLabel, null);
			jContentPane.add(getJNumberField(), null);
			jContentPane.add(getJNameField(), null);
			jContentPane.add(getJMultiplyField(), null);
			jContentPane.add(getJkoukiField(), null);
			jContentPane.add(getInvExpand(), null);

		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The tree area takes the left 226 pixels; the labels and fields all start at x 244 or
			// more.
			jScrollPane.setBounds(new Rectangle(5, 6, 226, 328));
		}
		return jScrollPane;
	}

	/**
	 * ツリーを表示
	 *
	 * @param jt 表示するツリー
	 * @return void
	 */
	public void setTree(JTree jt) {
		familyTree=jt;
		// Requires getJContentPane to have created the scroll pane, as the constructor does; each
		// call replaces the tree shown before.
		jScrollPane.setViewportView(familyTree);
	}
	/**
	 * This method initializes rootEdit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getRootEdit() {
		if (rootEdit == null) {
			rootEdit = new JTextField();
			rootEdit.setBounds(new Rectangle(331, 15, 49, 21));
		}
		return rootEdit;
	}

	/**
	 * ツリーを展開するexpandボタンを初期化
	 * @return void
	 */
	private JButton getExpandButton() {
		if (expandButton == null) {
			expandButton = new JButton();
			expandButton.setBounds(new Rectangle(246, 56, 64, 21));
			// Distinct commands, normalExpand here and inverseExpand on the other button, let a
			// single listener tell the two apart with getActionCommand.
			expandButton.setActionCommand("normalExpand");
			expandButton.setText("展開");
		}
		return expandButton;
	}

	/**
	 * This method initializes jNumberField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJNumberField() {
		if (jNumberField == null) {
			jNumberField = new JTextField();
			jNumberField.setBounds(new Rectangle(331, 89, 51, 17));
			// Display only: showSelectedAttributes writes these fields, and the user cannot edit
			// them.
			jNumberField.setEditable(false);
		}
		return jNumberField;
	}

	/**
	 * This method initializes jNameField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJNameField() {
		if (jNameField == null) {
			jNameField = new JTextField();
			jNameField.setBounds(new Rectangle(331, 124, 85, 21));
			jNameField.setEditable(false);
		}
		return jNameField;
	}

	/**
	 * This method initializes jMultiplyField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJMultiplyField() {
		if (jMultiplyField == null) {
			jMultiplyField = new JTextField();
			jMultiplyField.setBounds(new Rectangle(331, 162, 37, 19));
			jMultiplyField.setEditable(false);
		}
		return jMultiplyField;
	}

	/**
	 * This method initializes jkoukiField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJkoukiField() {
		if (jkoukiField == null) {
			jkoukiField = new JTextField();
			jkoukiField.setBounds(new Rectangle(330, 197, 53, 19));
			jkoukiField.setEditable(false);
		}
		return jkoukiField;
	}
	/**
	 *
	 * @return 展開する親品目
	 */
	public int getRootHno() {
		// Throws NumberFormatException when the field is empty or not a plain integer, for example
		// "12a" or " 12" with a leading space; "105" gives 105.
		return Integer.parseInt(rootEdit.getText());
	}

	/**
	 *
	 * @param hno 品目番号
	 * @param name 品目名称
	 * @param count 乗数
	 * @param kouki 工期
	 * @return void
	 */
	public void showSelectedAttributes(int hno,String name,float count,float kouki){
		// Numbers are shown in their default string forms, so hno 105 shows "105" and a multiplier
		// of 2 shows "2.0".
		getJNumberField().setText(new Integer(hno).toString());
		getJNameField( ).setText(name);
		getJMultiplyField( ).setText(new Float(count).toString() );
		getJkoukiField( ).setText(new Float(kouki).toString());
	}
	/**
	 * This method initializes InvExpand
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getInvExpand() {
		if (InvExpand == null) {
			InvExpand = new JButton();
			InvExpand.setBounds(new Rectangle(332, 55, 74, 22));
			InvExpand.setActionCommand("inverseExpand");
			InvExpand.setText("逆展開");
		}
		return InvExpand;
	}
}
