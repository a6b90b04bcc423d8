/*
 * Builds a table-like view out of plain Swing panels rather than a JTable. A header row of labels
 * sits in the scroll pane's column-header viewport, and each record is a left-aligned row panel of
 * text fields and check boxes stacked in a vertical BoxLayout data panel. Column widths are kept
 * as character counts and turned into pixels by multiplying by a font size. changeColumnWidth
 * resizes a header label and the matching cell in every row together. A header mouse listener
 * finds the 5-pixel gaps between columns and lets a drag resize a column, while focus listeners on
 * editable cells track the current row and call the subclass hook editFinished when a cell loses
 * focus.
 */
package userinterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;

/*
 * このクラスはそれ自身のテーブルを持ちません。 スクロールペインとヘッダパネル、データパネルで組み立てられた ビューとなります。
 */

abstract class MultipleDataTable extends JScrollPane {

	private static final long serialVersionUID = 1L;

	// ヘッダパネル
	private JPanel headerPanel = null;

	// データパネル
	protected JPanel dataPanel = null;

	// 列数を保持
	private int colCount = 0;

	// レコードの最大数を保持
	private int rowCapasity = 100;

	// レコード数を保持
	private int rowCount = 0;

	// フォーカスされているテキストフィールドの行を 保持
	protected int currentRow = 0;

	// 編集可能列を保持
	private boolean[] editableColumn;

	// 列の幅テーブルを保持（幅を文字数で表現する）
	private int[] columnWidth = null;

	// 規定フォント幅値
	private int fontWidth;

	// カーソルの値
	private Cursor vBarCursor; // 横幅可変状態
	private Cursor dragCursor; // ドラッグ状態
	private Cursor defaultCursor; // 非可変状態

	public MultipleDataTable() {
		initialize();
	}

	// ビューの作成
	private void initialize() {
		setSize(350, 200);
		JViewport vh = new JViewport();
		// The header panel gets its own viewport set as the column header, so it follows
		// horizontal scrolling of the data but stays put when scrolling vertically.
		vh.add(getHeaderPanel());
		setColumnHeader(vh);
		setViewportView(getDataPanel());

		// カーソル設定
		vBarCursor = createCustomCursor("HChangable.gif");
		if (vBarCursor == null)
			vBarCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
		dragCursor = createCustomCursor("widthChange.gif");
		if (dragCursor == null)
			dragCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
		// defaultCursor is never assigned before this point, so this branch always creates it.
		if (defaultCursor == null)
			defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		// マウスリスナの設定
		MouseOnHeaderListener listener = new MouseOnHeaderListener();
		headerPanel.addMouseListener(listener);
		headerPanel.addMouseMotionListener(listener);
	}

	// 上下スクロールバーの単位を設定
	public void setVerticalScrollUnit() {
		// The step is two font widths, for example 24 pixels at size 12. fontWidth is 0 until a
		// column has been added, so call this after addColumnItem.
		getVerticalScrollBar().setUnitIncrement(fontWidth * 2);
	}

