/*
 * Base for SMS-pay adapters: reads a channel-specific pay config and offers a confirm dialog and a
 * blocking progress dialog. ConfigReader names the raw XML file from the publish and channel names
 * and parses it to JSON. It caches the result in static fields and reparses when the name changes.
 * Product nodes sit at the top level keyed by pay code, and dialog texts and flags sit under the
 * "hint" node. The progress dialog reports window focus changes to
 * onCustomProgressDialogFocusChanged, which is empty here.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgSmsPayAdapterBase implements YgISmsPayAdapter {
	private static final String TAG = "YgSmsPayAdapterBase";
	private static String KEY_TIP_MESSAGE = "tipMessage";
	private static String KEY_TIP_TITLE = "tipTitle";
	protected static String PAY_RECORD_PAID = "true";

	/**
	 * Last dialog made by buildBlockProgress, and the one that showCustomProgressDialog and
	 * closeDialog act on.
	 */
	protected CustomProgressDialog dialog;
	protected String mConfirmTitle;
	protected String mConfirmMessage;

	public YgSmsPayAdapterBase() {
		// The confirm texts are read once here and keep their values across later config reloads.
		// The Drateno4GameBasic context must already be set.
		mConfirmTitle = ConfigReader.getConfirmTitle();
		mConfirmMessage = ConfigReader.getConfirmMessage();
	}

	/** 结束支付回调 **/
	public void onPayFinish(String payCode) {

	}

	/***
	 * 检查支付之前调用
	 * 
	 * @param context
	 * @param payCode
	 * @return
	 */
	public boolean onPrePay(Context context, String payCode) {
		// True only when the pay config has an object node for this pay code.
		return getProductInfo(payCode) != null;
	}

	public boolean isPaid(Context context, String payCode) {
		// The base reports every pay code as unpaid.
		return false;
	}

	/**
	 * for get tip config
	 */
	public JSONObject getTipHintInfoJson() {
		// The "hint" node, or null when the config or that node is missing.
		return ConfigReader.getTipHintInfoJson();
	}

	public String getTipMessageKey() {
		return KEY_TIP_MESSAGE;
	}

	public String getTipTitleKey() {
		return KEY_TIP_TITLE;
	}

	protected static String getProductFeeIdKey() {
		return "feeId";
	}

	protected static String getProductIsRepeatedKey() {
		return "isRepeated";
	}

	/**
	 * This key and those below are looked up inside the "hint" node.
	 */
	protected static String getConfirmTitleKey() {
		return "title";
	}

	protected static String getConfirmMessageKey() {
		return "confirmMessage";
	}

	protected static String getTipHintKey() {
		return "hint";
	}

	public static String getBillingSuccessMessageKey() {
		return "successMessage";
	}

	public static String getBillingFailedMessageKey() {
		return "failedMessage";
	}

	public static String getCanShowResultDialogKey() {
		return "canShowResult";
	}

	/**
	 * Returns the key name, whereas canCheckSmsStatus() returns the configured flag.
	 */
	public static String getCanCheckSmsStatus() {
		return "canCheckSmsStatus";
	}

	protected static JSONObject getProductInfo(String payCode) {
		return ConfigReader.getProductInfo(payCode);
	}

	protected final JSONObject getSmsPayConfig() {
		return ConfigReader.getSmsPayConfig();
	}

	public static boolean canCheckSmsStatus() {
		return ConfigReader.canCheckSmsStatus();
	}

	static class ConfigReader {
		/**
		 * One parsed config shared by all adapter instances, tied to the file name in
		 * lastConfigFileName.
		 */
		private static JSONObject mSmsPayConfig;
		private static String lastConfigFileName = null;

		private static String getConfigFileName(Context context) {
			String configFileName;
			// A specific pay channel uses "drateno_4_game_pay_config_<publish>". Otherwise the name
			// is "<publish>_<channel>", e.g. "drateno_4_game_pay_config_<publish>_telecom3".
			if (YgChannelAdapterFactory.getInstance()
					.isSpecificPayChannelId()) {
				configFileName = "drateno_4_game_pay_config_"
						+ YgBuild.getPublishChannelName(context);
			} else {
				String channelName = YgBuild.getPublishChannelName(context)
						+ "_"
						+ Drateno4GameBasic.getInstance().getChannelName(context);
				configFileName = "drateno_4_game_pay_config_" + channelName;
			}
			return configFileName;
		}

		private static boolean isConfigChanged(String curConfigFileName) {
			return (lastConfigFileName == null || !lastConfigFileName
					.equals(curConfigFileName));
		}

		public static JSONObject getSmsPayConfig() {
			// The context always comes from Drateno4GameBasic, never from the caller.
			Context context = Drateno4GameBasic.getInstance().getContext();
			String configFileName = getConfigFileName(context);
			Log.i(TAG, "configFileName:" + configFileName);
			// Reparses when nothing is cached or the computed name differs from the last one
			// loaded successfully.
			if (mSmsPayConfig == null || isConfigChanged(configFileName)) {
				mSmsPayConfig = Xml2Json.getJsonFromXml(context,
						RR.raw(context, configFileName));
				// A failed parse replaces any earlier config with null, and since the name is not
				// recorded, the file is parsed again on the next call.
				if (mSmsPayConfig == null) {
					YLog.e(TAG, "getSmsPayConfig is null");
				} else {
					lastConfigFileName = configFileName;
				}
			}

			return mSmsPayConfig;
		}

		public static JSONObject getProductInfo(String payCode) {

			JSONObject smsPayConfig = getSmsPayConfig();
			JSONObject productInfo = null;
			if (smsPayConfig != null) {

				productInfo = smsPayConfig.optJSONObject(payCode);
				if (productInfo == null) {
					YLog.e(TAG, payCode + " not exit");
				}
			}
			return productInfo;
		}

		public static String getConfirmTitle() {
			return getTipHintItem(getConfirmTitleKey());
		}

		public static String getConfirmMessage() {
			return getTipHintItem(getConfirmMessageKey());
		}

		public static boolean canShowResultDialog() {
			// parseBoolean is true only for "true" in any case, so a missing flag or a missing
			// hint node reads as false.
			return Boolean
					.parseBoolean(getTipHintItem(getCanShowResultDialogKey()));
		}

		public static boolean canCheckSmsStatus() {
			return Boolean.parseBoolean(getTipHintItem(getCanCheckSmsStatus()));
		}

		public static String getTipHintItem(String hintTypeKey) {

			JSONObject tipHintInfoJson = getTipHintInfoJson();
			String hintInfo = null;
			if (tipHintInfoJson != null) {
				// optString gives "" for a missing key, so null comes back only when the hint node
				// itself is missing.
				hintInfo = tipHintInfoJson.optString(hintTypeKey);
			} else {
				Log.w(TAG, "hint node in config file not find");
			}

			return hintInfo;
		}

		public static JSONObject getTipHintInfoJson() {
			JSONObject smsPayConfig = getSmsPayConfig();
			return smsPayConfig != null ? smsPayConfig
					.optJSONObject(getTipHintKey()) : null;
		}

		public static String getSmsUnavailableMessage() {
			return getTipHintItem("smsUnavailable");
		}
	}

	protected String getFeeIdByProductId(String productId) {

		JSONObject productObject = getProductInfo(productId);

		String feeId = null;
		if (productObject != null) {
			// A product without "feeId" yields "", so the null check below fires only for an
			// unknown product.
			feeId = productObject.optString(getProductFeeIdKey());
		}
		if (feeId == null) {
			YLog.e(TAG, "getFeeIdByProductId(" + productId + "),feeId is null");
		}
		return feeId;
	}

	public static boolean checkSmsAvailable(Context context) {

		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
			// Only specific pay channels are checked. For example, with canCheckSmsStatus "true"
			// and no available operator, the result is false; every other case is true.
			if (canCheckSmsStatus()
					&& !OperatorUtils.checkOperatorAvailability(context)) {
				return false;
			}
		}

		return true;
	}

	public static String getSmsUnavailableMessage() {
		String result = null;
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
			try {
				// A configured text is used only when it is non-empty; anything that fails while
				// reading it falls back to the built-in message.
				result = ConfigReader.getSmsUnavailableMessage();
				if (result != null && result.length() > 0) {
					return result;
				}
			} catch (Exception e) {
			}
			return "当前手机短信功能不可用，请检查";
		} else {
			return "当前手机短信功能不可用，请检查";
		}
	}

	public static interface YgIConfirmPayListener {
		public abstract void onResult(boolean canPay);
	}

	protected boolean canAlertConfirmDialog(Activity activity, String payCode) {
		// Confirmation is offered only for products that Drateno4GameSmsPay does not already report
		// as paid.
		return !Drateno4GameSmsPay.getInstance().isPaid(activity, payCode);
	}

	public static void setPaid(Context context, String payCode) {

		YgSmsPayUtils.setPaid(context, payCode);
	}

	/**
	 * 显示确认提示框
	 * 
	 * @param activity
	 */
	public void showConfirmTip(Activity activity, String payCode,
			final YgIConfirmPayListener listener) {

		// When the product is already paid, the listener gets false at once and no dialog is
		// shown.
		boolean isTip = canAlertConfirmDialog(activity, payCode);
		if (isTip) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The title or message is null only when the hint node is missing; a missing key gives
			// "", which is still set.
			if (mConfirmTitle != null) {
				builder.setTitle(mConfirmTitle);
			}
			if (mConfirmMessage != null) {
				builder.setMessage(mConfirmMessage);
			}

			// Continue reports true; Back and cancelling the dialog report false. The listener
			// must not be null.
			builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(true);
				}
			});
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(false);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					listener.onResult(false);
				}
			});
			builder.show();
		} else {
			listener.onResult(false);
		}
	}

	public boolean canShowResultDialog() {
		return ConfigReader.canShowResultDialog();
	}

	protected CustomProgressDialog buildBlockProgress(Activity activity) {
		System.out.println("activity===" + activity.getClass().getName());
		// This replaces the stored dialog without dismissing any earlier one.
		dialog = CustomProgressDialog.buildBlockProgress(activity, this);
		return dialog;
	}

	protected void closeDialog() {
		try {
			// The dialog is dismissed only while showing, and errors such as a window that is
			// already gone are printed instead of thrown.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	protected void showCustomProgressDialog() {
		if (dialog != null) {
			try {
				// A failure to show the dialog is printed and not rethrown.
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty hook that the progress dialog calls on every focus change, for subclasses to override.
	 */
	protected void onCustomProgressDialogFocusChanged(Context context,
			boolean hasFocus) {
	}

	static class CustomProgressDialog extends ProgressDialog {

		private YgSmsPayAdapterBase smsPayAdapterBase;

		/**
		 * Counter that starts at 0 and only grows through addState; this class gives its values no
		 * meaning.
		 */
		private int state;

		public CustomProgressDialog(Context context,
				YgSmsPayAdapterBase smsPayAdapterBase) {
			super(context);
			this.smsPayAdapterBase = smsPayAdapterBase;

			// 初始化为0
			state = 0;
		}

		public void addState() {
			state++;
		}

		public void addState(int amount) {
			state += amount;
		}

		public int getState() {
			return state;
		}

		// Forwards window focus changes to the owning adapter.
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);

			// The adapter is told about focus changes only after the platform has handled them.
			if (smsPayAdapterBase != null) {
				smsPayAdapterBase.onCustomProgressDialogFocusChanged(
						getContext(), hasFocus);
			}
		}

		/**
		 * Builds a non-cancelable progress dialog with no title and the
		 * default message.
		 * 
		 * @param activity
		 *            the parent activity.
		 * @return the progress dialog.
		 */
		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase smsPayAdapterBase) {
			return buildBlockProgress(activity, smsPayAdapterBase, null, null);
		}

		/**
		 * Builds a non-cancelable progress dialog with a title and message.
		 * 
		 * @param activity
		 *            the parent activity.
		 * @param smsPayAdapterBase
		 *            the adapter notified of focus changes.
		 * @param title
		 *            the title of this progress dialog. If null, the title
		 *            isn't displayed.
		 * @param message
		 *            the message of this progress dialog. If null, a default
		 *            message is used.
		 * @return the progress dialog.
		 */
		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase smsPayAdapterBase, CharSequence title, CharSequence message) {

			CustomProgressDialog dialog = new CustomProgressDialog(activity, smsPayAdapterBase);

			if (title != null) {
				dialog.setTitle(title);
			} else {
				// The title is cleared explicitly, so no title is shown.
				dialog.setTitle(null);
			}

			if (message != null) {
				dialog.setMessage(message);
			} else {
				// Without a message, the built-in wait text is used.
				dialog.setMessage("请稍后...");
			}

			dialog.setIndeterminate(false);

			// 不可取消
			dialog.setCancelable(false);

			return dialog;
		}
	}
}
