/*
 * Draws one month as a grid of seven columns and up to six rows: each day number, a lunar or
 * holiday label under it, a divider line, optional marker dots, and an orange circle behind the
 * selected day once highlighting is on. setSelectedDate holds the shown year, 0-based month and
 * day, and caches the month length and first-weekday offset from CalendarMath. Each onDraw
 * rebuilds dayNumbers, which onCellClicked reads to turn a tap into a day, so taps resolve against
 * the last drawn grid. onTouchEvent filters taps by movement and by the disabled leading and
 * trailing days before selecting and notifying the listener.
 */
package com.rensano.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rensano.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthDateView extends View {
	/**
	 * 点击某个日期后响应函数
	 * 
	 */

	public interface OnDateClickListener {
		/**
		 * Called after the new day is stored and a redraw requested; it carries no arguments, so
		 * the listener reads the selection through getmSelDay and the other getters.
		 */
		public void onDateClick();
	}

	private int dayColor = Color.parseColor("#000000");// 日期颜色
	private int selectDayColor = Color.parseColor("#ffffff");// 选择日日期颜色

	/**
	 * 自定义属性设置
	 */
	private int selectBgColor = Color.parseColor("#1FC2F3");// 选中日期的背景颜色
	private int currentDayColor = Color.parseColor("#EE9A00");// 当前时间的颜色
	/**
	 * Scaled by displayMetrics.scaledDensity when drawn, as are lunarSize, lunarOffsetY and
	 * todayRadius.
	 */
	private int daySize = 18;// 日期文字大小
	private int lunarSize = 10; // 农历字体大小
	/**
	 * Unlike the other sizes, used as raw pixels in drawMarker.
	 */
	private int circleRadius = 6; // 日期备注圆点的半径
	private int circleColor = Color.parseColor("#ff0000"); // 日期备注圆点的颜色
	private int lunarOffsetY = 22; // 日历和农历之间的间距
	private OnDateClickListener listener; // 点击某天响应函数
	/**
	 * Reused as scratch: onDraw points it at each day in turn before drawLunarText reads it.
	 */
	private Calendar calendar; // 日历类对象
	private LunarFormatter lunarFormatter; // 农历格式计算对象
	private Paint paint; // 画笔
	/**
	 * Position of ACTION_DOWN, compared with ACTION_UP to decide whether the gesture was a tap.
	 */
	private int downX = 0; // onTouch中做标记用的
	private int downY = 0; // onTouch中做标记用的

	private int year; // 当前选择中的天所在的年
	/**
	 * 0-based like Calendar.MONTH, which is why onDraw and updateHeader add 1.
	 */
	private int month; // 当前选择中的天所在的月
	private int day; // 当前选择中的天

	/**
	 * Captured only in the constructor, so "today" stays the day the view was created.
	 */
	private int currentYear;// 当前时间
	private int currentMonth;
	private int currentDay;
	/**
	 * 1-based row of the highlighted day, set in onDraw and shown by updateHeader.
	 */
	private int currentWeek;

	/**
	 * Recomputed by updateCellSize at the start of every onDraw.
	 */
	private int cellWidth; // 天数之间的X间距
	private int cellHeight; // 天数之间的Y间距
	private int daysInMonth; // 该月份总天数
	private int firstDayOfWeek; // 该月第一天的星期

	/**
	 * Maps [row][column] to a day number, with 0 in cells that hold no day.
	 */
	private int[][] dayNumbers; // 每天的表格的二维数组
	private int todayRadius = 16; // 标识选中日期的圆圈的半径

	private List<Integer> markedDays;// 标识日期备注的数组
	private TextView weekView;// 显示周
	private TextView titleView;// 显示时间

	/**
	 * Starts false; the first touch event or setmCircleIsAble turns it on.
	 */
	private boolean circleEnabled = false;// 是否显示选中日期的圆圈
	/**
	 * Counts of days: disabledStart grays the first that many days, disabledEnd the last that
	 * many.
	 */
	private int disabledStart;
	private int disabledEnd;

	private DisplayMetrics displayMetrics = this.getResources()
			.getDisplayMetrics();// 屏幕分辨率对象

	/**
	 * Changed only by the constructor and setDate, not by taps.
	 */
	private Date selectedDate;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This local copy only supplies today's fields; the field instance is reused during
		// drawing.
		Calendar calendar = Calendar.getInstance(); // 当前月
		this.calendar = Calendar.getInstance(); // 当前月
		this.selectedDate = this.calendar.getTime();
		lunarFormatter = new LunarFormatter();
		paint = new Paint();
		paint.setAntiAlias(true);
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		setSelectedDate(currentYear, currentMonth, currentDay);
	}

	// 设置日历的高度
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Rows needed for the month, e.g. 31 days with firstWeekday 6: (31 + 6 - 1) / 7 + 1 = 6.
		int rows = (CalendarMath.daysInMonth(year, month)
				+ CalendarMath.firstWeekday(year, month) - 1)
				/ 7 + 1;
		// Each row gets 71 scaled units, one more than the cell height used in updateCellSize.
		int height = rows * (int) (71 * displayMetrics.scaledDensity);
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	/**
	 * 画日历
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 每个日期格子的宽和高
		updateCellSize();
		// Six rows always suffice: 31 days with firstWeekday 7 end at row (30 + 6) / 7 = 5.
		int[][] navigationDayMatrix = new int[6][7];
		dayNumbers = navigationDayMatrix;
		Date tempdate = null;
		// Local values recomputed from year and month rather than taken from the cached fields.
		int daysInMonth = CalendarMath.daysInMonth(year, month);
		int firstDayOfWeek = CalendarMath.firstWeekday(year, month);

		for (int i = 0; i < daysInMonth; i++) {
			paint.setTextSize(daySize * displayMetrics.scaledDensity);
			String day = "" + (i + 1);
			// firstWeekday is a 1-based column: with 3, day 1 (i=0) sits at column 2 of row 0 and
			// day 6 (i=5) wraps to column 0 of row 1.
			int column = (i + firstDayOfWeek - 1) % 7;
			int row = (i + firstDayOfWeek - 1) / 7;
			navigationDayMatrix[row][column] = (i + 1);
			int x = (int) (column * cellWidth + (cellWidth - paint
					.measureText(day)) / 2);
			// ascent is negative, so subtracting half of ascent plus descent centers the glyphs
			// vertically on the cell's middle.
			int y = (int) (row * cellHeight + cellHeight / 2 - (paint.ascent() + paint
					.descent()) / 2);

			if (day.equals("" + this.day) && circleEnabled) {
				int cellLeft = column * cellWidth;
				int cellTop = row * cellHeight;
				int cellRight = cellLeft + cellWidth;
				int cellBottom = cellTop + cellHeight;
				int cellMidPointX = cellLeft + (cellRight - cellLeft) / 2;
				int cellMidPointY = cellTop + (cellBottom - cellTop) / 2;
				paint.setColor(Color.parseColor("#FF9933"));
				canvas.drawCircle(cellMidPointX, cellMidPointY, todayRadius
						* displayMetrics.scaledDensity, paint); // 选中标识
				currentWeek = row + 1;
			}
			// Drawn before the number so the dot sits underneath the text.
			drawMarker(row, column, (i + 1), canvas);
			// Color precedence: highlighted selected day, then today, then default; the weekend
			// and disabled checks below can override this.
			if (day.equals("" + this.day) && circleEnabled) {
				paint.setColor(selectDayColor);
			} else if (day.equals("" + currentDay) && currentDay != this.day
					&& currentMonth == month && currentYear == year) {// 当前天的颜色
				paint.setColor(currentDayColor);
			} else {
				paint.setColor(dayColor);
			}
			// DateParser takes a 1-based month.
			tempdate = DateParser.parse(year, month + 1, day);
			calendar.setTime(tempdate);

			// The two edge columns get the orange weekend color unless this is the highlighted
			// selected day.
			if (column == 0 || column == 6) {
				if (!day.equals("" + this.day) || !circleEnabled) { // 周末日期颜色
					paint.setColor(Color.parseColor("#FF9933"));
				}
			}
			// Day i+1 is grayed when it falls among the first disabledStart days; e.g. with 30
			// days and disabledEnd 3, the second check grays i = 27..29, days 28 to 30.
			if (disabledStart > i)
				paint.setColor(Color.GRAY);
			if (daysInMonth - i <= disabledEnd) {
				paint.setColor(Color.GRAY);
			}
			canvas.drawText(day, x, y, paint);
			drawLunarText(canvas, column, y, day, calendar);
			// Runs once per day, so the header text ends up with the week set for the highlighted
			// cell.
			updateHeader();
		}

	}

	/**
	 * Takes effect on the next draw; no redraw is requested here.
	 */
	public void setDisabledDays(int firstDisableDay, int lastDisableDay) {
		this.disabledStart = firstDisableDay;
		this.disabledEnd = lastDisableDay;
	}

	/**
	 * 绘制农历
	 * 
	 * @param y
	 *            ,该天纵坐标值
	 */
	private void drawLunarText(Canvas canvas, int column, int y, String day,
			Calendar dayCalendar) {
		// The paint is shared with onDraw, so size and color are reset for the label.
		paint.setTextSize(lunarSize * displayMetrics.scaledDensity);
		paint.setColor(Color.parseColor("#969696"));
		String lunarStr = "";
		if (day.equals("" + currentDay) && currentMonth == month && currentYear == year) {
			lunarStr = "今天";
		} else {
			// The field calendar and dayCalendar are the same instance in onDraw's call; a
			// non-empty holiday name replaces the lunar text.
			lunarStr = lunarFormatter.format(calendar);
			if (!StringUtils.isEmpty(HolidayLookup.getHoliday(dayCalendar))) {
				lunarStr = HolidayLookup.getHoliday(dayCalendar);
			}
		}
		int x = (int) (cellWidth * column + (cellWidth - paint
				.measureText(lunarStr)) / 2);
		// The label's baseline sits lunarOffsetY scaled units below the day number's baseline.
		int lunar_y = (int) (lunarOffsetY * displayMetrics.scaledDensity) + y;
		canvas.drawText(lunarStr, x, lunar_y, paint);
		paint.setColor(Color.parseColor("#a6a6a6"));
		// A full-width divider 11 scaled units below the label, drawn for every day of the row.
		float interval = 11 * displayMetrics.scaledDensity;
		canvas.drawLine(0, lunar_y + interval, this.getWidth(), lunar_y
				+ interval, paint);
	}

	/**
	 * 设置顶部标题部分
	 */
	private void updateHeader() {
		if (titleView != null)
			titleView.setText(year + "年" + (month + 1) + "月");
		if (weekView != null)
			weekView.setText("第" + currentWeek + "周");
	}

	/**
	 * 标注某天日期
	 * 
	 */
	private void drawMarker(int row, int column, int i, Canvas canvas) {
		// A null or empty list draws no dots.
		if (markedDays != null && markedDays.size() > 0) {
			if (markedDays.contains(i)) {

				paint.setColor(circleColor);
				// The dot sits 80% across and 20% down its cell.
				canvas.drawCircle((float) (cellWidth * column + cellWidth * 0.8),
						(float) (cellHeight * row + (cellHeight) * 0.2),
						circleRadius, paint);
			}
		}
	}

	/**
	 * Called before a tap is handled so the click listener and accessibility click event fire.
	 */
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * 触摸屏幕监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Any touch, even one rejected below, turns the selection circle on.
		circleEnabled = true;
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) motionEvent.getX();
			downY = (int) motionEvent.getY();
			break;

		case MotionEvent.ACTION_UP:

			int upX = (int) motionEvent.getX();
			int upY = (int) motionEvent.getY();
			// A tap needs less than 10 pixels of movement on each axis.
			if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
				// 0-based column and 1-based row of the first enabled day, disabledStart + 1; e.g.
				// firstWeekday 3 and disabledStart 2 give column 4, row 1, so a tap there
				// (upColumn 5) passes.
				int disabledStartIndex = (disabledStart + firstDayOfWeek - 1) % 7;
				int disabledStartRow = (disabledStart + firstDayOfWeek - 1) / 7 + 1;
				boolean afterBeginDisabledDays = false;

				// 1-based row and column of the release point.
				int upRow = Math.abs(upY) / cellHeight + 1;
				int upColumn = Math.abs(upX) / cellWidth + 1;
				if (disabledStartRow <= upRow) {
					if (upRow == disabledStartRow) {
						if (disabledStartIndex < upColumn) {
							afterBeginDisabledDays = true;
						}
					} else if (upRow - disabledStartRow >= 1) {
						afterBeginDisabledDays = true;
					}
				}
				boolean beforeEndDisabledDays = false;
				// Cell of the first trailing disabled day; a tap passes only strictly before it.
				// E.g. 30 days, firstWeekday 1, disabledEnd 2: day 29 is column 0 of row 5, so
				// rows 1 to 4 pass and none of row 5 does.
				int disabledEndIndex = (daysInMonth - disabledEnd + firstDayOfWeek - 1) % 7;
				int disabledEndRow = (daysInMonth - disabledEnd + firstDayOfWeek - 1) / 7 + 1;
				if (disabledEndRow >= upRow) {
					if (disabledEndRow == upRow) {
						if (disabledEndIndex >= upColumn) {
							beforeEndDisabledDays = true;
						}
					} else if (disabledEndRow - upRow >= 1) {
						beforeEndDisabledDays = true;
					}
				}
				if (afterBeginDisabledDays && beforeEndDisabledDays) {
					performClick();
					// The cell is found from the midpoint of the down and up positions.
					onCellClicked((downX + upX) / 2, ((downY + upY) / 2));
				}
			}
			break;
		default:
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the matching ACTION_UP coming to this
		// view.
		return true;
	}

	/**
	 * 更新每个日期格子的宽和高
	 */
	private void updateCellSize() {
		// Integer division leaves up to six pixels at the right edge.
		cellWidth = getMeasuredWidth() / 7;
		// Fixed height, independent of the measured height.
		cellHeight = (int) (70 * displayMetrics.scaledDensity);
	}

	/****************************public method*******************************/

	/**
	 * 设置日历的年月，日
	 */
	public void setSelectedDate(int year, int month, int day) {
		// Requests no redraw; callers invalidate themselves.
		this.year = year;
		this.month = month;
		this.day = day;

		// These cached values feed the disabled-day math in onTouchEvent.
		daysInMonth = CalendarMath.daysInMonth(this.year, this.month);
		firstDayOfWeek = CalendarMath.firstWeekday(this.year, this.month);
	}

	/**
	 * 设置日历的日期
	 * 
	 * @param date
	 *            选中的日期
	 */
	public void setDate(Date date) {
		// Keeps the Date for getCurrentDate and getStrDate, then splits it into the fields used
		// for drawing.
		this.selectedDate = date;
		Calendar selectedDateCal = Calendar.getInstance(); // 当前月
		selectedDateCal.setTime(this.selectedDate);
		setSelectedDate(selectedDateCal.get(Calendar.YEAR),
				selectedDateCal.get(Calendar.MONTH),
				selectedDateCal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取日历当前选择的日期
	 * 
	 * @return 当前选择的日期
	 */
	public Date getCurrentDate() {
		return selectedDate;
	}

	/**
	 * 获取当前日期的年月字符串
	 * 
	 * @return
	 */
	public String getStrDate() {
		// Formats selectedDate, so it follows setDate, not taps.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
		return sf.format(selectedDate).toString();
	}

	/**
	 * 触摸不同区域时执行的函数
	 * 
	 * @param x
	 *            触摸点x坐标
	 * @param y
	 *            触摸点y坐标
	 */
	private void onCellClicked(int x, int y) {
		// The leftover pixels at the right edge belong to the last column.
		int column = Math.min(x / cellWidth, 6);
		int row = y / cellHeight;
		// The selection stays in the shown month; the day comes from the grid filled by the last
		// onDraw.
		setSelectedDate(year, month, dayNumbers[row][column]);
		invalidate();
		if (listener != null)
			listener.onDateClick();
	}

	/********************************* get/set **************************************/
	public void setmCircleIsAble(Boolean isAble) {
		this.circleEnabled = isAble;
		invalidate();
	}

	public int getmSelYear() {
		return year;
	}

	public int getmSelMonth() {
		return month;
	}

	public int getmSelDay() {
		return day;
	}

	/**
	 * Changes only the day; the cached month length and offset are left as they were.
	 */
	public void setmSelDay(int day) {
		this.day = day;
		invalidate();
	}

	/**
	 * The style setters below request no redraw and apply on the next draw.
	 */
	public void setmDayColor(int mDayColor) {
		this.dayColor = mDayColor;
	}

	public void setmSelectDayColor(int mSelectDayColor) {
		this.selectDayColor = mSelectDayColor;

	}

	public void setmSelectBGColor(int mSelectBGColor) {
		this.selectBgColor = mSelectBGColor;

	}

	public void setmCurrentColor(int mCurrentColor) {
		this.currentDayColor = mCurrentColor;
	}

	public void setmDaySize(int mDaySize) {
		this.daySize = mDaySize;
	}

	/**
	 * Holds the list itself; its entries are day numbers of the shown month.
	 */
	public void setDaysHasThingList(List<Integer> list) {
		this.markedDays = list;
	}

	public void setmCircleRadius(int mCircleRadius) {
		this.circleRadius = mCircleRadius;
	}

	public void setmCircleColor(int mCircleColor) {
		this.circleColor = mCircleColor;
	}

	/*******************************setter and getter*****************************************/

	public void setDateClick(OnDateClickListener l) {
		listener = l;
	}

	/**
	 * 恢复到当前日期并重绘
	 */
	public void refresh() {
		// Returns to the day captured in the constructor.
		this.setSelectedDate(currentYear, currentMonth, currentDay);
		invalidate();
	}

}
