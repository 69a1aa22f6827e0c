/*
 * Describes a candlestick series: a symbol, a start and end date, a period, and the list of
 * RateInfo bars. The nested SymbolPeriod enum ties each period to its length in minutes.
 * valueOf(int) maps minutes to a constant and getTitle maps a constant's minutes back to a short
 * label, both through switch statements over the same nine values.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * K线对象
 */
public class KLine implements Serializable
{

	private static final long serialVersionUID = -3031859959735151875L;
	private Date end;
	private SymbolPeriod period;
	/**
	 * Stays null after either constructor until setRateInfos is called.
	 */
	private List<RateInfo> rateInfos;
	private Date start;
	private String symbol;

	public KLine()
	{

	}

	/**
	 * Fills the request side (symbol, range, period) and leaves rateInfos null. The dates are
	 * stored by reference.
	 */
	public KLine(String symbol, Date start, Date end, SymbolPeriod period)
	{
		this.symbol = symbol;
		this.start = start;
		this.end = end;
		this.symbol = symbol;
		this.period = period;
	}

	public Date getEnd()
	{
		return end;
	}

	public SymbolPeriod getPeriod()
	{
		return period;
	}

	public List<RateInfo> getRateInfos()
	{
		return rateInfos;
	}

	public Date getStart()
	{
		return start;
	}

	public String getSymbol()
	{
		return symbol;
	}

	public void setEnd(Date end)
	{
		this.end = end;
	}

	public void setPeriod(SymbolPeriod period)
	{
		this.period = period;
	}

	public void setRateInfos(List<RateInfo> rateInfos)
	{
		this.rateInfos = rateInfos;
	}

	public void setStart(Date start)
	{
		this.start = start;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

	/**
	 * K线周期(以分钟为单位)
	 */
	public enum SymbolPeriod
	{
		/**
		 * Lengths are in minutes. For example, D1 is 1440, W1 is 10080 and MN1 counts a month as
		 * 30 days, giving 43200.
		 */
		M1(1), M5(5), M15(15), M30(30), H1(60), H4(240), D1(24 * 60), W1(24
				* 60 * 7), MN1(24 * 60 * 30);

		/**
		 * Maps a minute count to its period. A count that matches no constant falls back to M1, so
		 * 120 returns M1 and never null. This int overload sits beside the enum's built-in
		 * valueOf(String).
		 */
		public static SymbolPeriod valueOf(int value)
		{
			SymbolPeriod period = M1;
			switch (value)
			{
			case 1:
				period = M1;
				break;
			case 5:
				period = M5;
				break;
			case 15:
				period = M15;
				break;
			case 30:
				period = M30;
				break;
			case 60:
				period = H1;
				break;
			case 240:
				period = H4;
				break;
			case 24 * 60:
				period = D1;
				break;
			case 24 * 60 * 7:
				period = W1;
				break;
			case 24 * 60 * 30:
				period = MN1;
				break;
			}

			return period;
		}

		/**
		 * The period length in minutes, fixed by the constructor and returned by getValue.
		 */
		private int value;

		private SymbolPeriod(int value)
		{
			this.value = value;
		}

		/**
		 * Each constant's value matches exactly one case, so the title always equals the
		 * constant's name. For example, H4 (240) gives "H4".
		 */
		public String getTitle()
		{
			String title = "M1";
			switch (value)
			{
			case 1:
				title = "M1";
				break;
			case 5:
				title = "M5";
				break;
			case 15:
				title = "M15";
				break;
			case 30:
				title = "M30";
				break;
			case 60:
				title = "H1";
				break;
			case 240:
				title = "H4";
				break;
			case 24 * 60:
				title = "D1";
				break;
			case 24 * 60 * 7:
				title = "W1";
				break;
			case 24 * 60 * 30:
				title = "MN1";
				break;
			}

			return title;
		}

		public int getValue()
		{
			return value;
		}
	}
}
