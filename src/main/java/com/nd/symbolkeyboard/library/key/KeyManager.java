/*
 * Builds a fixed table that maps integer key codes to FormulaKey entries, once per process, and
 * serves lookups from it. getInstance creates the single KeyManager lazily with double-checked
 * locking. The constructor fills the map and uses the first caller's Context only to read a few
 * localized strings. This class never changes the map afterwards, so getKeyByKeyCode is a plain
 * read of shared state.
 */
package com.nd.symbolkeyboard.library.key;

import android.content.Context;

import com.nd.sdp.android.symbolkeyboard.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 公式按键管理器（单例）
 */
public class KeyManager {

	/**
	 * Keyed by the same code that each entry stores in keyCode. Codes are not contiguous: digits
	 * use 48 to 57, while symbols and units use ranges from 201 upward.
	 */
	private Map<Integer, FormulaKey> mKeyMap;

	/**
	 * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
	 * non-null reference also sees the fully built map.
	 */
	private static volatile KeyManager singleton = null;

	/**
	 * Context is used here only to read string resources and is not stored, so those strings
	 * follow the locale in effect at the first getInstance call.
	 */
	private KeyManager(Context context) {
		mKeyMap = new HashMap<Integer, FormulaKey>();
		mKeyMap.put(
				-5,
				new FormulaKey(-5, "key", "Backspace", "",
						"", ""));

		// For digits the code equals the character's code point (48 is '0'), and the tips text
		// repeats the value.
		mKeyMap.put(48, new FormulaKey(48, "cmd", "0", "", "", "0"));// 0
		mKeyMap.put(49, new FormulaKey(49, "cmd", "1", "", "", "1"));// 1
		mKeyMap.put(50, new FormulaKey(50, "cmd", "2", "", "", "2"));// 2
		mKeyMap.put(51, new FormulaKey(51, "cmd", "3", "", "", "3"));// 3
		mKeyMap.put(52, new FormulaKey(52, "cmd", "4", "", "", "4"));// 4
		mKeyMap.put(53, new FormulaKey(53, "cmd", "5", "", "", "5"));// 5
		mKeyMap.put(54, new FormulaKey(54, "cmd", "6", "", "", "6"));// 6
		mKeyMap.put(55, new FormulaKey(55, "cmd", "7", "", "", "7"));// 7
		mKeyMap.put(56, new FormulaKey(56, "cmd", "8", "", "", "8"));// 8
		mKeyMap.put(57, new FormulaKey(57, "cmd", "9", "", "", "9"));// 9
		mKeyMap.put(237, new FormulaKey(237, "add", "m^2", "", "", "m^2"));// m^2
		// Entries 238 to 240 and 243 take their display text from resources rather than a literal,
		// so that text can differ per locale.
		mKeyMap.put(
				238,
				new FormulaKey(238, "add", "cm^2", "", "", context
						.getResources().getString(R.string.char_238)));// cm^2
		mKeyMap.put(
				239,
				new FormulaKey(239, "add", "dm^2", "", "", context
						.getResources().getString(R.string.char_239)));// dm^2
		mKeyMap.put(
				240,
				new FormulaKey(240, "add", "mn^2", "", "", context
						.getResources().getString(R.string.char_240)));// mn^2

		mKeyMap.put(229, new FormulaKey(229, "cmd", "t", "", "", "t"));// t
		mKeyMap.put(230, new FormulaKey(230, "cmd", "kg", "", "", "kg"));// kg
		mKeyMap.put(231, new FormulaKey(231, "cmd", "g", "", "", "g"));// g
		mKeyMap.put(232, new FormulaKey(232, "cmd", "C", "", "", "C"));// C
		mKeyMap.put(233, new FormulaKey(233, "cmd", "S", "", "", "S"));// S

		mKeyMap.put(234, new FormulaKey(234, "cmd", "时", "", "", "时"));// 时
		mKeyMap.put(235, new FormulaKey(235, "cmd", "分", "", "", "分"));// 分
		mKeyMap.put(236, new FormulaKey(236, "cmd", "秒", "", "", "秒"));// 秒

		mKeyMap.put(253, new FormulaKey(253, "cmd", "x", "", "", "x"));// x
		mKeyMap.put(254, new FormulaKey(254, "cmd", "y", "", "", "y"));// y
		mKeyMap.put(255, new FormulaKey(255, "cmd", "a", "", "", "a"));// a
		mKeyMap.put(256, new FormulaKey(256, "cmd", "b", "", "", "b"));// b
		mKeyMap.put(257, new FormulaKey(257, "cmd", "c", "", "", "c"));// c

		mKeyMap.put(
				243,
				new FormulaKey(243, "cmd", context.getResources().getString(
						R.string.char_243), "", "", context.getResources()
						.getString(R.string.char_243)));

		// From here on, tips holds a Chinese label rather than the symbol itself. Labels need not
		// be unique: 204 and 218 share one, and so do 205 and 206.
		mKeyMap.put(201, new FormulaKey(201, "cmd", "+", "", "", "加号"));// +
		mKeyMap.put(202, new FormulaKey(202, "cmd", "-", "", "", "减号"));// -
		mKeyMap.put(203,
				new FormulaKey(203, "add", "\\times", "", "", "乘号"));// ×
		mKeyMap.put(204, new FormulaKey(204, "cmd", "÷", "", "", "除号"));// ÷
		mKeyMap.put(208, new FormulaKey(208, "cmd", "=", "", "", "等号"));// =
		mKeyMap.put(205, new FormulaKey(205, "cmd", "(", "", "", "小括号"));// (
		mKeyMap.put(206, new FormulaKey(206, "cmd", ")", "", "", "小括号"));// )
		mKeyMap.put(246,
				new FormulaKey(246, "custom", "squared", "", "", "平方"));// 平方
		mKeyMap.put(215, new FormulaKey(215, "add", " \\approx ", "", "", "约等号"));// ≈
		mKeyMap.put(216, new FormulaKey(216, "add", " \\ne", "", "", "不等于号"));// ≠
		mKeyMap.put(300, new FormulaKey(300, "cmd", ">", "", "", "大于号"));// >
		mKeyMap.put(301, new FormulaKey(301, "cmd", "<", "", "", "小于号"));// <
		mKeyMap.put(213,
				new FormulaKey(213, "add", "\\geq ", "", "", "大于等于号"));// ≥
		mKeyMap.put(214,
				new FormulaKey(214, "add", "\\leq ", "", "", "小于等于号"));// ≤
		mKeyMap.put(207, new FormulaKey(207, "add", ".", "", "", "小数点"));// .
		mKeyMap.put(218, new FormulaKey(218, "cmd", "/", "", "", "除号"));// /
		// This is the only entry with a non-empty args field.
		mKeyMap.put(
				210,
				new FormulaKey(210, "add", "\\numloop", "1", "", "无限循环小数"));
		mKeyMap.put(209, new FormulaKey(209, "cmd", "°", "", "", "°"));// °
		mKeyMap.put(219, new FormulaKey(219, "cmd", ":", "", "", ":"));// :
		mKeyMap.put(220, new FormulaKey(220, "cmd", "\\pi", "", "", "圆周率"));// π
		mKeyMap.put(247,
				new FormulaKey(247, "custom", "cubed", "", "", "立方"));// ³
		mKeyMap.put(260, new FormulaKey(260, "cmd", "m", "", "", "米"));// m
		mKeyMap.put(261, new FormulaKey(261, "cmd", "cm", "", "", "厘米"));// cm
		mKeyMap.put(262, new FormulaKey(262, "cmd", "dm", "", "", "分米"));// dm
		mKeyMap.put(263, new FormulaKey(263, "cmd", "nm", "", "", "纳米"));// nm
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The first call builds the table. Later calls return the same instance and ignore their
	 * context argument. The inner null check stops two threads that both saw null from building it
	 * twice.
	 */
	public static KeyManager getInstance(Context context) {
		if (singleton == null) {
			synchronized (KeyManager.class) {
				if (singleton == null) {
					singleton = new KeyManager(context);
				}
			}
		}
		return singleton;
	}

	/**
	 * Returns null for any code not registered above. For example, 50 gives the entry whose value
	 * is "2", while 999 gives null.
	 */
	public FormulaKey getKeyByKeyCode(int keyCode) {
		return mKeyMap.get(keyCode);
	}

}
