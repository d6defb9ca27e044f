/*
 * Checks activation-code redemption end to end under Robolectric. Each test starts a local
 * ActivationServer and registers fresh codes under the app's key. It then drives the code dialog
 * by clicking its buttons and reads outcomes either from the listener's results list or from
 * messages logged under the UnityPlayer tag. Server answers arrive asynchronously, so tests poll
 * while idling the main looper. withSetting overrides one basic-config property only while its
 * block runs.
 */
package com.drateno.sdk.game.activationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.drateno.sdk.game.unity.UnitySupportActivationCode;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;

import server.ActivationServer;

/** Activation codes from Unity and from Drateno4GameCommonMethod. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {
    /**
     * Exact JSON the listener must receive: state 1 for a redeemed code, 0 for any failure, 2 for
     * a cancel. The comparison is by whole string, so key order and message text both matter.
     */
    private static final String SUCCESS = "{\"state\":1,\"error\":\"验证成功\"}";
    private static final String FAILURE = "{\"state\":0,\"error\":\"验证失败\"}";
    private static final String CANCELLED = "{\"state\":2,\"error\":\"取消验证\"}";
    /**
     * Prefix of the log line written for a message to object GameRoot, method OnActivation; the
     * trailing space separates it from the payload that unityMessages keeps.
     */
    private static final String UNITY = "UnitySendMessage GameRoot OnActivation ";

    private ActivationServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<String>();
    /**
     * Every answer is appended in arrival order, so tests assert both the count and the sequence
     * of answers; JUnit builds a new instance per test, so the list starts empty each time.
     */
    private final Drateno4GameCommonMethodListener listener = results::add;

    @Before
    public void setUp() {
        server = ActivationServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unity entry points and the overload without an Activity use this field, so it must point
        // at the test activity before any call.
        UnityPlayer.currentActivity = activity;
    }

    private String newCode() {
        // A random suffix keeps codes unique, so a code redeemed in one test never makes another
        // test fail.
        String code = "AC-" + UUID.randomUUID();
        // The code is registered under the same app key the SDK reads from config for this
        // activity, otherwise the server would not recognise it.
        server.addCode(GameACSdkConfigUtils.getInstance().getGameAppKey(activity), code);
        return code;
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for at most 10 s, sleeping 10 ms between rounds; each round first idles the main
        // looper, because the answer is posted back to the main thread and would otherwise never
        // run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }

    private AlertDialog dialog() {
        // Idling first lets a dialog that was posted to the main thread actually show before the
        // latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private EditText codeField() {
        // The dialog's custom view is cast straight to EditText, so the code dialog must use a
        // bare EditText as its view.
        return (EditText) shadowOf(dialog()).getView();
    }

    /** Presses a button of the code dialog and waits for the n-th answer of the listener. */
    private void press(int button, int answers) throws Exception {
        dialog().getButton(button).performClick();
        // answers is the total size of results, not a per-press count: the second press in a test
        // must wait for 2.
        waitFor(() -> results.size() >= answers);
    }

    private List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.startsWith(UNITY)) {
                messages.add(item.msg.substring(UNITY.length()));
            }
        }
        return messages;
    }

    private void redeemFromUnity(String code, int messages) throws Exception {
        UnitySupportActivationCode.activationCodeState(code);
        assertEquals(code, codeField().getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // messages is likewise cumulative over the test, so the n-th redemption waits for n Unity
        // messages.
        waitFor(() -> unityMessages().size() >= messages);
    }

    /** Sets a basic-config setting for the length of one block. */
    private void withSetting(String key, String value, Callable<Void> block) throws Exception {
        // The Properties object is shared and mutated in place, so the new value is visible to the
        // SDK and must be put back in finally even if the block fails.
        Properties basic = GameACSdkConfigUtils.getInstance().getBasicProperties(activity);
        String old = basic.getProperty(key);
        basic.setProperty(key, value);
        try {
            block.call();
        } finally {
            basic.setProperty(key, old);
        }
    }

    @Test
    public void unityRedeemsACodeOnce() throws Exception {
        String code = newCode();
        // The callback target must be set before redeeming, or no message is addressed to
        // GameRoot/OnActivation.
        UnitySupportActivationCode.setActivationCodeCallback("GameRoot", "OnActivation");
        redeemFromUnity(code, 1);
        // The same code a second time fails because a code redeems only once; an empty code then
        // fails too. The Unity payload uses what/msg, with 0 for success and 1 for failure.
        redeemFromUnity(code, 2);
        redeemFromUnity("", 3);
        String failed = "{\"what\":1,\"msg\":\"验证失败\"}";
        assertEquals(Arrays.asList("{\"what\":0,\"msg\":\"验证成功\"}", failed, failed), unityMessages());
    }

    @Test
    public void commonMethodAsksForTheCodeInTheSdkDialog() throws Exception {
        String code = newCode();
        // With the SDK UI on, the given activation_code is ignored and the field opens empty for
        // the user to type.
        Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, "{\"activation_code\":\"ignored\"}", listener);
        EditText field = codeField();
        assertEquals("", field.getText().toString());
        field.setText(code);
        press(DialogInterface.BUTTON_POSITIVE, 1);
        assertEquals(Arrays.asList(SUCCESS), results);
    }

    @Test
    public void withoutSdkUiTheDialogHoldsTheGivenCode() throws Exception {
        String code = newCode();
        // USE_SDK_UI is false only during the call, yet the dialog is used afterwards, which shows
        // the setting is read when the call is made.
        withSetting("USE_SDK_UI", "false", () -> {
            Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, "{\"activation_code\":\"" + code + "\"}", listener);
            return null;
        });
        assertEquals(code, codeField().getText().toString());
        press(DialogInterface.BUTTON_POSITIVE, 1);
        assertEquals(Arrays.asList(SUCCESS), results);
    }

    @Test
    public void failureShowsTheServerMessageOnlyWithUseFailResult() throws Exception {
        // Null params are accepted; the code comes from the typed field.
        Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, null, listener);
        codeField().setText("unknown");
        press(DialogInterface.BUTTON_POSITIVE, 1);
        assertEquals(Arrays.asList(FAILURE), results);
        // With the default USE_FAIL_RESULT, the toast shows the server's own error text.
        assertEquals("activation code not found", ShadowToast.getTextOfLatestToast());

        // Comparing toast counts before and after proves that the disabled setting suppresses the
        // toast while the listener still gets FAILURE.
        int toasts = ShadowToast.shownToastCount();
        withSetting("USE_FAIL_RESULT", "false", () -> {
            Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, null, listener);
            codeField().setText("unknown");
            press(DialogInterface.BUTTON_POSITIVE, 2);
            return null;
        });
        assertEquals(Arrays.asList(FAILURE, FAILURE), results);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedConnectionFailsWithAPlainMessage() throws Exception {
        // Port 1 on loopback refuses the connection, so the toast falls back to the fixed failure
        // text instead of a server message.
        withSetting("ACTIVATION_CODE_URL", "http://127.0.0.1:1/activationcode/activate", () -> {
            Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, null, listener);
            codeField().setText(newCode());
            press(DialogInterface.BUTTON_POSITIVE, 1);
            return null;
        });
        assertEquals(Arrays.asList(FAILURE), results);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelButtonAndCancellingAnswerStateTwo() throws Exception {
        Drateno4GameCommonMethod.excuteCommonMethod(activity, 1, null, listener);
        // The negative button answers state 2.
        press(DialogInterface.BUTTON_NEGATIVE, 1);
        // the form without an Activity uses the engine's current one
        Drateno4GameCommonMethod.excuteCommonMethod(1, null, listener);
        // Cancelling the dialog instead of pressing a button must also answer state 2, hence the
        // wait for a second answer.
        assertTrue(dialog().isShowing());
        dialog().cancel();
        waitFor(() -> results.size() >= 2);
        assertEquals(Arrays.asList(CANCELLED, CANCELLED), results);
    }

    @Test
    public void stringFormSetsTheUnityCallbackAndRedeems() throws Exception {
        String code = newCode();
        // Type 3 reads obj_name/method_name as the Unity callback and type 2 opens the dialog
        // prefilled with activation_code; both string-form calls return null.
        assertNull(Drateno4GameCommonMethod.excuteCommonMethod(3, "{\"obj_name\":\"GameRoot\",\"method_name\":\"OnActivation\"}"));
        assertNull(Drateno4GameCommonMethod.excuteCommonMethod(2, "{\"activation_code\":\"" + code + "\"}"));
        assertEquals(code, codeField().getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> unityMessages().size() >= 1);
        assertEquals(Arrays.asList("{\"what\":0,\"msg\":\"验证成功\"}"), unityMessages());
    }
}
