/*
 * Wraps android.util.Log so that, while a static switch is on, each call writes to Logcat and also
 * appends a timestamped Item to a static in-memory list. The cached items can later be turned into
 * text, filtered by exact level or tag, and written to a stream or handed to a send chooser. A
 * separate static map of named start times gives stopwatch-style timing through recordTime and
 * timeElapse. All state is static and shared by every caller, and print and recordTime store
 * nothing while the switch is off.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 此类用以优化{@code android.util.Log}的使用<li>
 * <li>延续Android调试Log代码使用习惯</li>
 * <li>缓存Log输出内容</li>
 * <li>记录时间信息</li>
 */
public class YLog {

	/**
	 * One cached log entry: its creation time in milliseconds, tag, Log level constant, text and
	 * optional exception.
	 */
	public static class Item {

		String mContent;
		Exception mException;
		int mLevel;;
		String mTag;
		long mTime;

		public static final Item createInstance(String inTag, int inLevel,
				String inContent, Exception inException) {
			Item item = new Item();
			item.mTime = System.currentTimeMillis();
			item.mLevel = inLevel;
			item.mTag = inTag;
			item.mContent = inContent;
			item.mException = inException;
			return item;
		}

		/**
		 * Renders one entry as a newline, an optional "[time]" and "[tag]" header, a newline, the
		 * content and two newlines, followed by the stack trace if there is one. For example,
		 * needTime false, needTag true, tag "UT" and content "hi" give "\n[UT]\nhi\n\n".
		 */
		public String toString(boolean needTime, boolean needTag) {
			StringBuffer b = new StringBuffer();
			b.append('\n');
			if (needTime) {
				b.append('[');
				// hh is the 12-hour field of the time, so the AM/PM marker follows it.
				b.append(DateFormat.format("yyyy-MM-dd hh:mm:ss a", mTime)); // TODO
																			// 用其它的时间格式比较好。
				b.append(']');
			}
			if (needTag) {
				b.append('[');
				b.append(mTag);
				b.append(']');
			}
			b.append('\n');
			b.append(mContent);
			b.append('\n');
			b.append('\n');

			if (mException != null) {
				// 输出异常栈
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				PrintWriter p = new PrintWriter(o);
				mException.printStackTrace(p); // 无需关闭PrintWriter stream
				// PrintWriter buffers its output, so without this flush the byte array could be
				// empty or hold only part of the trace.
				p.flush();
				try {
					// If decoding throws, the trace is dropped and the entry still returns its
					// header and content.
					String s = new String(o.toByteArray(), "utf-8");
					b.append(s);
				} catch (Exception e) {
					; // ignore
				}
			}

			return b.toString();
		}
	}

	public static final String DEFAULT_GROUP = "UG";
	public static final String DEFAULT_TAG = "UT";
	public static final String FILE_LOG = "ylog.txt";
	public static final String TAG = "Debug";

	/**
	 * Start times keyed by name, written by recordTime and read or removed by timeElapse.
	 */
	private static Hashtable<String, Long> sTimeRecorder = new Hashtable<String, Long>();

	/**
	 * Every item printed while logging is on, in call order; only reset empties it.
	 */
	private static ArrayList<Item> sItems = new ArrayList<Item>();
	private static boolean sLogOn = false;

	public static final void d(String content) {
		print(DEFAULT_TAG, Log.DEBUG, content);
	}

	public static final void d(String tag, String content) {
		print(tag, Log.DEBUG, content);
	}

	public static final void e(String content) {
		print(DEFAULT_TAG, Log.ERROR, content);
	}

	public static final void e(String tag, String content) {
		print(tag, Log.ERROR, content);
	}

	public static final void e(String tag, String content, Exception e) {
		print(tag, Log.ERROR, content, e);
	}

	public static final void email(Context context, String subject) {
		email(context, subject, getText());
	}

