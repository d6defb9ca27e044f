/*
 * Runs SMS billing through a lazily created singleton. startPay stores the activity, product id
 * and listener in fields, throttles repeated calls, then posts the work to the main handler. That
 * task checks SMS availability, fetches the channel's pay adapter and refuses while the basic
 * adapter is initializing. It then either pays directly with an operator-suffixed id on the uc
 * publish channel or shows the adapter's confirm tip first. Results pass through a wrapping
 * listener that forwards them to the caller, may show a result dialog and then calls the adapter's
 * onPayFinish.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorbeto.share.android.utils.UIUtils;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayUtils;

/**
 * 短信计费接口操作类
 *
 */
public class Drateno4GameSmsPay implements YgIinstanceManage {
    private static String TAG = Drateno4GameSmsPay.class.getSimpleName();

    /**
     * Written at the start of every startPay call, before the throttle check; the posted task
     * reads contextActivity, productIdIndex and payListener when it runs, not when it was posted.
     */
    private Activity contextActivity;

    private Drateno4GameSmsPayListener payListener;

    private String productIdIndex;

    /**
     * Milliseconds of the last startPay that passed the throttle; it is zero until then, so the
     * first call always passes.
     */
    private long prePayTime;

    public static String CONFIG_KEY_HINT = "hint";

    public static String CONFIG_KEY_TITLE = "title";

    public static String CONFIG_KEY_MESSAGE = "message";

    public static String CONFIG_KEY_RESULT = "result";

    private static Drateno4GameSmsPay instance;

    private Drateno4GameSmsPay() {
        if (Drateno4GameBasic.getInstance().getContext() == null) {
            YLog.e(TAG,"Drateno4GameSmsPay() context is null");
        }
    }

    public static Drateno4GameSmsPay getInstance() {
        if (instance == null) {
            instance = new Drateno4GameSmsPay();
            YgInstanceManage.getInstance().addManage(Drateno4GameSmsPay.class.getName(), instance);
        }
        return instance;
    }

    /**
     * Appends an operator suffix to the base id, e.g. "gold" with a SIM code of "46001" becomes
     * "gold_unicom", and an empty or unparsable code falls back to CMCC, giving "gold_cmcc";
     * getOperatorByMnc returns only the three matched constants, so the null start value is never
     * returned.
     */
    private String getMatchProductId(Context context, String productIdIndex) {

        int ops = getOperatorByMnc(getOperator(context));
        String productId = null;
        switch (ops) {
            case CMCC:
                productId = productIdIndex + "_cmcc";
                break;

            case UNICOM:
                productId = productIdIndex + "_unicom";
                break;

            case TELECOM:
                productId = productIdIndex + "_telecom";
                break;
        }
        return productId;
    }

    /**
     * 获取SIM卡运营商代码（MCC+MNC），获取不到时返回空串
     */
    public static String getOperator(Context context) {
        String operator = "";
        // getSimState always returns true, so the telephony service is queried on every call; a
        // null from getSimOperator leaves the empty string.
        if (getSimState(context)) {

            TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
            String temp = telephonyManager.getSimOperator();
            if (temp != null) {
                operator = temp;
            }
        }
        return operator;
    }

    private static final int CMCC = 0;

    private static final int UNICOM = 1;

    private static final int TELECOM = 2;

    /**
     * Parses the whole string and matches exact values, e.g. "46003" gives TELECOM; a parse
     * failure leaves mnc at 0, which, like any unlisted number, matches no case and keeps the CMCC
     * default.
     */
    public static int getOperatorByMnc(String str_mnc) {
        // 无法识别时按移动处理
        int ops = CMCC;
        if (TextUtils.isEmpty(str_mnc)) {
            return ops;
        }

        int mnc = 0;
        try {
            mnc = Integer.parseInt(str_mnc);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // operator
        switch (mnc) {
            case 46000:
            case 46002:
            case 46007:
            case 46020:
                ops = CMCC;
                break;

            case 46001:
            case 46006:
                ops = UNICOM;
                break;

            case 46003:
            case 46005:
            case 46011:
                ops = TELECOM;
                break;
        }
        return ops;
    }

    /**
     * 读取sim卡状态，但不检查结果，始终视为可用
     */
    public static boolean getSimState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getSimState();
        return true;
    }

