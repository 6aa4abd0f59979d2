/*
 * Robolectric tests that run the app's screens against a local HTTP server from StubServer and
 * drive them with clicks, pulls and scrolls. serve() starts a fresh server and points
 * ApiService.baseUrl at it. idleFor and until advance the paused main looper in small steps, with
 * real sleeps between them, so network threads can answer and their posted callbacks run. The
 * fields hold the current server, activity and screen for the helpers. stop() shuts the server and
 * resets draw traversals after each test.
 */
package com.solvora.tbk.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvora.tbk.MainActivity;
import com.solvora.tbk.cmp.DetailActivity;
import com.solvora.tbk.core.api.ApiService;
import com.solvora.tbk.stub.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.Unbinder;

/**
 * The app against the stub server, whose answers reach the main looper while the test idles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Seven banners, one for each case the banner test clicks in order, and three ranks. Two ranks
     * are category 7 and one is category 8. A shops value is itself a JSON string, which becomes
     * DetailActivity's data extra.
     */
    private static final String HOME = "{'banners':[{'btype':0,'links':'http://a/0'},{'btype':1,'shops':'{\"title\":\"Kettle\"}'},"
            + "{'btype':1,'shops':''},{'btype':2,'links':'12','bname':'Top'},{'btype':3,'links':''},{'btype':3,'links':'http://a/5'},"
            + "{'btype':4,'links':'http://a/6'}],'ranks':[{'category':7,'title':'Socks','price':'12'},{'category':7},{'category':8}]}";
    private HttpServer server;
    private Activity activity;
    private HaoquanFragment home;
    private MaterialActivity list;

    /**
     * Stops any earlier server first, so a test can change answers mid-run. The port is read back
     * from the running server.
     */
    private void serve(String json) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        server = StubServer.start(json);
        ApiService.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs in 50 ms steps: idleFor(100) makes two steps, and idleFor(120) makes three, covering
     * 150 ms.
     */
    private static void idleFor(long millis) throws Exception {
        for (long i = 0; i < millis; i += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Polls at most 100 times at 50 ms each, about 5 s, before the final assertion fails.
     */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idleFor(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() runs the activity through resume and visible, which resumes the home fragment and so
     * triggers its lazy load.
     */
    private void startHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HaoquanFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        idleFor(100);
    }

    /**
     * One material list under mid '1'. A count of 2 gives two items, titled T0 and T1.
     */
    private static String materials(int count) {
        StringBuilder json = new StringBuilder("{'materials':{'1':[");
        for (int i = 0; i < count; i++) {
            json.append("{'title':'T").append(i).append("'},");
        }
        return json + "]}}";
    }

    /**
     * Opens the list for mid 1 titled Snacks against json, and makes it the activity that click()
     * inspects.
     */
    private ActivityController<MaterialActivity> openList(String json) throws Exception {
        serve(json);
        ActivityController<MaterialActivity> controller = Robolectric.buildActivity(MaterialActivity.class,
                new Intent().putExtra("mid", "1").putExtra("title", "Snacks")).setup();
        list = controller.get();
        activity = list;
        idleFor(100);
        return controller;
    }

    private static int count(RecyclerView recycler) {
        return recycler.getAdapter().getItemCount();
    }

    /**
     * Null when that position is not laid out. The cast assumes the row is a bare TextView, as the
     * empty view is.
     */
    private static String text(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    /**
     * Null if the click started no activity.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Jumps without animation. The page whose left edge equals the pager's scroll offset is the
     * visible one, so that child gets the click. Returns null if no child lines up.
     */
    private Intent clickPage(ViewPager pager, int page) throws Exception {
        pager.setCurrentItem(page, false);
        idleFor(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return click(pager.getChildAt(i));
            }
        }
        return null;
    }

    /** Pulls the view down 400 px; needs real draw traversals. */
    private static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 100; i++) {
            if (i <= 11) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // DOWN at y 10, ten MOVEs 40 px apart, then UP at y 410, 16 ms apart. The loop
                // then keeps idling for the rest of the 100 frames, 1.6 s in all, so the refresh
                // animation can run.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, action, 100, 10 + 40 * Math.min(i, 10), 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void scrollToEnd(RecyclerView recycler) throws Exception {
        // The small upward step makes a real scroll happen even when the list already sits at the
        // bottom. The long downward one then reaches the end and fires the scroll listeners again.
        recycler.scrollBy(0, -100);
        recycler.scrollBy(0, 100000);
        idleFor(300);
    }

    @After
    public void stop() {
        // The draw-traversal switch is static, so it is reset here so that it does not carry into
        // the next test.
        ShadowView.setUseRealDrawTraversals(false);
        server.stop(0);
    }

    /** The start: the home tab loads once, when shown; its screenshot goes to target/home.png. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void launcherShowsHomeTab() throws Exception {
        // Read from the working directory.
        serve(new String(Files.readAllBytes(Paths.get("stubs/sample.json")), "UTF-8"));
        // Started but not resumed: the fragment view exists, but lazyLoad has not run, so there is
        // no adapter yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        home = (HaoquanFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        assertNull(home.mRecycler.getAdapter());
        controller.resume().visible();
        // Kept so that the check after the second resume can prove the adapter was not replaced.
        RecyclerView.Adapter<?> adapter = home.mRecycler.getAdapter();
        until(() -> adapter.getItemCount() == 4);
        // Gives images and animations time to finish before the screenshot.
        idleFor(2000);
        controller.pause().resume();
        assertEquals(adapter, home.mRecycler.getAdapter());
        View window = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        controller.pause().stop().destroy();
        // destroy ran onDestroyView, whose unbind nulled the bound field.
        assertNull(home.mRecycler);
    }

    @Test
    public void bannerClickOpensByType() throws Exception {
        serve(HOME);
        startHome();
        // The banner container holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.hq_banner)).getChildAt(0);
        until(() -> pager.getAdapter().getCount() == 7);
        assertEquals("http://a/0", clickPage(pager, 0).getDataString());
        Intent detail = clickPage(pager, 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("{\"title\":\"Kettle\"}", detail.getStringExtra("data"));
        // btype 1 with an empty shops value opens nothing.
        assertNull(clickPage(pager, 2));
        Intent banners = clickPage(pager, 3);
        // btype 2 opens the banner list with links parsed as the int section 12 and bname as the
        // title.
        assertEquals(12, banners.getIntExtra("section", 0));
        assertEquals("Top", banners.getStringExtra("title"));
        // btype 3 opens nothing with an empty link and opens the link when one is given.
        assertNull(clickPage(pager, 4));
        assertEquals("http://a/5", clickPage(pager, 5).getDataString());
        // btype 4 opens nothing, even with a link.
        assertNull(clickPage(pager, 6));
    }

    @Test
    public void failedLoadsShowEmptyState() throws Exception {
        // Real draw traversals let the refresh layout react to pull().
        ShadowView.setUseRealDrawTraversals(true);
        serve(HOME);
        // Stopped before any request, so every home load fails with code -1.
        server.stop(0);
        startHome();
        // Position 1: the header stays at 0 even while the list is empty, so the empty view is the
        // second row.
        until(() -> activity.getString(R.string.empty).equals(text(home.mRecycler, 1)));
        assertEquals(View.GONE, activity.findViewById(R.id.hq_banner).getVisibility());
        pull(home.mSmartRefresh);
        until(() -> !home.mSmartRefresh.isRefreshing());
        // The page's only entry is a number, not an item object, and the list must still end in
        // the empty state.
        openList("{'materials':{'1':[1]}}");
        until(() -> activity.getString(R.string.empty).equals(text(list.mRecyclerView, 1)));
        pull(list.mRefreshLayout);
        until(() -> !list.mRefreshLayout.isRefreshing());
    }

    @Test
    public void rankItemOpensDetailForResult() throws Exception {
        serve(HOME);
        startHome();
        // The header plus the two category-7 ranks; the category-8 rank does not appear.
        until(() -> count(home.mRecycler) == 3);
        // Position 1 is the first rank, Socks.
        home.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 2019 is both the request code and the reqcode extra.
        assertEquals(2019, started.requestCode);
        assertEquals(2019, started.intent.getIntExtra("reqcode", 0));
        Activity detail = Robolectric.buildActivity(DetailActivity.class, started.intent).setup().get();
        assertEquals("Socks", detail.getTitle());
        assertEquals("12", ((TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }

    @Test
    public void pullReloadsRanksAndFailedReloadKeepsThem() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        serve(HOME);
        startHome();
        until(() -> count(home.mRecycler) == 3);
        // One rank now, so the header plus one row gives 2.
        serve("{'ranks':[{'category':7}]}");
        pull(home.mSmartRefresh);
        until(() -> count(home.mRecycler) == 2);
        // With the server down, the reload fails and the earlier rows stay.
        server.stop(0);
        pull(home.mSmartRefresh);
        until(() -> !home.mSmartRefresh.isRefreshing());
        assertEquals(2, count(home.mRecycler));
    }

    @Test
    public void shortcutsAndSearchOpenTheirScreens() throws Exception {
        serve(HOME);
        startHome();
        int[] ids = {R.id.hq_ic_a, R.id.hq_ic_b, R.id.hq_ic_c, R.id.hq_dy_a, R.id.hq_dy_b, R.id.hq_dy_d,
                R.id.hq_ic_d, R.id.hq_dy_c, R.id.hq_search_layout};
        // Each expectation is either mid and title for a MaterialActivity, or another screen's
        // short class name. Names are relative to the package, hence the leading dot.
        String[] opens = {"3786 Coupons", "9660 Bargains", "13366 Top picks", "4093 Food", "4092 Beauty", "4094 Home",
                ".other.MiaoshaActivity", ".other.BabyActivity", ".cmp.SearchActivity"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(activity.findViewById(ids[i]));
            String mid = intent.getStringExtra("mid");
            assertEquals(opens[i], mid == null ? intent.getComponent().getShortClassName() : mid + " " + intent.getStringExtra("title"));
            // A missing mid must mean a screen other than MaterialActivity, and the reverse.
            assertEquals(mid == null, !intent.getComponent().getClassName().equals(MaterialActivity.class.getName()));
        }
    }

    @Test
    public void adsShowOnlyInAdMode1AndClearWhenRemoved() throws Exception {
        serve(HOME);
        startHome();
        // With the default ad mode 0, the slot stays empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.hq_adv_content)).getChildCount());
        // Writes mode 1 to the preferences AppUtils.getAdMode reads, then starts a fresh home so
        // it takes effect.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("adMode", 1).commit();
        startHome();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup slot = activity.findViewById(R.id.hq_adv_content);
        // 94% of the screen width, truncated: 1080 px gives 1015.
        assertEquals((int) (width * 0.94), slot.getChildAt(0).getLayoutParams().width);
        slot.getChildAt(0).performClick();
        // Clicking the ad removes it from the slot.
        assertEquals(0, slot.getChildCount());
        openList(materials(2));
        ViewGroup header = (ViewGroup) list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        // In the list, the ad sits in the header at 95%: 1080 px gives 1026.
        assertEquals((int) (width * 0.95), header.getChildAt(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.getChildAt(0).performClick();
        // Closing it hides the header and empties it.
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(0, header.getChildCount());
    }

    @Test
    public void materialPagesAppendUntilAnEmptyOneBackToTopRefreshRestartsItemsOpenDetail() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        openList(materials(35));
        assertEquals("Snacks", list.mTitle.getText().toString());
        // The header plus a first page of 30 of the 35 items.
        until(() -> count(list.mRecyclerView) == 31);
        scrollToEnd(list.mRecyclerView);
        // The second page adds the remaining 5.
        until(() -> count(list.mRecyclerView) == 36);
        // This page comes back empty, which ends paging. Even after 90 items are served, the next
        // scroll adds nothing.
        scrollToEnd(list.mRecyclerView);
        serve(materials(90));
        scrollToEnd(list.mRecyclerView);
        assertEquals(36, count(list.mRecyclerView));
        assertEquals(View.VISIBLE, list.moveTop.getVisibility());
        list.moveTop.performClick();
        idleFor(100);
        // Back at the top, the scroll listener has hidden the button again.
        assertFalse(list.mRecyclerView.canScrollVertically(-1));
        assertEquals(View.GONE, list.moveTop.getVisibility());
        pull(list.mRefreshLayout);
        // The refresh restarts from the first page of the 90-item answer: the header plus 30
        // again.
        until(() -> count(list.mRecyclerView) == 31);
        list.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is T1. fastjson leaves out null fields, so only the title appears.
        assertEquals("{\"title\":\"T1\"}", shadowOf(activity).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void backClosesAndBindingsUnbindOnce() throws Exception {
        ActivityController<MaterialActivity> controller = openList(materials(2));
        list.mBack.performClick();
        assertTrue(list.isFinishing());
        controller.pause().stop().destroy();
        // destroy ran onDestroy, whose unbind nulled the fields.
        assertNull(list.mBack);
        // A binding made on a freshly inflated layout unbinds once, and a second call throws.
        Unbinder binding = new MaterialActivity_ViewBinding(list, LayoutInflater.from(list).inflate(R.layout.activity_material, null));
        binding.unbind();
        assertThrows(IllegalStateException.class, binding::unbind);
        binding = new HaoquanFragment_ViewBinding(new HaoquanFragment(), LayoutInflater.from(list).inflate(R.layout.fg_haoquan, null));
        binding.unbind();
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
