/*
 * Tests the chat list screen under Robolectric: notifications are fed straight into the
 * notification listener service, then the list screen is opened and its rows, dialogs, ad slot and
 * buttons are checked. Each test posts what it needs, opens the list with openChatList and reads
 * rows through the list's adapter, so what a test sees depends on the posts made before opening or
 * refreshing. The main looper is idled after each step that posts work, so queued ad answers and
 * list loads have run before any assertion.
 */
package com.telvitro.noseenfacebookmessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.common.NLService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    private static final String MESSENGER = "com.facebook.orca";
    private NLService service;

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread instead of a background pool, so a list load
        // started by the screen has finished by the time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.buildService(NLService.class).create().get();
    }

    /**
     * Calls the service's callback directly, as the system would on a new notification; every post
     * uses id 1 and channel "chat", so posts differ only in package, title and text, and a null
     * title or text is passed through unchanged.
     */
    private void post(String pkg, String title, String text) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0));
    }

    /**
     * setup() runs create, start and resume; the idle then delivers posted work such as the
     * no-fill ad answer and the finished list load.
     */
    private static MainActivity openChatList() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row view afresh (no recycled view) and joins name, message and time with "|",
     * e.g. "Alice|hi|14:05".
     */
    private static String row(MainActivity list, int position) {
        View row = list.listViewdata.getAdapter().getView(position, null, list.listViewdata);
        return text(row, R.id.txt_username) + "|" + text(row, R.id.txt_message) + "|" + text(row, R.id.txt_time);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void serviceStoresMessengerNotificationsForTheList() {
        // Resolving the listener interface within the app's package checks that the manifest
        // declares this service with the bind permission.
        ResolveInfo listener = service.getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(service.getPackageName()), 0);
        assertEquals(NLService.class.getName(), listener.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listener.serviceInfo.permission);
        post(MESSENGER, "Alice", "hi");
        post(MESSENGER, "Team (3)", "yo");
        post("com.example.other", "Bob", "spam");
        post(MESSENGER, null, "Ongoing call");
        post(MESSENGER, "Alice", null);
        // Read right after posting, so the expected time matches the minute the rows were stored
        // in.
        String time = now("HH:mm");
        MainActivity list = openChatList();
        // Five posts give two rows: the other app's post, the post without a title and the post
        // without text are all left out.
        assertEquals(2, list.listViewdata.getCount());
        // Newest first, so Team is on top; its title shows with "(3)" removed but the space before
        // it kept.
        assertEquals("Team |yo|" + time, row(list, 0));
        assertEquals("Alice|hi|" + time, row(list, 1));

        // Posting Alice again and refreshing moves her row back to the top.
        post(MESSENGER, "Alice", "hi");
        list.findViewById(R.id.img_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data Refresh Successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alice|hi|" + time, "Team |yo|" + time), Arrays.asList(row(list, 0), row(list, 1)));
    }

    @Test
    public void loaderClosesWhenAdLoadEndsAndBackCloses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Showing the loader happens in create, before any ad answer is delivered.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        controller.start().resume();
        // The ad load ends with no fill on the main looper, which dismisses the loader and leaves
        // the large ad slot without children.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShowing());
        MainActivity list = controller.get();
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.admobNativeLarge)).getChildCount());
        assertEquals(View.VISIBLE, list.txt_nochat.getVisibility());
        list.findViewById(R.id.img_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapOpensMessageWithinAndAfterThirtySecondsAndReplyOpensMessenger() {
        post(MESSENGER, "Alice", "hi");
        String sent = now("dd-MM-yyyy HH:mm");
        MainActivity list = openChatList();
        shadowOf(list.listViewdata).performItemClick(0);
        Dialog first = ShadowDialog.getLatestDialog();
        View shown = first.getWindow().getDecorView();
        assertEquals("Alice|hi|" + sent, text(shown, R.id.textView1) + "|" + text(shown, R.id.textView2) + "|" + text(shown, R.id.textView3));
        first.findViewById(R.id.img_reply).performClick();
        // A reply within the first 30 s only closes the dialog; no activity is started.
        assertFalse(first.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Moving the stored time back 30 s makes the next tap fall past the limit; the tap then
        // resets it to now.
        list.datecount = new Date(System.currentTimeMillis() - 30_000);
        shadowOf(list.listViewdata).performItemClick(0);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertTrue(System.currentTimeMillis() - list.datecount.getTime() < 30_000);

        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = MESSENGER;
        messenger.activityInfo.name = MESSENGER + ".Main";
        // Registering a launcher activity for the Messenger package lets a launch intent for that
        // package resolve, so the second reply can start it.
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(MESSENGER), messenger);
        second.findViewById(R.id.img_reply).performClick();
        assertEquals(MESSENGER, shadowOf(list).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(second.isShowing());
    }

    @Test
    public void deleteAsksThenEmptiesTheList() {
        post(MESSENGER, "Alice", "hi");
        MainActivity list = openChatList();
        list.findViewById(R.id.img_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no closes the prompt and keeps the row.
        ask.findViewById(R.id.txt_no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, list.listViewdata.getCount());

        list.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        // Deleting reloads the list; once idle it is empty, hidden, and the no-chat text shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.listViewdata.getCount());
        assertEquals(View.GONE, list.listViewdata.getVisibility());
        assertEquals(View.VISIBLE, list.txt_nochat.getVisibility());
    }
}