    /**
     * Each wrapped callback first forwards the outcome to the caller's listener, then calls
     * onPayFinish with the same product id; smsPayAdapter is dereferenced in every callback, so it
     * must be non-null.
     */
    private Drateno4GameSmsPayListener newYgISmsPayListener(final Activity activity,
                                                          final String productId, final YgSmsPayAdapterBase smsPayAdapter,
                                                          final Drateno4GameSmsPayListener listener) {
        return new Drateno4GameSmsPayListener() {

            // Reads the message under the given key from the adapter's hint JSON; an empty message
            // is logged, and the dialog is built but not shown, as it also is when the caller gave
            // no listener.
            private void showDialog(final String s) {
                if (smsPayAdapter != null && smsPayAdapter.canShowResultDialog()) {
                    String message = smsPayAdapter.getTipHintInfoJson().optString(s);
                    if(message == null || message.length() < 1) {
                        YLog.e(TAG, "successMessage or failedMessage is null,"+smsPayAdapter.getTipHintInfoJson().toString());
                    }
                    AlertDialog dialog = UIUtils.buildResultDialog(activity, null, message);
                    dialog.setCancelable(true);
                    if (message != null && message.length() > 0){
                        if(listener != null){
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                // Only a successful payment records the product as paid, and it does so before the
                // caller is notified.
                YgSmsPayAdapterBase.setPaid(activity, productId);
                if (listener != null) {
                    listener.onSuccess();
                }
                showDialog(YgSmsPayAdapterBase.getBillingSuccessMessageKey());
                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
                showDialog(YgSmsPayAdapterBase.getBillingFailedMessageKey());
                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
                smsPayAdapter.onPayFinish(productId);
            }

        };
    }

    /**
     * 自定义提示
     */
    public SmsPayTipModel buildSmsPayTipModel(String title, String confirmMessage,
                                              String resultMessage) {
        // Returns a new instance of the deprecated inner model, bound to this object.
        return new SmsPayTipModel(title, confirmMessage, resultMessage);
    }

    /**
     * 创建SMS缴费提示信息Model
     *
     */
    @Deprecated
    public class SmsPayTipModel {

        /**
         * 默认短信支付标题文案
         */
        private String confirmTitle;

        /**
         * 默认短信支付提示信息文案
         */
        private String confirmMessage;

        /**
         * 默认短信支付结果提示信息文案
         */
        private String resultMessage;

        SmsPayTipModel(String confirmTitle, String confirmMessage,
                       String resultMessage) {
            this.confirmTitle = confirmTitle;
            this.confirmMessage = confirmMessage;
            this.resultMessage = resultMessage;
        }

        public String getConfirmMessage() {
            return confirmMessage;
        }

        public String getConfirmTitle() {
            return confirmTitle;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setConfirmMessage(String confirmMessage) {
            this.confirmMessage = confirmMessage;
        }

        public void setConfirmTitle(String confirmTitle) {
            this.confirmTitle = confirmTitle;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

    }

    @Override
    public void destroyInstance() {
        // Clears only the static reference; the next getInstance builds an object with a zero
        // throttle time and no stored request.
        instance = null;

    }

    /**
     * 是否购买该商品
     *
     */
    public boolean isPaid(Context context, String productid) {
        // Delegates to YgSmsPayUtils.isPaid.
        return YgSmsPayUtils.isPaid(context, productid);
    }

    /**
     * 开始支付请求
     *
     * @param activity  上下文指针
     * @param productid 商品Id
     * @param listener  支付结果通知接口对象
     */
    public void startPay(Activity activity, String productid, Drateno4GameSmsPayListener listener) {
        contextActivity = activity;
        productIdIndex = productid;
        payListener = listener;
        // A call within 800 ms of the last accepted one is reported as canceled and does nothing
        // else; with an accepted call at 1000, a call at 1500 gives 500 < 800 and is canceled,
        // while one at 1800 gives exactly 800 and proceeds.
        if (System.currentTimeMillis() - prePayTime < 800L) {
            if (payListener != null) {
                payListener.onCanceled();
            }
            return;
        }

        prePayTime = System.currentTimeMillis();

        // Everything after the throttle runs later on the main handler's thread.
        Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // When SMS is unavailable, the optional toast is posted to the UI thread and the
                // stored listener gets onFailed.
                if (!YgSmsPayAdapterBase.checkSmsAvailable(contextActivity)) {
                    final String noSmsMessage = YgSmsPayAdapterBase.getSmsUnavailableMessage();
                    if (noSmsMessage != null && noSmsMessage.length() > 0) {
                        contextActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(contextActivity, noSmsMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    Log.i("TRACE", "sdk 获取支付渠道失败！~");
                    if (payListener != null) {
                        payListener.onFailed();
                    }
                    return ;
                }

                final YgSmsPayAdapterBase smsPayAdapter = YgChannelAdapterFactory.getInstance()
                        .getSmsPayAdapter(contextActivity);

                // The finally block runs after either return, so the stored listener gets onFailed
                // whether the toast was shown or threw.
                if (smsPayAdapter == null) {
                    try {
                        String tips;
                        if (null == (OperatorUtils.getOperatorName(contextActivity))) {
                            tips = "无法识别手机卡类型";
                        } else {
                            tips = "不支持" + OperatorUtils.getOperatorName(contextActivity) + "手机卡";
                        }
                        Toast.makeText(contextActivity, tips, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        YLog.e(TAG, "", e);
                        return;
                    } finally {
                        if (payListener != null) {
                            payListener.onFailed();
                        }
                    }
                }

                //渠道是否初始化完成。未完成，不能pay
                if (YgChannelAdapterFactory.getInstance().getBasicAdapter(contextActivity).isIniting()) {
                    Toast.makeText(contextActivity, "初始化中,请稍候...", Toast.LENGTH_SHORT).show();
                    if (payListener != null) {
                        payListener.onFailed();
                    }
                    return;
                }

                // On the uc channel the confirm tip is skipped: onPrePay and the result listener
                // get the operator-suffixed id, while pay receives the base id from
                // productIdIndex.
                if (YgBuild.getPublishChannelName(contextActivity).equals("uc")) {
                    Log.i("show", "Uc Channel pay=======");
                    String productId = getMatchProductId(contextActivity,
                            productIdIndex);
                    if (smsPayAdapter.onPrePay(contextActivity, productId)) {
                        smsPayAdapter.pay(contextActivity, productIdIndex,
                                newYgISmsPayListener(contextActivity, productId, smsPayAdapter,
                                        payListener));
                    } else {
                        // When onPrePay rejects, only a toast appears and no listener callback is
                        // made.
                        Toast.makeText(
                                contextActivity,
                                "ready pay failed,product:" + productId
                                        + " is not exist", Toast.LENGTH_LONG)
                                .show();
                    }
                    return;
                }
                // Other channels use the method's own parameters rather than the fields, and pay
                // only after showConfirmTip reports the user's answer.
                if (smsPayAdapter.onPrePay(activity, productid)) {
                    smsPayAdapter.showConfirmTip(activity, productid,
                            new YgSmsPayAdapterBase.YgIConfirmPayListener() {

                                @Override
                                public void onResult(boolean isConfirm) {
                                    if (isConfirm) {
                                        smsPayAdapter.pay(activity, productid,
                                                newYgISmsPayListener(activity, productid, smsPayAdapter, listener));
                                    } else {
                                        // A declined confirmation still calls onPayFinish, so the
                                        // adapter learns the request ended, and then reports a
                                        // cancel.
                                        smsPayAdapter.onPayFinish(productid);
                                        if (listener != null) {
                                            listener.onCanceled();
                                        }
                                    }
                                }
                            });
                } else {
                    Toast.makeText(
                            activity,
                            "ready pay failed,product:" + productid
                                    + " is not exist", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

}
