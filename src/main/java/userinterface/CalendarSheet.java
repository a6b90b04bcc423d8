/*
 * Dialog for marking the holidays of one month at a time. The month grid is built from
 * MyCalendar's first weekday, day count and holiday flags, with one button per day. Clicking a day
 * flips its flag in the holydays array in memory only, and the update button writes that array
 * back for the month shown. The previous and next buttons step thisYear and thisMonth, reload the
 * flags and rebuild the grid, so holydays, dayButtons and the grid describe the same month.
 */
package userinterface;

import dataAccess.MyCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CalendarSheet extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel centerPanel = null;
	private JButton previousButton = null;
	private JButton nextButton = null;
	private JLabel monthLabel = null;
	private JButton[] dayButtons;
	private JButton updateButton = null;
	private JButton closeButton = null;
	private int thisYear;
	private int thisMonth;
	/**
	 * Indexed by day minus one; true marks a holiday.
	 */
	private boolean[] holydays;
	private MyCalendar calendar;
	private Font weekdayFont;
	private Font holidayFont;
	/**
	 * This constructor initializes the CalendarSheet
	 *
	 * @param owner
	 */
	public CalendarSheet(Frame owner) {
		super(owner);
		initialize();
	}

	//-----------------------------
	//　関数名		:initialize
	//　引数		:なし
	//　戻り値		:なし
	//　機能		:初期化
	//-----------------------------
	private void initialize() {
		try{
			// Year, month and flags are read before the content pane is built, because
			// setDayButtons needs all three.
			calendar = new MyCalendar();
			calendar.setTime(new Date());
			thisYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
			thisMonth = calendar.get(Calendar.MONTH) + 1;
			holydays = calendar.getHolidays(thisYear,thisMonth);
		}catch(SQLException e){
			System.out.println(e);
		}
		this.setSize(407, 265);
		this.setContentPane(getJContentPane());
	}

	//-----------------------------
	//　関数名		:getJContentPane
	//　引数		:なし
	//　戻り値		:JPanel
	//　機能		:カレンダーを示すダイアログの生成
	//-----------------------------
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			JPanel northPanel = new JPanel();
			northPanel.setLayout(new BorderLayout());
			northPanel.add(getPreviousButton(),BorderLayout.WEST);
			northPanel.add(getMonthLabel(),BorderLayout.CENTER);
			northPanel.add(getNextButton(),BorderLayout.EAST);
			jContentPane.add(northPanel,BorderLayout.NORTH);
			// The day buttons below take these fonts, so they are made first.
			Font f = jContentPane.getFont();
			weekdayFont = new Font(f.getFontName(),Font.ITALIC,f.getSize());
			holidayFont = new Font(f.getFontName(),Font.PLAIN,f.getSize());
			
			try{
				setDayButtons();
			}catch(SQLException e){
				e.printStackTrace();
			}
			jContentPane.add(centerPanel,BorderLayout.CENTER);

			JPanel southPanel = new JPanel();
			southPanel.setLayout(new BorderLayout());
			southPanel.add(getUpdateButton(),BorderLayout.WEST);
			southPanel.add(getCloseButton(),BorderLayout.EAST);
			jContentPane.add(southPanel,BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	//-----------------------------
	//　関数名		:setDayButtons
	//　引数		:なし
	//　戻り値		:なし
	//　機能		:月間データに合わせ，日を指すボタンを生成
	//-----------------------------
	@SuppressWarnings("deprecation")
	private void setDayButtons() throws SQLException{

		centerPanel = new JPanel();
		// The grid has 7 by 7 cells: one row of weekday labels starting at Sunday, then six rows
		// giving 42 slots for fillers and days.
		centerPanel.setLayout(new GridLayout(7,7));
		centerPanel.add(new JLabel("日",JLabel.CENTER));
		centerPanel.add(new JLabel("月",JLabel.CENTER));
		centerPanel.add(new JLabel("火",JLabel.CENTER));
		centerPanel.add(new JLabel("水",JLabel.CENTER));
		centerPanel.add(new JLabel("木",JLabel.CENTER));
		centerPanel.add(new JLabel("金",JLabel.CENTER));
		centerPanel.add(new JLabel("土",JLabel.CENTER));

		// A value of 1 gives no leading fillers, which puts day 1 under the first column.
		int	startDate = calendar.getFirstDayOfWeek(thisYear,thisMonth)-1;
		for(int i=0;i<startDate;i++){
			centerPanel.add(new JLabel("."));
		}
		int dayCount = calendar.getDaysOfMonth(thisYear,thisMonth);
		dayButtons = new JButton[dayCount];
		DayActionListener dayAL = new DayActionListener();
		for(int i=0;i<dayCount;i++){
			dayButtons[i] = new JButton((new Integer(i+1)).toString());
			// Holidays are drawn plain and red, and other days italic and black.
			if(holydays[i]){
				dayButtons[i].setFont(holidayFont);
				dayButtons[i].setForeground(Color.red);
			}
			else{
				dayButtons[i].setFont(weekdayFont);
				dayButtons[i].setForeground(Color.BLACK);		
			}
			dayButtons[i].addActionListener(dayAL);
			centerPanel.add(dayButtons[i]);
		}
		// Example: 31 days starting on Saturday give 6 leading fillers, so 42-31-6 = 5 trailing
		// fillers complete the grid.
		for(int i=0,endDate=42-dayCount-startDate;i<endDate;i++){
			centerPanel.add(new JLabel("."));
		}
	}
	
	//-----------------------------
	//　関数名		:getPreviousButton
	//　引数		:なし
	//　戻り値		:JButton
	//　機能		:前月を指すボタンを生成
	//　備考		:前月を表示する度に再読み込み
	//-----------------------------
	public JButton getPreviousButton() {
		if (previousButton == null) {
			previousButton = new JButton("前月");
			previousButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					thisMonth--;
					// Month 0 wraps to December of the year before.
					if(thisMonth<=0){
						thisYear--;
						thisMonth=12;
					}
					setMonthLabel();
					try{
						holydays = calendar.getHolidays(thisYear,thisMonth);
						// The rebuilt panel replaces the old one in the centre position of the
						// BorderLayout, and the pane is laid out again to show it.
						jContentPane.remove(centerPanel);
						setDayButtons();
						jContentPane.add(centerPanel,BorderLayout.CENTER);
						jContentPane.revalidate();
					}catch(SQLException se){
						se.printStackTrace();
						// getHolidays failed before the grid was touched, so the month step is
						// undone and the old grid stays.
						if(thisMonth==12){
							thisMonth = 1;
							thisYear++;							
						}
						else{
							thisMonth++;
						}
						setMonthLabel();
					}
				}
			});
		}
		return previousButton;
	}

	//-----------------------------
	//　関数名		:getNextButton
	//　引数		:なし
	//　戻り値		:JButton
	//　機能		:翌月を指すボタンを生成
	//-----------------------------
	public JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton("次月");
			nextButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					thisMonth++;
					// Month 13 wraps to January of the next year.
					if(thisMonth>12){
						thisYear++;
						thisMonth = 1;
					}
					setMonthLabel();
					try{
						holydays = calendar.getHolidays(thisYear,thisMonth);
						jContentPane.remove(centerPanel);
						setDayButtons();
						jContentPane.add(centerPanel,BorderLayout.CENTER);
						jContentPane.revalidate();
					}catch(SQLException se){
						se.printStackTrace();
						// Undoes the forward step when loading fails.
						if(thisMonth==1){
							thisMonth = 12;
							thisYear--;							
						}
						else{
							thisMonth--;
						}
						setMonthLabel();
					}
				}
			});
		}
		return nextButton;
	}

	//-----------------------------
	//　関数名		:getUpdateButton
	//　引数		:なし
	//　戻り値		:JButton
	//　機能		:更新ボタンを生成
	//　備考		:表示しているカレンダーの全ボタンを祝日or非祝日に設定してdb更新
	//-----------------------------
	public JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton("更新");
			updateButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					try{
						// Saves the flags of the month shown, including changes made by day
						// clicks.
						calendar.setHolidays(thisYear,thisMonth,holydays);
					}catch(SQLException se){
						se.printStackTrace();
					}
				}
			});
		}
		return updateButton;
	}

	//-----------------------------
	//　関数名		:getCloseButton
	//　引数		:なし
	//　戻り値		:JButton
	//　機能		:カレンダーを示すダイアログ終了ボタンを生成
	//-----------------------------
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("終了");
			closeButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			});
		}
		return closeButton;
	}

	/**
	 * Creates a 35-slot array only when no grid has been built yet.
	 */
	private JButton[] getDayButtons() {
		if(dayButtons==null){
			dayButtons = new JButton[35];
		}
		return dayButtons;
	}

	public JLabel getMonthLabel() {
		if (monthLabel == null) {
			monthLabel = new JLabel();
		}
		// This runs after the label exists, because setMonthLabel needs monthLabel to be non-null.
		setMonthLabel();
		monthLabel.setHorizontalAlignment(SwingConstants.CENTER);
		return monthLabel;
	}
	
	private void setMonthLabel(){
		monthLabel.setText(thisYear+"年"+thisMonth+"月");
	}
	
	//Day buttonを押したときの動作
	//日ボタンを押すことで休みorスペアを切り替える
	class DayActionListener implements ActionListener{
		//-----------------------------
		//　関数名		:actionPerformed
		//　引数		:ActionEvent e
		//　戻り値		:なし
		//　機能		:休日スペアを切り替え
		//-----------------------------
		public void actionPerformed(ActionEvent e){
			
			JButton b = (JButton)e.getSource();
			// The button text is the day number, so "15" gives index 14 into holydays and
			// dayButtons.
			int date = Integer.parseInt(b.getText())-1;
			holydays[date] = !holydays[date];
			if(holydays[date]){
				dayButtons[date].setFont(holidayFont);
				dayButtons[date].setForeground(Color.RED);
			}
			else{
				dayButtons[date].setFont(weekdayFont);
				dayButtons[date].setForeground(Color.BLACK);
			}
		}
	}
}