	/**
	 * Writes the text to ylog.txt in the external storage root and attaches that file to an
	 * ACTION_SEND chooser. With no mounted storage, the text goes into the message body instead.
	 * Any exception, such as a failed write, is caught and logged under TAG, and then no chooser
	 * is shown.
	 */
	public static final void email(Context context, String subject, String text) {
		try {
			boolean externalStorageExist = Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState());

			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

			if (externalStorageExist) {
				File logDir = Environment.getExternalStorageDirectory();

				if (!logDir.exists()) {
					// A failed mkdir only shows a toast. The write below still runs, and if the
					// directory is missing it throws and ends in the catch.
					boolean result = logDir.mkdir();

					if (!result) {
						Toast.makeText(context,
								"Create directory on sd-card failed!",
								Toast.LENGTH_LONG).show();
					}
				}

				String filePath = logDir.toString() + "/" + FILE_LOG;

				File logFile = new File(filePath);
				OutputStream o = new FileOutputStream(logFile);

				try {
					o.write(text.getBytes("utf-8"));
				} finally {
					o.close();
				}

				i.putExtra(android.content.Intent.EXTRA_TEXT, "");
				i.putExtra(android.content.Intent.EXTRA_STREAM,
						Uri.fromFile(logFile));

				// The MIME type follows the file suffix; because FILE_LOG ends in ".txt", this
				// picks "text/plain".
				if (logFile.getName().endsWith(".gz")) {
					i.setType("application/x-gzip");
				} else if (logFile.getName().endsWith(".txt")) {
					i.setType("text/plain");
				} else {
					i.setType("application/octet-stream");
				}
			} else {
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_TEXT, text);
			}

