/*
 * Boots the app's launcher activity under Robolectric while a local activation server and report
 * collector run, then replays a script of static engine calls and dialog clicks. After each step
 * it prints what changed: tagged log lines, toasts, a newly shown dialog's texts, the current
 * screen image and any activity that was started. The fields remember how much of the log and
 * toast lists was already printed, and the last dialog and screen, so report prints only new
 * things. The controllers list holds every activity that was built. report tears down the ones
 * that are finishing and opens the next activity that was started.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import server.ActivationServer;
import server.ReportCollector;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=StartApp` (-Dunity.calls=FILE names the
 * engine's calls, examples/unity-calls.txt by default). Surefire does not pick this class up in plain runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartApp {
	/**
	 * Only log lines whose tag is in this list are echoed. All other lines are counted as seen and
	 * dropped.
	 */
	private static final List<String> STAND_IN_TAGS = Arrays.asList("UnityPlayer", "EgamePay", "UMGameAgent",
			"AttachStub", "ActivationServer", "ReportCollector");
	/**
	 * These are indexes into the log list and the shown-toast list. They only grow, so each entry
	 * is printed once.
	 */
	private int logsSeen;
	private int toastsSeen;
	private Dialog lastDialog;
	private Object lastScreen;
	private Activity current;
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		// The activation code is registered before the app starts, so a request made during
		// start-up can find it.
		ActivationServer.start().addCode("skizgf_telecom3_app", "SKI-0001");
		ReportCollector.start();
		Application app = RuntimeEnvironment.getApplication();
		say("application " + app.getClass().getName() + " created");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		// Polls at most 10 times with 500 ms of looper time each, while the launch activity is
		// still current. The loop ends early once report has opened another activity.
		for (int i = 0; i < 10 && current != null && current.getClass().getName().equals(launch.getComponent().getClassName()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			report();
		}
		// Without -Dunity.calls the path is taken relative to the working directory.
		String calls = System.getProperty("unity.calls", "examples/unity-calls.txt");
		try (BufferedReader in = new BufferedReader(new FileReader(calls))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				say("> " + line);
				// A line "click OK" presses the button labelled OK on the latest dialog; any other
				// line is run as a static call.
				if (line.startsWith("click ")) {
					click(line.substring(6));
				} else {
					call(line);
				}
				settle();
			}
		}
	}

	private void open(Intent intent) throws Exception {
		say("activity started: " + intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible.
		// windowFocusChanged(true) then delivers the focus callback that a device would send next.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controller.windowFocusChanged(true);
		controllers.add(controller);
		// The newest activity becomes current even while older ones stay open.
		current = controller.get();
		report();
	}

	private void call(String line) throws Exception {
		// For example, "Foo.bar 3 hi" gives the target Foo.bar and the arguments [3, hi].
		List<String> words = new ArrayList<String>(Arrays.asList(line.split("\\s+")));
		String target = words.remove(0);
		int dot = target.lastIndexOf('.');
		String className = target.substring(0, dot);
		// A class name without a dot is looked up in com.drateno.sdk.game.unity, so Foo.bar
		// resolves to com.drateno.sdk.game.unity.Foo.
		Class<?> type = Class.forName(className.indexOf('.') < 0 ? "com.drateno.sdk.game.unity." + className : className);
		for (Method method : type.getMethods()) {
			// Methods match by name, the static modifier and argument count only. The first match
			// found is called, and getMethods returns methods in no fixed order.
			if (method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
					&& method.getParameterTypes().length == words.size()) {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					args[i] = convert(words.get(i), types[i]);
				}
				Object result = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					say("returned " + result);
				}
				return;
			}
		}
		say("no public static " + target + " with " + words.size() + " arguments");
	}

	/**
	 * Numbers and booleans, primitive or boxed, are parsed; any other type gets the word itself,
	 * or null for the word "null". An int parameter given "x" throws NumberFormatException.
	 * Boolean.valueOf turns anything other than "true", in any case, into false.
	 */
	private static Object convert(String word, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(word);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(word);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(word);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(word);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(word);
		}
		return "null".equals(word) ? null : word;
	}

	private void click(String text) {
		// Only the most recent dialog is searched, even if an older one is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			say("no dialog is showing");
			return;
		}
		View button = find(dialog.getWindow().getDecorView(), text);
		if (button == null) {
			say("no button \"" + text + "\" on the dialog");
			return;
		}
		button.performClick();
	}

	/**
	 * Searches depth-first with children in index order. The first visible, clickable TextView
	 * whose text equals the label exactly is returned, and Buttons qualify because they extend
	 * TextView.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()
				&& view.isClickable()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the main looper and the request threads run, then prints what changed. */
	private void settle() throws Exception {
		// Each step gets about 2 s of looper time plus 0.5 s of real sleep, spread over 20 rounds.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
			report();
		}
	}

	private void report() throws Exception {
		// A finishing activity goes through pause, stop and destroy, as on a device.
		for (Iterator<ActivityController<? extends Activity>> it = controllers.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> controller = it.next();
			if (controller.get().isFinishing()) {
				it.remove();
				controller.pause().stop().destroy();
			}
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			ShadowLog.LogItem item = logs.get(logsSeen);
			if (STAND_IN_TAGS.contains(item.tag)) {
				say("[" + item.tag + "] " + item.msg);
			}
		}
		List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog is printed once, when it is first the latest dialog showing.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			say("dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
		}
		if (current != null) {
			Object screen = screen(current.getWindow().getDecorView());
			// The screen is printed only when its description changes, so a redraw of the same
			// image prints nothing.
			if (screen != null && !screen.equals(lastScreen)) {
				lastScreen = screen;
				say("screen of " + current.getClass().getSimpleName() + ": " + screen);
			}
		}
		// getNextStartedActivity consumes the intent, so each started activity is opened once. An
		// intent without a component is skipped.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			open(next);
		}
	}

	/** The deepest image the activity shows: a drawable by its resource name, or a generated bitmap. */
	private static String screen(View view) {
		// Later finds override earlier ones: a child beats its parent, and the last child with an
		// image beats its siblings. An ImageView's drawable also beats its own background.
		String shown = null;
		Drawable background = view.getBackground();
		if (background instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) background;
			shown = "generated image " + bitmap.getBitmap().getWidth() + "x" + bitmap.getBitmap().getHeight();
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// An id of 0 or less means the drawable was not created from a resource.
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			shown = "drawable " + (id > 0 ? view.getResources().getResourceEntryName(id) : "(not from resources)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String inner = screen(((ViewGroup) view).getChildAt(i));
				if (inner != null) {
					shown = inner;
				}
			}
		}
		return shown;
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		// Visible, non-empty TextViews are joined with " | " in depth-first order, so a title and
		// two buttons give "Title | OK | Cancel".
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static void say(String text) {
		System.out.println(text);
	}
}
