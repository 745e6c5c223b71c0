/*
 * Robolectric tests that drive MainActivity through its list, playback buttons, seek bar, menu,
 * phone-call states and lifecycle, then check the resulting player, labels and drawables. Each
 * test builds a fresh activity with start(), which refreshes the shared controller, activity and
 * list fields, while setUp installs media-player hooks so that every created player reports a
 * fixed length and lands in the player field. The helpers tap, click and endTrack turn UI steps
 * into single calls, and assertPlaying and assertPaused compare against whichever player was
 * created last.
 */
package com.lanvora.shelathamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Track length in milliseconds given to every media source; 65000 ms is 65 s, which the tests
     * expect shown as "1:5 " and as a seek-bar maximum of 65.
     */
    private static final int DURATION = 65000;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    /**
     * Set by the create listener in setUp, so after any track change it points at the new player;
     * a test that wants an older player must keep it in a local first.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        // Robolectric plays no audio: every track lasts 65 s, and the newest player is kept.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    private void start() {
        // setup() runs create, start and resume, so the list and its adapter exist before tap is
        // called; calling start() again mid-test replaces the activity and its playback state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(android.R.id.list);
    }

    private void tap(int position) {
        // Builds a fresh row view and passes position as both position and row id;
        // performItemClick delivers this to the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Returns the drawable resource id the background was created from, so tests compare
        // against R.drawable constants rather than Drawable objects.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void endTrack() {
        // Idles 500 ms past the track length so the player's completion at 65000 ms fires, along
        // with anything it posts to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 500));
    }

    private void assertPlaying(int track) {
        // myMusic and ShelaName share indices, so one track number checks the data source,
        // playback and the name label together.
        assertEquals(activity.myMusic[track], shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertEquals(activity.ShelaName[track], text(R.id.textshelaname));
    }

    private void assertPaused() {
        // Paused means no playback plus the play icon and black text, the opposite of the pause
        // icon and white text checked after a tap.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, background(R.id.btnPlay));
        assertEquals(Color.BLACK, ((Button) activity.findViewById(R.id.btnPlay)).getCurrentTextColor());
    }

    @Test
    public void launcherOpensMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the launcher intent checks the manifest entry, not just that MainActivity can
        // be built.
        ActivityInfo launcher = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), launcher.name);

        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs pending main-looper work before the toolbar and ad state are read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(activity.getSupportActionBar() != null);
        assertTrue(toolbar.getLogo() != null);
        Menu menu = toolbar.getMenu();
        assertEquals(3, menu.size());
        assertEquals(activity.getString(R.string.action_about), menu.findItem(R.id.action_about).getTitle().toString());
        assertEquals(45, ((ListView) activity.findViewById(android.R.id.list)).getCount());
        for (int id : new int[]{R.id.btnshuffle, R.id.btnBackword, R.id.btnPlay, R.id.btnNext5, R.id.btnrepeat}) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        assertTrue(activity.findViewById(R.id.seekBar).isShown());
        // The banner's text becomes "Ad" only once its loadAd has run.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void listShowsEveryShelaWithSingerAndNewMarker() {
        start();
        assertEquals(45, list.getAdapter().getCount());
        for (int i = 0; i < 45; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.ShelaName[i], ((TextView) row.findViewById(R.id.txtname)).getText().toString());
            assertEquals(activity.ShelaBy[i], ((TextView) row.findViewById(R.id.txtby)).getText().toString());
        }
        // Rows 2 and 15 are "new" and "new2", row 0 is "old".
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.txtnew).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(15, null, list).findViewById(R.id.txtnew).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.txtnew).getVisibility());
    }

    @Test
    public void tappingRowPlaysThatTrack() {
        start();
        MediaPlayer previous = player;
        tap(3);
        // The player created at startup is released (END) when a row is tapped, and a new one is
        // built for track 3.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
        assertPlaying(3);
        // 65000 ms gives 1 minute 5 seconds, written unpadded with a trailing space; the elapsed
        // label starts at "0:0 ".
        assertEquals("1:5 ", text(R.id.textView3));
        assertEquals("0:0 ", text(R.id.textView2));
        // The seek bar works in whole seconds: 65000 / 1000 = 65.
        assertEquals(65, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        assertEquals(R.drawable.ic_pause, background(R.id.btnPlay));
        assertEquals(Color.WHITE, ((Button) activity.findViewById(R.id.btnPlay)).getCurrentTextColor());
    }

    @Test
    public void playPausesAndResumesSameTrack() {
        start();
        click(R.id.btnPlay);
        assertPlaying(0);
        // Lets the clock advance while playing before pausing, so the position check below
        // compares a moved position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(R.id.btnPlay);
        assertPaused();
        MediaPlayer paused = player;
        int position = paused.getCurrentPosition();
        click(R.id.btnPlay);
        // Resuming reuses the paused player instead of creating a new one, which is why its
        // position is kept.
        assertEquals(paused, player);
        assertPlaying(0);
        assertEquals(position, player.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousFromFirstPlay() {
        start();
        click(R.id.btnPlay);
        click(R.id.btnNext5);
        assertPlaying(1);

        // A second start() gives a fresh activity, so previous is tested from the same first-play
        // state: previous from track 0 stays at 0.
        start();
        click(R.id.btnPlay);
        click(R.id.btnBackword);
        assertPlaying(0);
    }

    @Test
    public void nextAfterResumeFollowsLastNext() {
        start();
        tap(5);
        click(R.id.btnNext5);
        click(R.id.btnPlay);
        click(R.id.btnPlay);
        click(R.id.btnNext5);
        // Tap 5, next to 6, pause and resume, then next to 7: resuming does not reset the current
        // index to the tapped row.
        assertPlaying(7);
    }

    @Test
    public void nextWrapsAndPreviousStepsBack() {
        start();
        tap(44);
        click(R.id.btnNext5);
        // Next from 44 wraps to 0 since there are 45 tracks; previous from 10 below gives 9.
        assertPlaying(0);
        tap(10);
        click(R.id.btnBackword);
        assertPlaying(9);
    }

    @Test
    public void trackEndAdvancesOrRepeats() {
        start();
        tap(43);
        // With repeat off, track end moves on: 43 to 44, then 44 wraps to 0.
        endTrack();
        assertPlaying(44);
        endTrack();
        assertPlaying(0);

        click(R.id.btnrepeat);
        assertEquals(R.drawable.ic_repeat_one_item, background(R.id.btnrepeat));
        MediaPlayer before = player;
        endTrack();
        // Repeat-one replays track 0 with a newly created player rather than rewinding the old
        // one.
        assertNotEquals(before, player);
        assertPlaying(0);

        click(R.id.btnrepeat);
        assertEquals(R.drawable.ic_repeat, background(R.id.btnrepeat));
        endTrack();
        assertPlaying(1);

        tap(5);
        click(R.id.btnNext5);
        click(R.id.btnNext5);
        endTrack();
        // Tap 5 then two nexts reach 7, so track end gives 8: the automatic advance follows the
        // index the buttons set, not the tapped row.
        assertPlaying(8);
    }

    @Test
    public void shuffleFollowsRandomOrderThenContinuesInOrder() {
        start();
        click(R.id.btnshuffle);
        // The toast text expected on turning shuffle on; the one checked after the second click is
        // for turning it off.
        assertEquals("تفعيل التشغيل العشوائي", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle, background(R.id.btnshuffle));
        // listshuffle must be a permutation of 0..44: 45 entries with each index present.
        List<Integer> order = new ArrayList<>(activity.listshuffle);
        assertEquals(45, order.size());
        for (int i = 0; i < 45; i++) {
            assertTrue(order.contains(i));
        }
        tap(20);
        endTrack();
        // With shuffle on, track end ignores the tapped row 20 and plays order[0], then order[1].
        assertPlaying(order.get(0));
        endTrack();
        assertPlaying(order.get(1));

        click(R.id.btnshuffle);
        assertEquals("إلغاء التشغيل العشوائي", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle_off, background(R.id.btnshuffle));
        endTrack();
        // Once shuffle is off, the next end continues in list order from the last shuffled track,
        // e.g. order[1] = 44 gives (44 + 1) % 45 = 0.
        assertPlaying((order.get(1) + 1) % 45);
    }

    @Test
    public void seekBarSeeksOnDragAndFollowsPlayback() {
        start();
        tap(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // 3100 ms of playback gives 3 whole seconds, shown as "0:3 " and as progress 3; the extra
        // 100 ms keeps the check clear of the 3 s boundary.
        assertEquals("0:3 ", text(R.id.textView2));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(3, seekBar.getProgress());

        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // A user drag to 40 seeks to 40 * 1000 = 40000 ms; the programmatic change below (fromUser
        // false) must not seek.
        listener.onProgressChanged(seekBar, 40, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40000, player.getCurrentPosition());
        listener.onProgressChanged(seekBar, 10, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40000, player.getCurrentPosition());
    }

    @Test
    public void everyFifthTapShowsInterstitialAndLoadsNext() {
        start();
        InterstitialAd ad = spy(activity.mInterstitialAd);
        activity.mInterstitialAd = ad;
        tap(1);
        click(R.id.btnNext5);
        click(R.id.btnBackword);
        tap(2);
        // Tap, next, previous and tap are four actions with no ad; the fifth, a next, shows it.
        verify(ad, never()).show();
        click(R.id.btnNext5);
        verify(ad).show();
        // Closing the shown ad must request a new one, so the interstitial is loaded again
        // afterwards.
        verify(ad).loadAd(any(AdRequest.class));
        assertTrue(ad.isLoaded());
    }

    @Test
    public void callPausesAndIdleDoesNotResume() {
        start();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        tap(4);
        // Ringing pauses; play resumes track 4; off-hook pauses again; idle leaves playback paused
        // rather than resuming it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertPaused();
        click(R.id.btnPlay);
        assertPlaying(4);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertPaused();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPaused();
    }

    @Test
    public void aboutPausesAndOpensAboutScreen() {
        start();
        tap(6);
        // Choosing About pauses the playing track before starting the About activity.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertPaused();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(About.class.getName(), started.getComponent().getClassName());

        About about = Robolectric.buildActivity(About.class, started).setup().get();
        TextView line = about.findViewById(R.id.textabout);
        assertTrue(line.isShown());
        assertEquals(about.getString(R.string.about_text), line.getText().toString());
    }

    @Test
    public void shareSendsStoreLinkOfThisApp() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Share sends a plain-text ACTION_SEND whose text is the app title followed by the store
        // page for this package.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("أجمل الشيلات الحماسية - بدون نت \n https://play.google.com/store/apps/details?id=com.lanvora.shelathamas",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thirdMenuItemOpensOtherAppStorePage() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_rawaq);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The third menu item opens a store page by ACTION_VIEW for a different package.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanvora.shelarwaqan", view.getDataString());
    }

    @Test
    public void backStopsPlaybackAndCloses() {
        start();
        tap(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        // Back stops the player (STOPPED, not yet released) and finishes the activity.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
        // Once the finished screen is destroyed, its player is freed and its timer no longer moves
        // the seek bar.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The progress was reset to 0 and two seconds idled, so any update still running would
        // have moved it.
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void returningScrollsToCurrentTrack() {
        start();
        tap(40);
        controller.pause().stop().restart().start().resume();
        // After the activity restarts, the list smooth-scrolls to the row of the current track,
        // 40.
        assertEquals(40, shadowOf(list).getSmoothScrolledPosition());
    }
}