			context.startActivity(Intent.createChooser(i, subject));

		} catch (Exception ex) {
			Log.e(TAG, "send email failed", ex);
		}
	}

	/**
	 * Keeps only items whose level equals the given constant, so asking for Log.WARN does not
	 * return Log.ERROR items.
	 */
	private static final ArrayList<Item> filterByLevel(int logLevel) {
		ArrayList<Item> list = new ArrayList<Item>();

		for (Item item : sItems) {
			if (item.mLevel == logLevel) {
				list.add(item);
			}
		}
		return list;
	}

	private static final ArrayList<Item> filterByTag(String filterTag) {
		ArrayList<Item> list = new ArrayList<Item>();

		for (Item item : sItems) {
			// Calls equals on the stored tag, so an item cached with a null tag makes this throw
			// NullPointerException.
			if (item.mTag.equals(filterTag)) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * 返回已缓存的Log字符串
	 * 
	 * @return
	 */
	public static final String getText() {
		return getText(sItems, true, true);
	}

	public static final String getText(int logLevel, boolean needTime,
			boolean needTag) {
		ArrayList<Item> list = filterByLevel(logLevel);
		return getText(list, needTime, needTag);
	}

	public static final String getText(String filterTag, boolean needTime,
			boolean needTag) {
		ArrayList<Item> list = filterByTag(filterTag);
		return getText(list, needTime, needTag);
	}

	private static final String getText(ArrayList<Item> list, boolean needTime,
			boolean needTag) {

		StringBuffer b = new StringBuffer();

		for (Item item : list) {
			b.append(item.toString(needTime, needTag));
		}
		return b.toString();
	}

	public static final String getText(boolean needTime, boolean needTag) {
		return getText(sItems, needTime, needTag);
	}

	public static final void i(String tag, String content) {
		print(tag, Log.INFO, content);
	}

	/**
	 * 判断本工具类是否为输出状态
	 * 
	 * @return
	 */
	public static final boolean isLogOn() {
		return sLogOn;
	}

	/**
	 * Does nothing while logging is off. Otherwise it caches the item first, then forwards it to
	 * the Log method for its level. A level outside the five listed, such as Log.ASSERT, is cached
	 * but not sent to Logcat.
	 */
	public static final void print(String tag, int level, String content) {
		if (sLogOn) {
			Item item = Item.createInstance(tag, level, content, null);
			sItems.add(item);
			switch (level) {
			case Log.VERBOSE:
				Log.v(tag, content);
				break;
			case Log.DEBUG:
				Log.d(tag, content);
				break;
			case Log.WARN:
				Log.w(tag, content);
				break;
			case Log.ERROR:
				Log.e(tag, content);
				break;
			case Log.INFO:
				Log.i(tag, content);
			}

		}
	}

	public static final void print(String tag, int level, String content,
			Exception e) {
		if (sLogOn) {
			Item item = Item.createInstance(tag, level, content, e);
			sItems.add(item);
			switch (level) {
			case Log.VERBOSE:
				Log.v(tag, content, e);
				break;
			case Log.DEBUG:
				Log.d(tag, content, e);
				break;
			case Log.WARN:
				Log.w(tag, content, e);
				break;
			case Log.ERROR:
				Log.e(tag, content, e);
				break;
			case Log.INFO:
				Log.i(tag, content, e);
			}
		}
	}

	/**
	 * 记录当前时间，用以和timeElapse配合计算两次之间时间差
	 * 
	 * @param key
	 */
	public static final void recordTime(String key) {
		// With logging off no time is stored, so a later timeElapse for this key returns -1 unless
		// an older record exists.
		if (sLogOn) {
			sTimeRecorder.put(key, System.currentTimeMillis());
		}
	}

	/**
	 * 清空已记录的Log信息（ArrayList和time）
	 */
	public static final void reset() {
		// Clears both stores whether or not logging is on.
		sTimeRecorder.clear();
		sItems.clear();
	}

	/**
	 * 将已记录的Log信息写出给定的输出流中
	 * 
	 * @param out
	 */
	public static final void saveTo(OutputStream out) {
		saveTo(out, getText());
	}

	/**
	 * 将指定字符串写出至给定的OutputStream中
	 * 
	 * @param out
	 * @param text
	 */
	public static final void saveTo(OutputStream out, String text) {
		// The writer is flushed but not closed, so out stays open and the caller must close it.
		PrintWriter pw = new PrintWriter(out);
		pw.print(text);
		pw.flush();
	}

	/**
	 * 开启或者关闭此Log写出工具
	 * 
	 * @param on
	 */
	public static final void setLogOn(boolean on) {
		YLog.sLogOn = on;
	}

	/**
	 * 返回从此次使用recordTime开始到当前时间的时间间隔，并删除记录中的时间信息
	 * 
	 * @param key
	 * @return
	 */
	public static final long timeElapse(String key) {
		return timeElapse(key, true);
	}

	/**
	 * 返回从此次使用recordTime开始到当前时间的时间间隔
	 * 
	 * @param key
	 * @param remove
	 *            是否删除记录在时间工具中的记录数据
	 * @return
	 */
	public static final long timeElapse(String key, boolean remove) {
		// Returns -1 for an unknown key. Otherwise it returns the milliseconds since recordTime:
		// recorded at 1000 and read at 1250 gives 250. With remove false the record stays, so
		// repeated calls measure from the same start.
		Long t0 = sTimeRecorder.get(key);

		long timeInterval;

		if (t0 == null) {
			timeInterval = -1;
		} else {
			timeInterval = System.currentTimeMillis() - t0;
			if (remove) {
				sTimeRecorder.remove(key);
			}
		}
		return timeInterval;
	}

	public static final void v(String content) {
		print(DEFAULT_TAG, Log.VERBOSE, content);
	}

	public static final void v(String tag, String content) {
		print(tag, Log.VERBOSE, content);
	}

	public static final void w(String content) {
		print(DEFAULT_TAG, Log.WARN, content);
	}

	public static final void w(String tag, String content) {
		print(tag, Log.WARN, content);
	}

	public static final void w(String tag, String content, Exception e) {
		print(tag, Log.WARN, content, e);
	}

}
