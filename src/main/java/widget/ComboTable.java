/*
 * A combo-box-like component: a label or text field shows the chosen value, and a square
 * down-arrow button beside it toggles a popup holding a scrollable JTable placed just below the
 * component. Clicking a table row makes it the selection, copies that row's displayColumn value
 * into the visible box and closes the popup. After setEditable(int) a text field appears, and
 * pressing Enter converts its text to the display column's type and selects the first equal row.
 * Selection changes made through setSelectedIndex notify ItemListeners with DESELECTED then
 * SELECTED, while selectItem changes the index without firing events.
 */
package widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ComboTable extends JComponent implements ItemSelectable {
	/**
	 * Values for editortype; 0 means no text field has been created yet.
	 */
	public static final int TEXTFIELD_ONLY = 1; 
	public static final int TEXTFIELD_AND_LABEL = 2; 
	private static final long serialVersionUID = 1L;
	private JTextField textbox;
	private JLabel labelbox;
	private JButton downButton;
	private Popup popup;
	private JTable pulldownTable;
	private Container owner;
	private PopupFactory popupfactory;
	/**
	 * True while the popup is showing; the button toggles it and a row click resets it.
	 */
	private boolean pulldown = false;
	/**
	 * Column whose values are displayed in the box and compared by selectItem and the Enter key.
	 */
	private int  displayColumn = 0;
	private int displayRows = 5;
	/**
	 * Set with sumWidth by setPreferredColumnWidth so the popup width becomes the sum of those
	 * widths.
	 */
	private boolean widthSet = false; 
	private boolean editable = false;
	private int  editortype = 0;
	/**
	 * -1 means nothing is selected; getSelectedItem and getSelectedObjects then return null.
	 */
	private int selectedIndex = -1; 
	private int sumWidth = 0; 
	private Vector<ItemListener> listenerList;
	
	public ComboTable() {
		initialize();
		pulldownTable = new JTable();
		pulldownTable.addMouseListener( new SelectItemListener());
	}// コンストラクタでJTableを初期化
	
	public ComboTable( TableModel model){
		initialize();
		pulldownTable = new JTable( model);// model が動的に更新される場合がある。未対応
		pulldownTable.addMouseListener( new SelectItemListener());
	}

	/**
	 * With a null columnName the first row doubles as column identifiers and the header is
	 * dropped, so rowData needs at least one row; otherwise the label starts with the name of
	 * column 0.
	 */
	public ComboTable( Object[][] rowData, Object[] columnName){
		initialize();
		if( columnName == null){
			pulldownTable = new JTable( rowData, rowData[0]);
			pulldownTable.setTableHeader( null);
		}else{
			pulldownTable = new JTable( rowData, columnName);
			labelbox.setText( columnName[displayColumn].toString());
		}
		pulldownTable.addMouseListener( new SelectItemListener());
	}
	
	public ComboTable( Vector<Vector<?>> rowData, Vector<String> columnName){
		initialize();
		if( columnName == null){
			pulldownTable = new JTable( rowData, rowData.elementAt(0));
			pulldownTable.setTableHeader( null);
		}else{
			pulldownTable = new JTable( rowData, columnName);
			labelbox.setText( columnName.elementAt(displayColumn).toString());
		}
		pulldownTable.addMouseListener( new SelectItemListener());
	}
	
	/**
	 * Builds the label and button before any table exists, because the constructors write to
	 * labelbox right after this call.
	 */
	private void initialize(){
		popupfactory = PopupFactory.getSharedInstance();
		labelbox = new JLabel();
		LineBorder colorLine = new LineBorder( Color.black,1);
		labelbox.setBorder( colorLine);
		labelbox.setOpaque( true);
		ImageIcon icon = new ImageIcon( getClass().getResource("downarrow.GIF"));
		downButton = new JButton( icon);
		downButton.addActionListener( new ShowTableListener());
		setLayout( new BorderLayout());
		add( labelbox, BorderLayout.CENTER);
		add( downButton, BorderLayout.EAST);
		
		// for ItemSelectable implementation
		listenerList = new Vector<ItemListener>(); 
	}
	
	/**
	 * Splits the size into a square button and the rest for the box, e.g. 200×24 gives a 176×24
	 * box and a 24×24 button; a size narrower than it is tall is ignored entirely.
	 */
	public void setPreferredSize( Dimension size){
		int width = (int)size.getWidth();
		int height = (int)size.getHeight();
		if( width < height) return;

		super.setPreferredSize( size);
		Dimension smallsize = new Dimension( width-height,height);
		if( textbox != null){
			textbox.setPreferredSize( smallsize);
		}
		if( labelbox != null){
			labelbox.setPreferredSize( smallsize);
		}
		downButton.setPreferredSize( new Dimension( height, height));
	}
	
	/**
	 * Unlike setSize(Dimension) this has no width-versus-height check, so a narrow size gives the
	 * box a negative width.
	 */
	public void setSize( int width, int height){
		super.setSize( width, height);
		if( textbox != null){
			textbox.setSize( width-height, height);
		} 
		if( labelbox != null){
			labelbox.setSize( width-height, height);
		}
		downButton.setSize( height, height);
	}
	
	public void setSize( Dimension size){
		int width = (int)size.getWidth();
		int height = (int)size.getHeight();
		if( width < height) return;

		super.setSize( size);
		Dimension smallsize = new Dimension( width-height,height);
		if( textbox != null){
			textbox.setSize( smallsize);
		}
		if( labelbox != null){
			labelbox.setSize( smallsize);
		}
		downButton.setSize( new Dimension( height, height));
	}

	public void setMaximumSize( Dimension size){
		// Null clears the maximum for the component and each part alike.
		if( size == null){
			super.setMaximumSize( size);
			if( textbox != null){
				textbox.setMaximumSize( size);
			}
			if( labelbox != null){
				labelbox.setMaximumSize( size);
			}
			downButton.setMaximumSize( size);	
		}else{
			int width = (int)size.getWidth();
			int height = (int)size.getHeight();
			if( width < height) return;

			super.setMaximumSize( size);
			Dimension smallsize = new Dimension( width-height,height);
			if( textbox != null){
				textbox.setMaximumSize( smallsize);
			}
			if( labelbox != null){
				labelbox.setMaximumSize( smallsize);
			}
			downButton.setMaximumSize( new Dimension( height, height));
		}
	}
	
	public void setMinimumSize( Dimension size){
		int width = (int)size.getWidth();
		int height = (int)size.getHeight();
		if( width < height) return;

		super.setMinimumSize( size);
		Dimension smallsize = new Dimension( width-height,height);
		if( textbox != null){
			textbox.setMinimumSize( smallsize);
		}
		if( labelbox != null){
			labelbox.setMinimumSize( smallsize);
		}
		downButton.setMinimumSize( new Dimension( height, height));
	}
	
	/**
	 * Lays the parts out directly: box from x 0, button at x width-height; the button's preferred
	 * size is also set so it stays square when BorderLayout lays out again.
	 */
	public void setBounds( int x, int y, int width, int height){
		 super.setBounds( x, y, width, height);
		 if( labelbox != null){
			labelbox.setBounds( 0, 0, width-height, height);
		 }
		 if( textbox != null){
			textbox.setBounds( 0, 0, width-height, height);
		 }
		 downButton.setBounds( width-height, 0, height, height);
		 downButton.setPreferredSize( new Dimension( height, height));
	 }
	
	/**
	 * The array must not be longer than the column count; e.g. {80,120} sets sumWidth to 200, the
	 * popup width.
	 */
	public void setPreferredColumnWidth(int[] size){
		int len =size.length;
		TableColumnModel colmodel = pulldownTable.getColumnModel();
		sumWidth = 0;
		for( int i=0;i<len;i++){
			colmodel.getColumn( i).setPreferredWidth( size[i]);
			sumWidth += size[i]; 
		}
		widthSet = true;
	}
	
	/**
	 * Caps the rows the popup shows, counting the header row when there is one.
	 */
	public void setDisplayRows( int num){
		displayRows = num;
	}
	
	public int getMaximumRowCount(){
		return displayRows;
	}
	
	public int getItemCount(){
		return pulldownTable.getRowCount();
	}
	
	public void setOwner(Container owner){
		this.owner = owner;
	}
	
	/**
	 * Changes only the displayed text, not selectedIndex.
	 */
	public void setInitialText( String s){
		if( this.textbox != null){
			textbox.setText( s);
		}
		if( this.labelbox != null){
			labelbox.setText( s);
		}
	}
	
	public String getText(){
		if( this.textbox != null){
			return textbox.getText();
		}else{
			return labelbox.getText();
		}
	}
	
	/**
	 * Affects later lookups only; text already displayed is not refreshed.
	 */
	public void setDisplayColumn( int num){
		displayColumn = num;
	}
	
	public void setEditable( boolean b){
		// setEditable( int) で　テキストボックスを使う設定であれば	
		if( editortype == 0) return; 
		if( editable == b) return;	
		editable = b;

		if( editortype == TEXTFIELD_ONLY){
			this.textbox.setEditable( b);
		}else{
			// TEXTFIELD_AND_LABEL のときはセットし直す
			if( editable == true){
				remove( labelbox);
				add( textbox, 0);
			}else{
				remove( textbox);
				add( labelbox);
			}
			revalidate();
			repaint();
		}	
	}

	/**
	 * Creates the text field once, copying the label's text and size hints; a later call only
	 * turns editing back on. Any value other than TEXTFIELD_ONLY behaves as TEXTFIELD_AND_LABEL.
	 */
	public void setEditable( int editor){
		if( this.editortype != 0){
			setEditable( true);
			return;
		}
		editortype = editor;
		textbox = new JTextField(labelbox.getText());
		textbox.setPreferredSize( labelbox.getPreferredSize());
		textbox.setSize( labelbox.getSize());
		textbox.setMaximumSize( labelbox.getMaximumSize());
		textbox.setMinimumSize( labelbox.getMinimumSize());
		textbox.addKeyListener( new EnterKeyListener());
		remove( labelbox);
		add( textbox, 0);
		editable = true;
		// TEXTFIELD_ONLY のときは labelbox を無効にする
		if( editortype == TEXTFIELD_ONLY){
			// From here on every text path uses textbox alone, and setEditable(boolean) just
			// toggles editability.
			labelbox = null;
		}
	}

	public boolean isEditable(){
		return editable;
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}

	protected void fireSelected(){
		// The event carries getSelectedItem at the moment of firing, so with setSelectedIndex the
		// DESELECTED event holds the old item and SELECTED the new one.
		ItemEvent e = new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, this.getSelectedItem(), ItemEvent.SELECTED); 
		for( int i=0;i<listenerList.size();i++){
			ItemListener list = listenerList.elementAt(i);
			list.itemStateChanged( e);
		}
	}
	
	protected void fireDeselected(){
		ItemEvent e = new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, this.getSelectedItem(), ItemEvent.DESELECTED); 
		for( int i=0;i<listenerList.size();i++){
			ItemListener list = listenerList.elementAt(i);
			list.itemStateChanged( e);
		}
	}
	
	private void setSelectedIndex( int value){
		// 選択状態の変化を伝える
		fireDeselected();
		selectedIndex = value;
		fireSelected();
	}
	
	//用意した表から項目を選択する
	public void selectItem( Object anObject){
		// Takes the first row whose display-column value equals anObject; with no match, selection
		// and text stay as they were. anObject must be non-null because equals is called on it.
		int size = pulldownTable.getRowCount();
		int i = 0;
		for(	;i<size;i++){
			if( anObject.equals( pulldownTable.getValueAt( i, displayColumn))){
				selectedIndex = i;
				if( this.textbox != null){
					textbox.setText( anObject.toString());
				}
				if( this.labelbox != null){
					labelbox.setText( anObject.toString());
				}
				break;
			}
		}
	}

	public void selectItem( int index){
		// An index outside 0..rowCount-1 is ignored.
		if( ( index >= 0) && ( index < pulldownTable.getRowCount())){
			selectedIndex = index;
			Object anObject = pulldownTable.getValueAt( index, displayColumn);
			if( this.textbox != null){
				textbox.setText( anObject.toString());
			}
			if( this.labelbox != null){
				labelbox.setText( anObject.toString());
			}
		}
	}
	
	//表を表示する
	protected void showPulldownTable(){
		// Height in rows: e.g. 12 rows plus a header with displayRows 5 gives 5 rows of the
		// table's row height.
		int rows = pulldownTable.getRowCount();
		if( pulldownTable.getTableHeader() != null){
			rows++;// ヘッダーも含める
		}
		if( rows > displayRows){
			rows = displayRows;
		}
		
		// A new scroll pane wraps the same table each time the popup opens.
		JScrollPane p = new JScrollPane( pulldownTable);
		
		int width = 0;
		if( widthSet == true){
			width = sumWidth;
		}else{
			if( labelbox != null){
				width = labelbox.getWidth() * pulldownTable.getColumnCount(); 
			}else if( textbox != null){
				width = textbox.getWidth() * pulldownTable.getColumnCount();
			}
		}
		// Falls back to 50 pixels per column when no width is known, e.g. before the box has been
		// laid out.
		if( width == 0){
			width = 50 * pulldownTable.getColumnCount();
		}
		int height = pulldownTable.getRowHeight();
		p.setPreferredSize( new Dimension( width, height*rows));
		
		// getLocationOnScreen needs the component to be showing; the popup's top-left is placed at
		// its bottom-left corner.
		Point pt = getLocationOnScreen(); 
		int x = (int)pt.getX();
		int y = (int)pt.getY();
		height = getHeight();
		popup = popupfactory.getPopup( owner, p, x, y + height);
		popup.show();
	}

	protected Object newInstance( String str){
		//表の表示列に記述された値と同じクラスのオブジェクトを生成する
		// An empty table has nothing to match, so nothing is made.
		if( pulldownTable.getRowCount() == 0) return null;
		// The target type comes from row 0's display-column value; an unlisted type or unparsable
		// number gives null, and Boolean yields false for any text other than "true" in any case.
		Class<?> klass =  pulldownTable.getValueAt( 0, displayColumn).getClass();
		try{
			if( klass.equals(Integer.class)){
				return Integer.valueOf(str);
			}else if( klass.equals(Short.class)){
				return Short.valueOf( str);
			}else if( klass.equals( Byte.class)){
				return Byte.valueOf( str);
			}else if( klass.equals( Long.class)){
				return Long.valueOf(str);
			}else if( klass.equals( Float.class)){
				return Float.valueOf( str);
			}else if( klass.equals( Double.class)){
				return Double.valueOf( str);
			}else if( klass.equals( Boolean.class)){
				return Boolean.valueOf( str);
			}else if( klass.equals( String.class)){
				return str;
			}else{
				return null; 
			}
		}catch( NumberFormatException e){
			return null; 
		}
	}
		
	//ボタンをクリックしたとき、スクロール付のテーブルを表示
	class ShowTableListener implements ActionListener{
		/**
		 * Relies on pulldown to know whether popup was created and is open.
		 */
		public void actionPerformed( ActionEvent e) {
			if( pulldown == false){
				showPulldownTable();
				pulldown = true;
			}else{
				popup.hide();
				pulldown = false;
			}
		}
	}
		
	//テキストボックスのキー入力を監視して表から項目を選択する
	class EnterKeyListener extends KeyAdapter{
		public void keyPressed( KeyEvent e){
			if( e.getKeyCode() == KeyEvent.VK_ENTER){
				// The typed text is left as entered; only the selection and its events change.
				Object s = newInstance( textbox.getText());
				int size = pulldownTable.getRowCount();
				int i = 0;
				for(	;s != null && i<size;i++){
					if( s.equals( pulldownTable.getValueAt( i, displayColumn))){
						ComboTable.this.setSelectedIndex( i);
						return;
					}
				}
				// 候補が無い場合は非選択状態とする SELECTED と DESELECTEDを同時に送ることになる
				ComboTable.this.setSelectedIndex( -1);	
			}
		}
	}

	//表からオブジェクトを選択する
	class SelectItemListener extends MouseAdapter{
		public void mouseClicked( MouseEvent e){
			// Events fire before the box text is updated, then the text is read from the new
			// selectedIndex.
			ComboTable.this.setSelectedIndex( pulldownTable.getSelectedRow());
			if( textbox != null){
				textbox.setText( pulldownTable.getValueAt( selectedIndex, displayColumn).toString());
			}
			if( labelbox != null){
				labelbox.setText( pulldownTable.getValueAt( selectedIndex, displayColumn).toString());
			}
			popup.hide();
			pulldown = false;
		}
	}
	
	// for ItemSelectable implementation
	public void addItemListener( ItemListener l){
		listenerList.add( l);
	}
	
	public Object[] getSelectedObjects(){
		// Returns every column of the selected row, or null when nothing is selected.
		Object[] items = null;
		if( selectedIndex != -1){
			int size = pulldownTable.getColumnCount();
			items = new Object[size];
			for( int i=0;i < size;i++){
				items[i] = pulldownTable.getValueAt( selectedIndex, i);
			}
		}
		return items;
	}

	public Object getSelectedItem(){
		if( selectedIndex != -1){
			return pulldownTable.getValueAt( selectedIndex, displayColumn);
		}else{
			return null;
		}
	}

	public Object getItemAt( int index){
		// No range check; the index goes straight to the JTable.
		return pulldownTable.getValueAt( index, displayColumn);
	}
	
	public void removeItemListener( ItemListener l){
		listenerList.remove( l);
	}
}
