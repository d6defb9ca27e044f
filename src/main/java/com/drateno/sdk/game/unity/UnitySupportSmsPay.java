/*
 * Starts SMS purchases for Unity and reports each outcome back to a Unity object through
 * UnitySupportCommon.unitySendMessage. setPayCallback stores the target object and method in one
 * static UnityMessageStruct, and pay attaches a listener bound to the product id. The listener
 * reads that struct only when a result arrives, so the callback must be set by then, or the result
 * is only logged. A later setPayCallback also redirects results of purchases already started.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

public class UnitySupportSmsPay
{
  private static final String TAG = "UnitySupportSmsPay";
  /**
   * Null means no Unity receiver is registered; results are then logged but not sent.
   */
  private static UnityMessageStruct payMessageStruct = null;

  /**
   * The product id is captured per call and written into the message with an outcome code: 0 for
   * success, 1 for failure, 2 for cancel.
   */
  private static Drateno4GameSmsPayListener createSmsPayListener(final String productId)
  {
    return new Drateno4GameSmsPayListener()
    {
      public void onCanceled()
      {
        YLog.i("UnitySupportSmsPay", "pay onCanceled");
        if (UnitySupportSmsPay.payMessageStruct != null) {
          UnitySupportSmsPay.payMessageStruct.setWhat(2);
          UnitySupportSmsPay.payMessageStruct.setMsg(productId);
          UnitySupportCommon.unitySendMessage(UnitySupportSmsPay.payMessageStruct.getObjName(), 
            UnitySupportSmsPay.payMessageStruct.getMethodName(), 
            UnitySupportSmsPay.payMessageStruct.getMessage());
        }
      }

      public void onFailed()
      {
        YLog.i("UnitySupportSmsPay", "pay onFailed");
        if (UnitySupportSmsPay.payMessageStruct != null) {
          UnitySupportSmsPay.payMessageStruct.setWhat(1);
          UnitySupportSmsPay.payMessageStruct.setMsg(productId);
          UnitySupportCommon.unitySendMessage(UnitySupportSmsPay.payMessageStruct.getObjName(), 
            UnitySupportSmsPay.payMessageStruct.getMethodName(), 
            UnitySupportSmsPay.payMessageStruct.getMessage());
        }
      }

      public void onSuccess()
      {
        YLog.i("UnitySupportSmsPay", "pay onSuccess");
        if (UnitySupportSmsPay.payMessageStruct != null) {
          UnitySupportSmsPay.payMessageStruct.setWhat(0);
          UnitySupportSmsPay.payMessageStruct.setMsg(productId);
          UnitySupportCommon.unitySendMessage(UnitySupportSmsPay.payMessageStruct.getObjName(), 
            UnitySupportSmsPay.payMessageStruct.getMethodName(), 
            UnitySupportSmsPay.payMessageStruct.getMessage());
        }
      }
    };
  }

  public static boolean isPaid(String mCode)
  {
    Activity activity = UnitySupportCommon.getCurrentActivity();
    return Drateno4GameSmsPay.getInstance().isPaid(activity, mCode);
  }

  public static void pay(String productId)
  {
    YLog.i("UnitySupportSmsPay", "pay productId=" + productId);
    Activity activity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameSmsPay.getInstance().startPay(activity, productId, createSmsPayListener(productId));
  }

  public static void setPayCallback(String objName, String methodName)
  {
    // A null or empty method name clears the receiver; objName is stored without any check.
    if ((methodName == null) || (methodName.length() == 0))
      payMessageStruct = null;
    else
      payMessageStruct = new UnityMessageStruct(objName, methodName);
  }

  /**
   * Only logs; both arguments are ignored and no trial time is stored.
   */
  public static void setTrailTime(String productId, long time)
  {
    YLog.i("UnitySupportSmsPay", "setTrailTime method Deprecated");
  }
}