	// headerのパネル取得
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		}
		return headerPanel;
	}

	// データパネルの取得
	private JPanel getDataPanel() {
		if (dataPanel == null) {
			dataPanel = new JPanel();
			dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.Y_AXIS));
		}
		return dataPanel;
	}

	// header部に項目を挿入
	public void addColumnItem(String name) {
		JLabel tf = new JLabel(name);
		BevelBorder border = new BevelBorder(BevelBorder.RAISED);
		tf.setBorder(border);
		Font f = tf.getFont();
		fontWidth = f.getSize();
		// Without a width table, the width is one font size per character of the name, for example
		// 4 characters at size 12 give 48 pixels. With a table, the entry at this column's
		// position (the header count before the add) is used, for example 8 × 12 = 96.
		int width; // 文字幅を解析
		if (columnWidth == null) {
			width = fontWidth * (name.length());
		} else {
			int index = headerPanel.getComponentCount();
			width = columnWidth[index] * fontWidth;
		}
		tf.setPreferredSize(new Dimension(width, fontWidth + 5));
		colCount++;
		getHeaderPanel().add(tf);
	}

	// データレコードの挿入
	public void addRecordData(Object[] data) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT)); // 水平配置とする
		int count = getHeaderPanel().getComponentCount();
		// The listener keeps the row number as it is now, and all editable cells of this row share
		// it.
		DataRowFocusListener listener = new DataRowFocusListener(panel, rowCount);
		if (count > data.length)
			count = data.length;
		for (int i = 1; i <= count; i++) { // String型のデータの場合
			if (data[i - 1] instanceof String) {
				JTextField tf = new JTextField((String) data[i - 1]);
				Font f = tf.getFont();
				int point = f.getSize();
				if (columnWidth != null)
					tf.setPreferredSize(new Dimension(columnWidth[i - 1] * point, point + 6));
				// 添字インデックスの可否をチェック
				if (i <= editableColumn.length) {
					tf.setEditable(editableColumn[i - 1]);
					if (editableColumn[i - 1])
						tf.addFocusListener(listener);
				}
				panel.add(tf);
			}
			// boolean値の場合
			if (data[i - 1] instanceof Boolean) {
				JCheckBox cb = new JCheckBox();
				cb.setSelected((Boolean) data[i - 1]);
				panel.add(cb);
			}
		}
		if (rowCapasity == getDataPanel().getComponentCount())
			rowCapasity++;
		// フォントサイズからデータ部パネルの高さを決定する
		int h = getFont().getSize();
		// BoxLayout stretches children up to their maximum size, so capping the height at font
		// size + 8 keeps rows from growing to fill the viewport.
		panel.setMaximumSize(new Dimension(10000, h + 8));
		dataPanel.add(panel);
		rowCount++;
	}

	// データ部の最後にグルーを設定
	public void fillGlue() {
		// The glue takes up the spare vertical space below the components that are already
		// present.
		dataPanel.add(Box.createVerticalGlue());
	}

	// 編集可能なカラムインデックスの指定
	public void setEditableColumn(boolean[] editable) {
		// The flags are copied, so later changes to the caller's array have no effect here. The
		// flags are read only when a row is added, so existing rows keep the editability they were
		// created with.
		editableColumn = new boolean[editable.length];
		for (int i = 0; i < editable.length; i++) {
			editableColumn[i] = editable[i];
		}
	}

	// 指定インデックスの編集可能フラグを設定
	public void changeEditable(int index, boolean editable) {
		editableColumn[index] = editable;
	}

	// 指定インデックスの編集可能フラグの値を取得
	public boolean isColumnEditable(int index) {
		return editableColumn[index];
	}

	// 列幅の変更(index 0origin)
	public void changeColumnWidth(int index, int width) {
		columnWidth[index] = width;
		Component comp = getHeaderPanel().getComponent(index);
		Font f = comp.getFont();
		int point = f.getSize();
		width = width * point;
		comp.setSize(new Dimension(width, comp.getHeight()));
		comp.setPreferredSize(new Dimension(width, comp.getHeight()));
		headerPanel.getLayout().layoutContainer(headerPanel);
		for (int i = 0; i < rowCount; i++) {
			JPanel panel = (JPanel) getDataPanel().getComponent(i);
			comp = panel.getComponent(index);
			comp.setSize(new Dimension(width, comp.getHeight()));
			comp.setPreferredSize(new Dimension(width, comp.getHeight()));
			panel.getLayout().layoutContainer(panel);
		}
	}

	// 全列幅の設定(width は文字数)
	public void setColumnWidths(int[] widths) {
		// When columns already exist, the first min(colCount, widths.length) widths are applied
		// through changeColumnWidth, which also resizes existing rows. Otherwise the array is only
		// stored for addColumnItem to read, and then it must have an entry for every column added
		// later.
		if (getHeaderPanel().getComponentCount() != 0) {
			if (columnWidth == null)
				columnWidth = new int[widths.length];
			int count = colCount;
			if (count > widths.length)
				count = widths.length;
			for (int i = 0; i < count; i++) {
				changeColumnWidth(i, widths[i]);
			}
		} else
			columnWidth = widths;
	}

	// row Index の行データをObject配列に取得
	public Object[] getData(int rowIndex) {
		// Returns one entry per component in the row panel: the text of a text field or a Boolean
		// for a check box. It returns null when rowIndex is not below the record count.
		if (rowIndex < rowCount) {
			JPanel panel = (JPanel) dataPanel.getComponent(rowIndex);
			Component[] components = panel.getComponents();
			int count = components.length;
			Object[] data = new Object[count];
			for (int i = 0; i < count; i++) {
				if (components[i] instanceof JTextField)
					data[i] = ((JTextField) components[i]).getText();
				if (components[i] instanceof JCheckBox) {
					JCheckBox cb = (JCheckBox) components[i];
					if (cb.isSelected())
						data[i] = new Boolean(true);
					else
						data[i] = new Boolean(false);
				}
			}
			return data;
		} else
			return null;
	}

	// テーブルのレコード数を返す
	public int getRecordCount() {
		return rowCount;
	}

	// 現在のフォーカス行をセットする
	public void newCurrent(int focusedRow) {
		if (currentRow != focusedRow)
			currentRow = focusedRow;
	}

	// 各カラムでの編集完了時に呼び出される関数
	protected abstract void editFinished(JTextField textfield);

	// カスタムカーソルの作成（画像が無い場合はnull）
	private Cursor createCustomCursor(String imageFile) {
		Toolkit tk = getToolkit();
		BufferedImage image = createImage(imageFile);
		if (image == null)
			return null;
		// The hotspot (16, 16) is used as the point of the cursor.
		return tk.createCustomCursor(image, new Point(16, 16), imageFile);
	}

	// イメージファイルを読んでイメージを作成
	private BufferedImage createImage(String path) {
		// getResource resolves a relative name against this class's package.
		URL url = getClass().getResource(path);
		if (url == null) {
			System.out.println("Cannot find file:" + path);
			return null;
		} else {
			try {
				BufferedImage image = ImageIO.read(url);
				if (image != null)
					image = convertTransparent(image, Color.WHITE);
				return image;
			} catch (IOException e) {
				System.err.println(e);
				return null;
			}
		}
	}

	// 指定色を持つ領域を透明にする
	private BufferedImage convertTransparent(BufferedImage img, Color color) {
		// White pixels are made fully transparent so the cursor image keeps only its drawing.
		int t = color.getRGB();
		int width = img.getWidth();
		int height = img.getHeight();
		// setRGB with an alpha value needs an ARGB image, so any other image type is first copied
		// pixel by pixel into a new TYPE_INT_ARGB image.
		if (img.getType() != BufferedImage.TYPE_INT_ARGB) {
			BufferedImage src = img;
			img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					img.setRGB(x, y, src.getRGB(x, y));
				}
			}
		}
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Only exact matches with the full ARGB value are cleared; an opaque white pixel
				// equals Color.WHITE.getRGB().
				if (img.getRGB(x, y) == t) {
					img.setRGB(x, y, 0x0);
				}
			}
		}
		return img;
	}

	// ヘッダ上のマウスリスナクラス
	class MouseOnHeaderListener implements MouseListener, MouseMotionListener {
		private int columnIndex; // 変化する列Index
		private int px; // 変化前のＸ値
		private int changingWidth; // 変化中の幅
		private boolean dragmode = false;

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			// Any cursor other than the default means mouseMoved found the pointer in a gap, and
			// columnIndex already names the column to its left. Summing the earlier columns gives
			// that column's left edge: for column 1 with widths 5 at size 12, hp = 5 + 65 = 70 and
			// px = 65.
			if (headerPanel.getCursor().getType() != Cursor.DEFAULT_CURSOR) { // ドラッグモード
																				// ON
				headerPanel.setCursor(dragCursor);
				dragmode = true;
				int hp = 5;
				for (int i = 0; i < columnIndex; i++)
					hp += columnWidth[i] * fontWidth + 5;
				px = hp - 5;
				changingWidth = columnWidth[columnIndex];
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (dragmode) {
				dragmode = false;
				headerPanel.setCursor(vBarCursor);
			} // ドラッグモード OFF
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseMoved(MouseEvent e) {
			// Example with widths 5, 5 at font size 12: column 0 ends at x = 65, so x from 65 to
			// 70 selects gap 0 and column 1 ends at 135.
			int mx = e.getX();
			int hp = 5;
			boolean betweenColumn = false;
			// Without column widths (setColumnWidths never called) no gap is looked for.
			for (int i = 0; columnWidth != null && i < colCount; i++) { // 列ヘッダの間隙をチェック
				hp += columnWidth[i] * fontWidth;
				if ((mx >= hp) && (mx <= hp + 5)) {
					columnIndex = i;
					betweenColumn = true;
					if (headerPanel.getCursor().getType() == Cursor.DEFAULT_CURSOR)
						headerPanel.setCursor(vBarCursor);
					break;
				} else {
					hp += 5;
				}
			}
			if (!betweenColumn && (headerPanel.getCursor().getType() != Cursor.DEFAULT_CURSOR))
				headerPanel.setCursor(defaultCursor);
		}

		public void mouseDragged(MouseEvent e) {
			if (dragmode) {
				int mx = e.getX();
				// The new width in characters is found by integer division. With px = 65, x = 137
				// and size 12 the result is 72 / 12 = 6. Widths of 2 or less are ignored, and the
				// table is resized only when the value changes.
				int tempWidth = (mx - px) / fontWidth;
				if (tempWidth > 2) {
					if (tempWidth != changingWidth) {
						changingWidth = tempWidth;
						changeColumnWidth(columnIndex, changingWidth);
					}
				}
			}
		}
	}

	// データ行でのフォーカスリスナー
	public class DataRowFocusListener implements FocusListener {
		private int row;

		public DataRowFocusListener(JPanel pane, int row) {
			this.row = row;
		}

		// フォーカスが移った場合
		public void focusGained(FocusEvent e) {
			// Temporary focus changes, such as the window losing activation, are ignored, so
			// neither the current row nor the edit hook reacts to them.
			if (!e.isTemporary()) {
				newCurrent(row);
				JTextField tf = (JTextField) e.getSource();
				// Selecting all the text lets the user replace the value by typing.
				tf.selectAll();
			}
		}

		// フォーカスが失われた場合
		public void focusLost(FocusEvent e) {
			if (!e.isTemporary()) {
				// The subclass is handed the field itself and locates its row through currentRow.
				editFinished(((JTextField) e.getSource()));
			}
		}
	}

}
