/*
 * Wraps one SharedPreferences file, either the app's default file or a named private one. putInt
 * and putString stage writes on a single lazily created Editor that later puts share, and commit
 * writes them. saveInt and saveString stage one value, commit at once and drop the Editor, so the
 * next put starts a fresh one. Change callbacks reach PreferenceChangeListeners only while
 * notifyEnabled is true.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SharePreference
 * 
 */
public class PreferenceHelper implements OnSharedPreferenceChangeListener {

	private SharedPreferences preferences = null;

	/**
	 * Null until the first put; reused by each put until saveInt or saveString clears it.
	 */
	private Editor editor = null;
	private List<PreferenceChangeListener> listeners = null;

	private boolean notifyEnabled = false;

	/**
	 * 构造Preference Helper对象
	 * 
	 * @param context
	 *            Context对象
	 */
	public PreferenceHelper(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.listeners = new ArrayList<PreferenceChangeListener>();
	}

	public PreferenceHelper(Context context, String name) {
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.listeners = new ArrayList<PreferenceChangeListener>();
	}

	/**
	 * 获取整型数据
	 * 
	 * @param key
	 *            字段名
	 * @param defValue
	 *            默认数据
	 * 
	 * @return 整型数据
	 */
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	/**
	 * 获取SharePreference对象
	 * 
	 * @return SharePreference对象
	 */
	public SharedPreferences getPreferences() {
		return preferences;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putInt(key, value);
	}

	/**
	 * 开始保存数据
	 * 
	 */
	public void commit() {
		if (editor != null) {
			// The Editor is kept after commit, so later puts go into the same Editor and need
			// another commit.
			editor.commit();
		}
	}

	public void saveInt(String key, int value) {
		putInt(key, value);
		// commit writes to disk on the calling thread; the boolean it returns is not checked.
		editor.commit();
		editor = null;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences p, String key) {
		if (notifyEnabled && listeners != null) {
			// Listeners are called from the last added to the first.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				listeners.get(i).onPreferenceChanged(p, key);
			}
		}
	}

	public void putString(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void saveString(String key, String value) {
		putString(key, value);
		editor.commit();
		editor = null;
	}

	public interface PreferenceChangeListener {
		/**
		 * 监控到数据改变
		 * 
		 * @param preferences
		 *            SharePreference对象
		 * @param key
		 *            字段名
		 */
		public void onPreferenceChanged(SharedPreferences preferences,
				String key);
	}
}
